// Stand-in for the maker's library com.zaltarix.libraries (foundation): holder of the application context.
package com.zaltarix.libraries.foundation.classes.applications;

import android.content.ContextWrapper;

/**
 * Static holder of the application context. The application sets it (setSharedApplicationContext)
 * before any singleton is created; everything else reads it as its Context.
 */
public class SharedApplicationContext {

    private static volatile ContextWrapper sharedApplicationContext;

    public static ContextWrapper getSharedApplicationContext() {
        return SharedApplicationContext.sharedApplicationContext;
    }

    public static void setSharedApplicationContext(ContextWrapper aContext) {
        SharedApplicationContext.sharedApplicationContext = aContext;
    }
}
