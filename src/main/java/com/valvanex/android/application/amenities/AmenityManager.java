/*
 * Shared singleton, reached through SingletonManager, that turns an amenity code into an Amenity
 * object; it ignores application events and keeps no state.
 */
package com.valvanex.android.application.amenities;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.valvanex.android.domains.classes.amenities.Amenity;

public class AmenityManager implements ISingleton {

    /**
     * Gets singleton instance.
     *
     * @return unique instance of the singleton
     */
    public static AmenityManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(AmenityManager.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {
    }

    public Amenity getAmenity(String amenityCode){
        // A new Amenity is built on each call, so two calls with the same code give two distinct
        // objects; nothing is cached or looked up.
        return new Amenity(amenityCode);
    }
}
