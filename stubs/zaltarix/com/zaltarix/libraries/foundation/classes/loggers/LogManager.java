// Stand-in for the maker's library com.zaltarix.libraries (foundation): static logging facade.
package com.zaltarix.libraries.foundation.classes.loggers;

import android.util.Log;

import com.zaltarix.libraries.foundation.interfaces.loggers.LogLevel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Static logging facade: d/w/e log any object (its text, and the stack trace of a Throwable) to
 * logcat under the calling class's simple name, and to every Logger created so far. Never throws.
 */
public class LogManager {

    private static final List<Logger> LOGGERS = new CopyOnWriteArrayList<Logger>();

    /**
     * Adds aLogger to the loggers every message goes to (Logger's constructor does this).
     */
    static void addLogger(Logger aLogger) {
        LogManager.LOGGERS.add(aLogger);
    }

    public static void d(Object anObject) {
        LogManager.log(LogLevel.DEBUG, anObject);
    }

    public static void w(Object anObject) {
        LogManager.log(LogLevel.WARNING, anObject);
    }

    public static void e(Object anObject) {
        LogManager.log(LogLevel.ERROR, anObject);
    }

    private static void log(LogLevel aLevel, Object anObject) {
        try {
            String tag = LogManager.callerTag();
            String message = String.valueOf(anObject);
            String stackTrace = (anObject instanceof Throwable) ? Log.getStackTraceString((Throwable) anObject) : null;
            String text = (stackTrace != null && stackTrace.length() > 0) ? stackTrace : message;
            if (aLevel == LogLevel.ERROR) {
                Log.e(tag, text);
            } else if (aLevel == LogLevel.WARNING) {
                Log.w(tag, text);
            } else {
                Log.d(tag, text);
            }
            for (Logger logger : LogManager.LOGGERS) {
                logger.log(aLevel, tag, message, stackTrace);
            }
        } catch (Throwable ignored) {
            // Logging must never break the caller, which is often inside a catch block.
        }
    }

    /**
     * The simple name of the class that called d/w/e.
     */
    private static String callerTag() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            if (!element.getClassName().equals(LogManager.class.getName())) {
                String className = element.getClassName();
                String simpleName = className.substring(className.lastIndexOf('.') + 1);
                int dollar = simpleName.indexOf('$');
                return dollar > 0 ? simpleName.substring(0, dollar) : simpleName;
            }
        }
        return "LogManager";
    }
}
