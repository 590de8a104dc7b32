// Stand-in for the maker's library com.zaltarix.libraries (playstore): dependency module of the Play-store part.
package com.zaltarix.libraries.playstore.classes;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyModule;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.interfaces.dependencies.IDependencyProvider;

import java.util.Map;

/**
 * Registers the Play-services manager, so that injecting GooglePlayServicesManager gives its
 * shared instance rather than a new one.
 */
public class PlayStoreDependencyModule extends DependencyModule {

    public PlayStoreDependencyModule() {
    }

    @Override
    public void setUp() {
        try {
            this.register(new IDependencyProvider() {
                @Override
                public Object provide(Map<String, Object> anArguments) {
                    return GooglePlayServicesManager.getSharedInstance();
                }
            }, GooglePlayServicesManager.class);
        } catch (Exception e) {
            LogManager.e(e);
        }
    }
}
