package com.valvanex.android.application.distanceunits;

/**
 * Static class to make conversion between distance units.
 */
public class DistanceUnitsUtils {

    /**
     * Method to convert a distance from base unit to target unit
     *
     * @param price      : distance to convert
     * @param base       : unit of the distance
     * @param targetUnit : unit to convert the distance to
     * @return double : converted distance
     */
    public static double convert(double price, DistanceUnit base, DistanceUnit targetUnit) {
        // Units are compared by name resource, so converting between equal units returns the value
        // unchanged. Otherwise the value goes through metric: first multiplied by inverseRate,
        // then by the target rate.
        if (base.getName() != targetUnit.getName()) {
            price *= base.getInverseRate();
            price *= +targetUnit.getRate();
        }
        return price;
    }
}
