// Stand-in for the maker's library com.zaltarix.libraries (maps): a geographic position.
package com.zaltarix.libraries.maps.classes.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Latitude and longitude in degrees; parcelable so it can be saved in a Bundle.
 */
public class LatLng implements Parcelable {

    public static final Creator<LatLng> CREATOR = new Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel aParcel) {
            return new LatLng(aParcel.readDouble(), aParcel.readDouble());
        }

        @Override
        public LatLng[] newArray(int aSize) {
            return new LatLng[aSize];
        }
    };

    private final double latitude;
    private final double longitude;

    public LatLng(double aLatitude, double aLongitude) {
        this.latitude = aLatitude;
        this.longitude = aLongitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel aParcel, int aFlags) {
        aParcel.writeDouble(this.latitude);
        aParcel.writeDouble(this.longitude);
    }
}
