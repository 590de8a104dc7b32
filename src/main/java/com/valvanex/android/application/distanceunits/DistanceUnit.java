/*
 * Value type for one distance unit: string resource ids for its name and unit label, plus two
 * multiplication factors. getInstance builds the metric or imperial variant from an int code. The
 * type is parcelable through the library creator and also serializable, and equality and hashing
 * rely on the unit resource id alone.
 */
package com.valvanex.android.application.distanceunits;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.R;

import java.io.Serializable;

/**
 * Class to store meta data on a Distance unit (metric or imperial) : name, unit, rate, inverseRate
 */
public class DistanceUnit extends AbstractParcelable implements Serializable {

    public static final int METRIC = 1;
    public static final int IMPERIAL = 2;
    private static final long serialVersionUID = 1L;
    public static final Parcelable.Creator<DistanceUnit> CREATOR = getCreator(DistanceUnit.class);
    private int id;
    private int name;
    private int unit;
    /**
     * Factor applied when converting into this unit; DistanceUnitsUtils multiplies by the target's
     * rate after the source's inverseRate.
     */
    private double rate;
    /**
     * Factor that takes a value in this unit back to metric, where both factors are 1. Example: 10
     * imperial gives 10 × 1.60934400061 × 1 ≈ 16.09 metric, and 10 metric gives 10 × 1 ×
     * 0.621371192 ≈ 6.21 imperial.
     */
    private double inverseRate;

    public DistanceUnit(int id, int name, int unit, double rate, double inverseRate) {
        this.id = id;
        this.name = name;
        this.unit = unit;
        this.rate = rate;
        this.inverseRate = inverseRate;
    }

    /**
     * Leaves id, both resource ids and both factors at zero.
     */
    public DistanceUnit() {
        super();
    }

    /**
     * Returns a new object on each call, and null for any code other than METRIC or IMPERIAL.
     */
    public static DistanceUnit getInstance(int distanceUnitCode) {
        DistanceUnit distanceUnit = null;
        switch (distanceUnitCode) {
            case METRIC:
                distanceUnit = new DistanceUnit(METRIC, R.string.distance_units_metric_name, R.string.distance_units_metric_unit, 1, 1);
                break;
            case IMPERIAL:
                distanceUnit = new DistanceUnit(IMPERIAL, R.string.distance_units_imperial_name, R.string.distance_units_imperial_unit, 0.621371192, 1.60934400061);
                break;
            default:
                break;
        }
        return distanceUnit;
    }

    public int getUnit() {
        return this.unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getName() {
        return this.name;
    }

    public void setName(int name) {
        this.name = name;
    }

    public double getRate() {
        return this.rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getInverseRate() {
        return this.inverseRate;
    }

    public void setInverseRate(double invRate) {
        this.inverseRate = invRate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = this == o;
        if (!equals && (o instanceof DistanceUnit)) {
            DistanceUnit distanceUnit = (DistanceUnit) o;
            // Units with the same unit resource id compare equal even if their id, name or factors
            // differ, which keeps equals consistent with hashCode.
            equals = this.unit == distanceUnit.unit;
        }
        return equals;
    }

    @Override
    public int hashCode() {
        return this.unit;
    }

    @Override
    public String toString() {
        return "DistanceUnit{" +
                "name=" + this.name +
                ", unit=" + this.unit +
                ", rate=" + this.rate +
                ", inverseRate=" + this.inverseRate +
                '}';
    }
}
