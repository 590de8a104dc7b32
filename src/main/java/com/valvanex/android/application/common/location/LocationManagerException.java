/*
 * Checked exception whose integer code tells listeners why a lookup failed: providers disabled,
 * the geocoding request failed, or no location was obtained.
 */
package com.valvanex.android.application.common.location;

public class LocationManagerException extends Exception {

    public static final int LOCATION_SERVICES_DISABLED = 1;
    public static final int LOCATION_SERVICES_NOT_AVAILABLE = 2;
    public static final int LOCATION_SERVICES_ERROR = 3;

    private int code;

    public LocationManagerException(int code) {
        super();
        setCode(code);
    }

    public LocationManagerException(int code, String detailMessage) {
        super(detailMessage);
        setCode(code);
    }

    public int getCode() {
        return code;
    }

    protected void setCode(int code) {
        this.code = code;
    }

}
