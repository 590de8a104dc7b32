/*
 * Carries a list of cities together with the code and message from CommonResult, and can be passed
 * as a Parcelable or serialized. The list starts as null, is replaced by a copy in setCities, and
 * is created on first use by addCity. Lookups and removals do nothing or return false or null
 * while the list is null.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.locations.City;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CitiesResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<CitiesResult> CREATOR = getCreator(CitiesResult.class);

    @SuppressWarnings("all")
    private List<City> cities_;

    @Override
    public String toString() {
        // The parent's code and message are embedded through super.toString(), so a log line shows
        // both levels.
        return String.format( Locale.US, "CitiesResult [cities_=%s, #parent=%s]", this.cities_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        if ( !super.equals(obj) || !( obj instanceof CitiesResult ) ) {
            isEqual = false;
        } else {
            CitiesResult convObj = (CitiesResult) obj;
            // The lists are compared element by element with List.equals, so order matters: [A, B]
            // and [B, A] are unequal.
            if ( getCities() != null ) {
                isEqual = getCities().equals(convObj.getCities());
            } else if ( getCities() != convObj.getCities() ) {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /*Getters and Setters*/

    public List<City> getCities() {
        return this.cities_;
    }

    public void setCities(List<City> value) {
        this.cities_ = value != null ? new ArrayList<City>(value) : null;
    }

    public boolean containsCity(City city) {
        // Contains and remove match with the element's equals, not by identity.
        return this.cities_ != null ? this.cities_.contains(city) : false;
    }

    public void addCity(City city) {
        if(this.cities_ == null){
            this.cities_ = new ArrayList<>();
        }
        this.cities_.add(city);
    }

    public City getCity(int index) {
        // A null list or an index equal to or greater than the size returns null instead of
        // throwing.
        return this.cities_ != null && index < this.cities_.size() ? this.cities_.get(index) : null;
    }

    public void removeCity(City city) {
        if(this.cities_ != null){
            this.cities_.remove(city);
        }
    }

    public void removeAllCitys(){
        if(this.cities_ != null){
            this.cities_.clear();
        }
    }

}
