package com.valvanex.android.application.countries;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;

/**
 * A state (or province) of a country, read by CountryStateManager from the bundled
 * countrystates/{country}.json assets: its display name ("stateName") and its code ("stateCode").
 * Parcelable because SelectStatesFragment saves its list of states in its instance state.
 */
public class CountryState extends AbstractParcelable implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<CountryState> CREATOR = getCreator(CountryState.class);

    private String name;
    private String code;

    public CountryState() {
        super();
    }

    public CountryState(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return this.name;
    }

    public String getCode() {
        return this.code;
    }
}
