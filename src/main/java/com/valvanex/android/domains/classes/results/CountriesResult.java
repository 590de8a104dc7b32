/*
 * Wraps a list of countries with the code and message from CommonResult, for passing as a
 * Parcelable or through Java serialization. setCountries stores a copy of the given list, and
 * addCountry builds the list lazily. The helper methods treat a null list as empty for lookups,
 * but equals still tells null and empty apart.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.locations.Country;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountriesResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<CountriesResult> CREATOR = getCreator(CountriesResult.class);

    @SuppressWarnings("all")
    private List<Country> countries_;

    @Override
    public String toString() {
        return String.format( Locale.US, "CountriesResult [countries_=%s, #parent=%s]", this.countries_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        // The parent check comes first, so a differing code or message rejects the object before
        // the lists are compared.
        if ( !super.equals(obj) || !( obj instanceof CountriesResult ) ) {
            isEqual = false;
        } else {
            CountriesResult convObj = (CountriesResult) obj;
            if ( getCountries() != null ) {
                isEqual = getCountries().equals(convObj.getCountries());
            } else if ( getCountries() != convObj.getCountries() ) {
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

    public List<Country> getCountries() {
        return this.countries_;
    }

    public void setCountries(List<Country> value) {
        // Passing null clears the field to null rather than to an empty list.
        this.countries_ = value != null ? new ArrayList<Country>(value) : null;
    }

    public boolean containsCountry(Country country) {
        return this.countries_ != null ? this.countries_.contains(country) : false;
    }

    public void addCountry(Country country) {
        if(this.countries_ == null){
            this.countries_ = new ArrayList<>();
        }
        this.countries_.add(country);
    }

    public Country getCountry(int index) {
        // Only indexes at or past the end give null; negative values reach List.get.
        return this.countries_ != null && index < this.countries_.size() ? this.countries_.get(index) : null;
    }

    public void removeCountry(Country country) {
        if(this.countries_ != null){
            // List.remove(Object) drops only the first equal element, so duplicates added twice
            // need two calls.
            this.countries_.remove(country);
        }
    }

    public void removeAllCountrys(){
        if(this.countries_ != null){
            this.countries_.clear();
        }
    }

}
