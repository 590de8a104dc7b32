// Stand-in for the maker's library com.zaltarix.libraries (bootstrap): application information.
package com.zaltarix.libraries.bootstrap.classes.informations;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;

/**
 * Information about the installed application, read from the package manager.
 */
public class InformationManager implements ISingleton {

    public static InformationManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(InformationManager.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {
    }

    /**
     * The application's version name, or null when the package cannot be read.
     */
    public String getBundleVersion() {
        Context context = SharedApplicationContext.getSharedApplicationContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
