/*
 * Wires the five disk-backed managers into the dependency system: setUp registers, for each
 * manager interface, a provider that returns that manager's shared instance. Providers ignore
 * their options map and run only when a dependency is requested, so no manager is built or loaded
 * from disk during setUp itself. Registrations run in order inside one try block, so an exception
 * from any register call is logged and the registrations after it are skipped.
 */
package com.valvanex.android.platforms.serialized.classes;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyModule;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.interfaces.dependencies.IDependencyProvider;
import com.valvanex.android.domains.interfaces.hotels.IHotelRecentlyViewedManager;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;
import com.valvanex.android.domains.interfaces.search.ISearchHotelsHistoryManager;
import com.valvanex.android.domains.interfaces.search.ISearchLocationHistoryManager;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.platforms.serialized.classes.hotels.HotelRecentlyViewedSerializableManager;
import com.valvanex.android.platforms.serialized.classes.hotels.HotelShortlistSerializableManager;
import com.valvanex.android.platforms.serialized.classes.search.SearchHotelsHistorySerializableManager;
import com.valvanex.android.platforms.serialized.classes.search.SearchLocationHistorySerializableManager;
import com.valvanex.android.platforms.serialized.classes.users.UserSerializableManager;

import java.util.Map;

public class SerializedDependencyModule extends DependencyModule {

    @Override
    public void setUp() {
        try {

            // getSharedInstance is deferred into provide, so the manager instance is resolved at
            // lookup time, not when this module is set up.
            register(new IDependencyProvider() {
                @Override
                public Object provide(Map<String, Object> options) {
                    return UserSerializableManager.getSharedInstance();
                }
            }, IUserManager.class);

            register(new IDependencyProvider() {
                @Override
                public Object provide(Map<String, Object> options) {
                    return SearchHotelsHistorySerializableManager.getSharedInstance();
                }
            }, ISearchHotelsHistoryManager.class);

            register(new IDependencyProvider() {
                @Override
                public Object provide(Map<String, Object> options) {
                    return SearchLocationHistorySerializableManager.getSharedInstance();
                }
            }, ISearchLocationHistoryManager.class);

            // Shortlist and recently viewed hotels get separate managers, each backed by its own
            // archive file.
            register(new IDependencyProvider() {
                @Override
                public Object provide(Map<String, Object> options) {
                    return HotelShortlistSerializableManager.getSharedInstance();
                }
            }, IHotelShortlistManager.class);

            register(new IDependencyProvider() {
                @Override
                public Object provide(Map<String, Object> options) {
                    return HotelRecentlyViewedSerializableManager.getSharedInstance();
                }
            }, IHotelRecentlyViewedManager.class);

        } catch (Exception e) {
            // Logging instead of rethrowing lets setUp return normally even when only some
            // interfaces were registered.
            LogManager.e(e);
        }
    }

}
