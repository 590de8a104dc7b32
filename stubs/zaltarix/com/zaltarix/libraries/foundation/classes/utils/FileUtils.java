// Stand-in for the maker's library com.zaltarix.libraries (foundation): application directories.
package com.zaltarix.libraries.foundation.classes.utils;

import android.content.Context;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;

import java.io.File;

/**
 * The application's private directories, all under the app's files directory so what is stored
 * there survives restarts: Documents (user data), Library (app data) and Library/Caches (data
 * that can be rebuilt). Each call creates the directory when it is missing. They need the shared
 * application context to be set.
 */
public class FileUtils {

    public static File getDocumentsDir() {
        return FileUtils.directory(new File(FileUtils.filesDir(), "Documents"));
    }

    public static File getLibraryDir() {
        return FileUtils.directory(new File(FileUtils.filesDir(), "Library"));
    }

    public static File getCacheDir() {
        return FileUtils.directory(new File(FileUtils.getLibraryDir(), "Caches"));
    }

    private static File filesDir() {
        Context context = SharedApplicationContext.getSharedApplicationContext();
        if (context == null) {
            throw new IllegalStateException("The shared application context is not set");
        }
        return context.getFilesDir();
    }

    private static File directory(File aDirectory) {
        if (!aDirectory.isDirectory()) {
            aDirectory.mkdirs();
        }
        return aDirectory;
    }
}
