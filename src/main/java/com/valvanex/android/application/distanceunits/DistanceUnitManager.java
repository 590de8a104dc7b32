package com.valvanex.android.application.distanceunits;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;

import java.util.ArrayList;

/**
 * Manager to manage Distance units
 */
public class DistanceUnitManager implements ISingleton {

    private ArrayList<DistanceUnit> distanceUnits;


    public static DistanceUnitManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(DistanceUnitManager.class);
    }

    /**
     * Method to publicly access all available Distance Units
     *
     * @return ArrayList : units
     */
    public ArrayList<DistanceUnit> getAllDistanceUnits() {
        // Built once and cached. Later calls return the same list object, so changes made by a
        // caller are seen by everyone.
        if (distanceUnits == null) {
            distanceUnits = new ArrayList<>();
            // Metric comes first, then imperial; the settings list shows them in this order.
            distanceUnits.add(DistanceUnit.getInstance(DistanceUnit.METRIC));
            distanceUnits.add(DistanceUnit.getInstance(DistanceUnit.IMPERIAL));
        }
        return distanceUnits;
    }

    /**
     * Method to publicly access default distance unit (Metric)
     *
     * @return DistanceUnit : default unit
     */
    public DistanceUnit getDefaultDistanceUnit() {
        // Returns a new instance on each call. It is equal, by DistanceUnit.equals, to the metric
        // entry in getAllDistanceUnits.
        return DistanceUnit.getInstance(DistanceUnit.METRIC);
    }

    /**
     * No application event affects this manager.
     */
    @Override
    public void handleApplicationEvent(final ApplicationEvent applicationEvent) {
    }
}
