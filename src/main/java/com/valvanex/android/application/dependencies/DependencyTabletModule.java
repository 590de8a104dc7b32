/*
 * Tablet variant of the phone module: after the shared base registrations, it registers
 * TabletMenuFragment for AbstractMenuFragment and LTabletNavigationBarFragment for
 * LNavigationBarFragment, printing any exception instead of failing.
 */
package com.valvanex.android.application.dependencies;

import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.application.menu.TabletMenuFragment;
import com.valvanex.android.application.topbar.LNavigationBarFragment;
import com.valvanex.android.application.topbar.LTabletNavigationBarFragment;

/**
 * Class to link AbstractMenuFragment to TabletMenuFragment and to link LNavigationBarFragment to LTabletNavigationBarFragment
 */
public class DependencyTabletModule extends LDependencyModule {

    @Override
    public void setUp() {
        super.setUp();
        try {
            this.register(TabletMenuFragment.class, AbstractMenuFragment.class);
            // Both registrations share one try block, so if the first throws, this navigation bar
            // binding is skipped too.
            this.register(LTabletNavigationBarFragment.class, LNavigationBarFragment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
