package com.valvanex.android.domains.classes.criteria;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

/**
 * The GPS coordinates criteria.
 */
public class GPSCoordinatesCriteria extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * Kept at 1L; changing it breaks deserialization of previously serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android finds CREATOR on the concrete class, so this one is declared here.
     */
    public static final Parcelable.Creator<GPSCoordinatesCriteria> CREATOR = AbstractParcelable.getCreator(GPSCoordinatesCriteria.class);

    private Double centerLongitude_;
    private Double centerLatitude_;

    /**
     * Default constructor.
     */
    public GPSCoordinatesCriteria() {
    }

    /**
     * Gets a string representation of this instance.
     *
     * @return a string representation of this instance.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "GPSCoordinatesCriteria [centerLongitude_=%s, centerLatitude_=%s]",
                this.centerLongitude_, this.centerLatitude_
        );
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     *
     * @return true, if this object is the same as the obj argument, false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this != obj) {
            if (obj instanceof GPSCoordinatesCriteria) {
            	final GPSCoordinatesCriteria convObj = (GPSCoordinatesCriteria)obj;

                // Double.equals compares bit patterns: NaN equals NaN, while 0.0 and -0.0 differ.
                // Two nulls match, and null against a coordinate does not.
                result = (((this.getCenterLongitude() != null) ? this.getCenterLongitude().equals(convObj.getCenterLongitude()) : this.getCenterLongitude() == convObj.getCenterLongitude()))
                    && (((this.getCenterLatitude() != null) ? this.getCenterLatitude().equals(convObj.getCenterLatitude()) : this.getCenterLatitude() == convObj.getCenterLatitude()));
            }
            else {
                result = false;
            }
        }

        return result;
    }

    /**
     * Creates and returns a copy of this object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Double getCenterLongitude() {
        return centerLongitude_;
    }

    public void setCenterLongitude(Double v) {
        centerLongitude_ = v;
    }

    public Double getCenterLatitude() {
        return centerLatitude_;
    }

    public void setCenterLatitude(Double v) {
        centerLatitude_ = v;
    }
}
