/*
 * Base module that the phone and tablet modules extend and run first from their own setUp: it
 * registers a provider that answers IUserManager requests with UserSerializableManager's shared
 * instance, and logs any registration error.
 */
package com.valvanex.android.application.dependencies;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyModule;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.interfaces.dependencies.IDependencyProvider;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.platforms.serialized.classes.users.UserSerializableManager;

import java.util.Map;

/**
 * DependencyModule that provides UserSerializableManager for IUserManager
 */
public class LDependencyModule extends DependencyModule {


    @Override
    public void setUp() {
        try {
            // The provider ignores its arguments map and builds nothing itself, so every
            // IUserManager consumer receives whatever getSharedInstance returns at request time.
            this.register(new IDependencyProvider() {
                @Override
                public Object provide(Map<String, Object> arguments) {
                    return UserSerializableManager.getSharedInstance();
                }
            }, IUserManager.class);

        } catch (Exception e) {
            LogManager.e(e);
        }
    }
}
