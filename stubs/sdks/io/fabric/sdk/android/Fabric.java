// Stand-in for the Fabric SDK (io.fabric.sdk.android.Fabric): the entry point that starts the
// crash-reporting kits. Plain local replacement, no network.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the kits started with {@link #with(Context, Kit...)} so that each kit can be found again
 * by its class (Crashlytics.getInstance() does so).
 */
public class Fabric {

    private static final String TAG = "Fabric";

    private static Fabric singleton;

    private final Map<Class<? extends Kit>, Kit> kits = new HashMap<>();

    private Fabric() {
    }

    /**
     * Starts the given kits. A kit started again replaces the earlier one of its class.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (Fabric.singleton == null) {
            Fabric.singleton = new Fabric();
        }
        for (Kit kit : kits) {
            Fabric.singleton.kits.put(kit.getClass(), kit);
            Log.i(Fabric.TAG, "Started kit " + kit.getClass().getName());
        }
        return Fabric.singleton;
    }

    /**
     * The started kit of the given class, or null when Fabric or that kit was not started.
     */
    public static synchronized <T extends Kit> T getKit(Class<T> kitClass) {
        if (Fabric.singleton == null) {
            return null;
        }
        return kitClass.cast(Fabric.singleton.kits.get(kitClass));
    }
}
