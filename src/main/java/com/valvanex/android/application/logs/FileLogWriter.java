/*
 * Keeps an in-memory list of log lines and persists it as JSON in a ".log" file under the library
 * directory. The constructor loads that file. logMessage splits each incoming message into a tag
 * and one or two texts and appends them as "tag text" lines through writeMessage. Nothing is
 * written to disk per message: the list reaches the file only through save, which runs on clear
 * and when the WILL_RESIGN_ACTIVE application event arrives. Readers such as the logs screen get
 * the live list through getMessages.
 */
package com.valvanex.android.application.logs;

import com.zaltarix.libraries.foundation.classes.loggers.formatters.LogTagFormatter;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.transformers.dataformats.JsonTransformer;
import com.zaltarix.libraries.foundation.classes.utils.FileUtils;
import com.zaltarix.libraries.foundation.interfaces.loggers.ILogWriter;
import com.zaltarix.libraries.foundation.interfaces.loggers.LogLevel;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The Android Log Writer to store logs in a text file
 * 
 */

public class FileLogWriter implements ILogWriter, ISingleton {

    /**
     * Oldest line first, since writeMessage appends. It is non-null once construction ends, and
     * clear swaps in a new list rather than emptying this one.
     */
    private ArrayList<String> messages;

    public FileLogWriter() {
        this.reloadFromDisk();
    }

    public static FileLogWriter getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(FileLogWriter.class);
    }

    /**
     * Returns the live list itself, not a snapshot, so callers see later appends.
     */
    public ArrayList<String> getMessages() {
        return this.messages;
    }

    @SuppressWarnings("unchecked")
    private void reloadFromDisk() {

        File file = new File(FileUtils.getLibraryDir(), ".log");
        if (file != null && file.exists()) {
            try {
                FileInputStream is = new FileInputStream(file);
                JsonParser jp = new JsonParser();
                // Unchecked cast: the JSON root must parse into an ArrayList. Any other root type
                // throws ClassCastException, which the last handler catches, leaving messages
                // null.
                this.messages = (ArrayList<String>) jp.parse(is);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fallback for a missing file or any failed load, so the other methods can append without
        // null checks.
        if (this.messages == null) {
            this.messages = new ArrayList<String>();
        }
    }

    public synchronized void save() {

        // The whole list is serialised first; the file is then deleted and recreated so the new
        // JSON fully replaces the old content.
        File file = new File(FileUtils.getLibraryDir(), ".log");
        JsonTransformer jt = new JsonTransformer();
        String dataStr = jt.transform(this.messages);

        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fos = null;
        try {
            file.createNewFile();
            fos = new FileOutputStream(file);
            // getBytes encodes with the platform default charset.
            byte[] bytes = dataStr.getBytes();
            fos.write(bytes, 0, bytes.length);
        } catch (IOException e) {
            // The trace is printed and nothing is rethrown; because the old file was deleted
            // first, the file may be missing or partial afterwards.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void logMessage(String msg, LogLevel lvl) {
        int indexOfBeginTag;
        int indexOfEndTag;
        int indexOfBeginTxt;
        int indexOfEndTxt;
        int indexOfBeginOptTxt;
        int indexOfEndOptTxt;
        String tag;
        String txt;
        String optTxt;
        try {
            // Any index may be -1. String.indexOf treats a negative start as 0, so the end
            // searches still run, and the checks below accept a pair only when both markers were
            // found. Example, writing the formatter's markers by name: "BEGIN_TAG net END_TAG
            // BEGIN_TXT ok END_TXT" gives tag "net", txt "ok" and the stored line "net ok".
            indexOfBeginTag = msg.indexOf(LogTagFormatter.BEGIN_TAG);
            indexOfEndTag = msg.indexOf(LogTagFormatter.END_TAG, indexOfBeginTag);
            indexOfBeginTxt = msg.indexOf(LogTagFormatter.BEGIN_TXT);
            indexOfEndTxt = msg.indexOf(LogTagFormatter.END_TXT, indexOfBeginTxt);

            tag = "";
            txt = null;
            optTxt = null;

            if (indexOfBeginTag >= 0 && indexOfEndTag >= 0) {
                tag = msg.substring(indexOfBeginTag + LogTagFormatter.BEGIN_TAG.length(), indexOfEndTag);
            }

            if (indexOfBeginTxt >= 0 && indexOfEndTxt >= 0) {
                txt = msg.substring(indexOfBeginTxt + LogTagFormatter.BEGIN_TXT.length(), indexOfEndTxt);
                // Check for optional txt
                indexOfBeginOptTxt = msg.indexOf(LogTagFormatter.BEGIN_TXT, indexOfEndTxt);
                // The second text pair is searched only after the first END_TXT. With a single
                // pair, optTxt stays null and one line is stored.
                indexOfEndOptTxt = msg.indexOf(LogTagFormatter.END_TXT, indexOfBeginOptTxt);
                if (indexOfBeginOptTxt >= 0 && indexOfEndOptTxt >= 0) {
                    optTxt = msg.substring(indexOfBeginOptTxt + LogTagFormatter.BEGIN_TXT.length(), indexOfEndOptTxt);
                }
            } else {
                // Without text markers the whole raw message is stored, prefixed by any tag found
                // or by the empty tag, which leaves a leading space.
                txt = msg;
            }

            if (txt != null) {
                writeMessage(tag, txt, lvl);
            }

            if (optTxt != null) {
                writeMessage(tag, optTxt, lvl);
            }

        } catch (Exception e) {
            // A null msg or a substring failure is only printed; the message is not stored and no
            // exception reaches the caller.
            e.printStackTrace();
        }

    }

    /**
     * The level is not stored; only tag and text joined by one space.
     */
    public void writeMessage(String tag, String txt, LogLevel lvl) {
        this.messages.add(tag + " " + txt);
    }

    /**
     * Saves right after replacing the list, so the file on disk is emptied as well as memory.
     */
    public void clear() {
        this.messages = new ArrayList<String>();
        this.save();
    }

    @Override
    public boolean equals(Object obj) {
        // Any two instances of this class are equal; no state is compared.
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "LogCatWriter []";
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {
        // Only WILL_RESIGN_ACTIVE triggers a save; other events are ignored, so lines logged after
        // the last such event exist only in memory.
        if (anApplicationEvent == ApplicationEvent.WILL_RESIGN_ACTIVE) {
            this.save();
        }
    }
}
