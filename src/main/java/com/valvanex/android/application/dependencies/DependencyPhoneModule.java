/*
 * After the shared base registrations run, registers MenuFragment for AbstractMenuFragment; if
 * registration throws, the exception is printed and setUp carries on.
 */
package com.valvanex.android.application.dependencies;

import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.application.menu.MenuFragment;

/**
 * Class to link AbstractMenuFragment to MenuFragment
 */
public class DependencyPhoneModule extends LDependencyModule {

    @Override
    public void setUp() {
        super.setUp();
        try {
            this.register(MenuFragment.class, AbstractMenuFragment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
