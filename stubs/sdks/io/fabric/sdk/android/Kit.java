// Stand-in for the Fabric SDK (io.fabric.sdk.android.Kit): the base type of the kits handed to
// Fabric.with. Plain local replacement, no network.
package io.fabric.sdk.android;

/**
 * A feature module that Fabric starts, such as Crashlytics.
 */
public abstract class Kit {
}
