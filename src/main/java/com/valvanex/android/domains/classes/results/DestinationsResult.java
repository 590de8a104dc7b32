/*
 * Holds a list of destinations beside the code and message from CommonResult, and can travel as a
 * Parcelable or a serialized object. The list is copied on set, created on first add, and cleared
 * rather than nulled by removeAllDestinations. Equality first requires the parent fields to match,
 * then compares the lists in order.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.locations.Destination;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DestinationsResult extends CommonResult implements Serializable, Cloneable {

    @SuppressWarnings("all")
    private static final long serialVersionUID = 1L;

    @SuppressWarnings("all")
    public static final Parcelable.Creator<DestinationsResult> CREATOR = getCreator(DestinationsResult.class);

    @SuppressWarnings("all")
    private List<Destination> destinations_;

    @Override
    public String toString() {
        return String.format( Locale.US, "DestinationsResult [destinations_=%s, #parent=%s]", this.destinations_, super.toString());
    }

    @Override
    @SuppressWarnings("all")
    public boolean equals(Object obj) {
        boolean isEqual = true;
        if (this == obj) {
            return isEqual;
        }
        if ( !super.equals(obj) || !( obj instanceof DestinationsResult ) ) {
            isEqual = false;
        } else {
            DestinationsResult convObj = (DestinationsResult) obj;
            // Order-sensitive comparison: the same destinations in a different order make the
            // results unequal.
            if ( getDestinations() != null ) {
                isEqual = getDestinations().equals(convObj.getDestinations());
            } else if ( getDestinations() != convObj.getDestinations() ) {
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

    public List<Destination> getDestinations() {
        return this.destinations_;
    }

    public void setDestinations(List<Destination> value) {
        // Null clears the field; any other list is copied so the caller keeps its own instance.
        this.destinations_ = value != null ? new ArrayList<Destination>(value) : null;
    }

    public boolean containsDestination(Destination destination) {
        // A null list reports false instead of throwing.
        return this.destinations_ != null ? this.destinations_.contains(destination) : false;
    }

    public void addDestination(Destination destination) {
        if(this.destinations_ == null){
            this.destinations_ = new ArrayList<>();
        }
        this.destinations_.add(destination);
    }

    public Destination getDestination(int index) {
        // Only a null list or an index at or past the end gives null; negative indexes reach
        // List.get.
        return this.destinations_ != null && index < this.destinations_.size() ? this.destinations_.get(index) : null;
    }

    public void removeDestination(Destination destination) {
        if(this.destinations_ != null){
            this.destinations_.remove(destination);
        }
    }

    public void removeAllDestinations(){
        if(this.destinations_ != null){
            // After clearing, getDestinations returns an empty list rather than null.
            this.destinations_.clear();
        }
    }

}
