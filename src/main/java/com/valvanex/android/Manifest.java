/*
 * Exposes the app's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.valvanex.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.valvanex.android.permission.C2D_MESSAGE";
    }
}
