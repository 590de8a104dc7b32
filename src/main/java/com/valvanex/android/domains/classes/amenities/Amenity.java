/*
 * Models one amenity as a code plus a free-text description, and derives its display resources
 * from the code. Each call to setCode, including the one made by the code-taking constructor, runs
 * setDataAccordingToCode, which fills the icon, disabled-icon and label resource ids and, for some
 * codes, a tracking tag. Equality and hashing use only code and description, so two amenities with
 * the same pair match even if their resource fields were later changed by the setters. Instances
 * are Parcelable through the shared CREATOR, Serializable and Cloneable.
 */
package com.valvanex.android.domains.classes.amenities;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.R;

import java.io.Serializable;
import java.util.Locale;

/**
 * This class represents a {@link Amenity}
 */
public class Amenity extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * A fixed UID means serialized instances read back only while this value stays the same, so
     * changing it breaks reading older serialized data.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creator
     */
    public static final Parcelable.Creator<Amenity> CREATOR = getCreator(Amenity.class);

    /**
     * Code
     */
    private String code_;

    /**
     * Description
     */
    private String description_;

    /**
     * Icon
     */
    private int iconRes;

    /**
     * Disabled icon
     */
    private int disabledIconRes;

    /**
     * Label resource
     */
    private int labelRes;

    /**
     * Tracking tag
     */
    private String trackingTag;

    /**
     * Constructor
     */
    public Amenity() {
    }

    /**
     * Constructor
     * @param amenityCode the code
     */
    public Amenity(String amenityCode) {
        // Going through setCode rather than assigning the field means the resources are derived
        // here too; the no-argument constructor leaves every resource id at 0 and the tracking tag
        // null.
        this.setCode(amenityCode);
    }

    @Override
    public String toString() {
        // Only code and description are printed; Locale.US pins the format locale so the output
        // does not depend on the device settings.
        return String.format(Locale.US, "Amenity [code_=%s, description_=%s]",
                code_, description_);
    }

    @Override
    public boolean equals(Object obj) {
        // Starts as true so that comparing an object with itself returns true without checking any
        // fields.
        boolean equals = true;
        if (this != obj) {
            if (obj instanceof Amenity) {
                final Amenity convObj = (Amenity) obj;

                // Each field is compared null-safely: a null on this side equals only a null on
                // the other side. For example, ("POOL", null) equals ("POOL", null), but ("POOL",
                // null) does not equal ("POOL", "Outdoor"). Resource ids and the tracking tag are
                // ignored.
                if ((this.getCode() != null ? !this.getCode().equals(convObj.getCode()) : this.getCode() != convObj.getCode())
                    || (this.getDescription() != null ? !this.getDescription().equals(convObj.getDescription()) : this.getDescription() != convObj.getDescription())) {
                    equals = false;
                }
            } else {
                // Null and non-Amenity objects fail the instanceof test and land here; subclasses
                // of Amenity pass it and are compared by fields.
                equals = false;
            }
        }
        return equals;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals so equal amenities share a hash code.
        int result = this.getCode() != null ? this.getCode().hashCode() : 0;
        // Combines the two field hashes with the usual multiplier of 31, using 0 for a null field,
        // so an amenity with both fields null hashes to 0.
        result = 31 * result + (this.getDescription() != null ? this.getDescription().hashCode() : 0);
        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, which here copies ints and shares String references.
        return super.clone();
    }

    /**
     * Get the code
     * @return the code
     */
    public String getCode() {
        return code_;
    }

    /**
     * Set the code
     * @param code the code
     */
    public void setCode(String code) {
        // The code must be stored before deriving, because setDataAccordingToCode reads it back
        // through getCode.
        this.code_ = code;
        setDataAccordingToCode();
    }

    /**
     * Set icon and label according to the amenity code
     */
    private void setDataAccordingToCode(){
        // A null code returns early and leaves the resource ids and tracking tag at whatever they
        // held before.
        if (getCode() == null) {
            return;
        }
        // A switch on a String matches with equals, so matching is exact and case-sensitive:
        // "pool" matches no case and falls to default.
        switch (getCode()){
            case AmenityCode.FAMR_CODE:
                setIconRes(R.drawable.ic_amenities_ball_selected);
                setDisabledIconRes(R.drawable.ic_amenities_ball);
                setLabelRes(R.string.amenity_ball_selected);
                break;
            case AmenityCode.FIT_CODE:
                setIconRes(R.drawable.ic_amenities_gym_selected);
                setDisabledIconRes(R.drawable.ic_amenities_gym);
                setLabelRes(R.string.amenity_gym_selected);
                break;
            case AmenityCode.HISI_CODE:
                setIconRes(R.drawable.ic_amenities_internet_selected);
                setDisabledIconRes(R.drawable.ic_amenities_internet);
                setLabelRes(R.string.amenity_internet_selected);
                break;
            case AmenityCode.NOSM_CODE:
                setIconRes(R.drawable.ic_amenities_nosmoking_selected);
                setDisabledIconRes(R.drawable.ic_amenities_nosmoking);
                setLabelRes(R.string.amenity_nosmoking_selected);
                break;
            case AmenityCode.PAR_CODE:
                setIconRes(R.drawable.ic_amenities_parking_selected);
                setDisabledIconRes(R.drawable.ic_amenities_parking);
                setLabelRes(R.string.amenity_parking_selected);
                break;
            case AmenityCode.PETS_CODE:
                setIconRes(R.drawable.ic_amenities_pets_selected);
                setDisabledIconRes(R.drawable.ic_amenities_pets);
                setLabelRes(R.string.amenity_pets_selected);
                break;
            case AmenityCode.RES_CODE:
                setIconRes(R.drawable.ic_amenities_restaurant_selected);
                setDisabledIconRes(R.drawable.ic_amenities_restaurant);
                setLabelRes(R.string.amenity_restaurant_selected);
                break;
            case AmenityCode.SHUT_CODE:
                setIconRes(R.drawable.ic_amenities_shuttle_selected);
                setDisabledIconRes(R.drawable.ic_amenities_shuttle);
                setLabelRes(R.string.amenity_shuttle_selected);
                break;
            case AmenityCode.SPA_CODE:
                setIconRes(R.drawable.ic_amenities_spa_selected);
                setDisabledIconRes(R.drawable.ic_amenities_spa);
                setLabelRes(R.string.amenity_water_selected);
                break;
            case AmenityCode.WHCH_CODE:
                setIconRes(R.drawable.ic_amenities_handi_selected);
                setDisabledIconRes(R.drawable.ic_amenities_handi);
                setLabelRes(R.string.amenity_handi_selected);
                break;
            case AmenityCode.BRE_CODE:
                setIconRes(R.drawable.ic_amenities_breakfast_selected);
                setDisabledIconRes(R.drawable.ic_amenities_breakfast);
                setLabelRes(R.string.amenity_breakfast_selected);
                break;
            // Only BEACH, POOL, WLAN, WLNS and BAR set a tracking tag; every other code leaves
            // trackingTag unchanged, which is null on a fresh instance.
            case AmenityCode.BEACH_CODE:
                setIconRes(R.drawable.ic_amenities_beach_selected);
                setDisabledIconRes(R.drawable.ic_amenities_beach);
                setLabelRes(R.string.amenity_beach_selected);
                setTrackingTag("Filter_Action[Amenity Beach]");
                break;
            case AmenityCode.POOL_CODE:
                setIconRes(R.drawable.ic_amenities_pool_selected);
                setDisabledIconRes(R.drawable.ic_amenities_pool);
                setLabelRes(R.string.amenity_pool_selected);
                setTrackingTag("Filter_Action[Amenity Pool]");
                break;
            case AmenityCode.WLAN_CODE:
                setIconRes(R.drawable.ic_amenities_wifi_selected);
                setDisabledIconRes(R.drawable.ic_amenities_wifi);
                setLabelRes(R.string.amenity_wifi_selected);
                setTrackingTag("Filter_Action[Amenity Wifi]");
                break;
            case AmenityCode.WLNS_CODE:
                setIconRes(R.drawable.ic_amenities_wellness_selected);
                setDisabledIconRes(R.drawable.ic_amenities_wellness);
                setLabelRes(R.string.amenity_wellness_selected);
                setTrackingTag("Filter_Action[Amenity Wellness]");
                break;
            case AmenityCode.BAR_CODE:
                setIconRes(R.drawable.ic_amenities_bar_selected);
                setDisabledIconRes(R.drawable.ic_amenities_bar);
                setLabelRes(R.string.amenity_drink_selected);
                setTrackingTag("Filter_Action[Amenity Bar]");
                break;
            case AmenityCode.BABYBED_CODE:
                setIconRes(R.drawable.ic_amenities_teddybear_selected);
                setDisabledIconRes(R.drawable.ic_amenities_teddybear);
                setLabelRes(R.string.amenity_baby_selected);
                break;
            case AmenityCode.IRON_CODE:
                setIconRes(R.drawable.ic_amenities_iron_selected);
                setDisabledIconRes(R.drawable.ic_amenities_iron);
                setLabelRes(R.string.amenity_iron_selected);
                break;
            case AmenityCode.AC_CODE:
                setIconRes(R.drawable.ic_amenities_airclima_selected);
                setDisabledIconRes(R.drawable.ic_amenities_airclima);
                setLabelRes(R.string.amenity_airclima_selected);
                break;
            case AmenityCode.ROOMSVC_CODE:
                setIconRes(R.drawable.ic_amenities_roomservice_selected);
                setDisabledIconRes(R.drawable.ic_amenities_roomservice);
                setLabelRes(R.string.amenity_roomservice_selected);
                break;
            case AmenityCode.BIZCE_CODE:
                setIconRes(R.drawable.ic_amenities_business_selected);
                setDisabledIconRes(R.drawable.ic_amenities_business);
                setLabelRes(R.string.amenity_business_selected);
                break;
            // SPORT reuses the FIT icons and differs from it only in its label resource.
            case AmenityCode.SPORT_CODE:
                setIconRes(R.drawable.ic_amenities_gym_selected);
                setDisabledIconRes(R.drawable.ic_amenities_gym);
                setLabelRes(R.string.amenity_sports_selected);
                break;
            // ROOMS and any unknown code set nothing, so a fresh instance with such a code reports
            // 0 for all three resource ids.
            case AmenityCode.ROOMS_CODE:
            default:
                break;
        }
    }

    /**
     * Get the description
     * @return the description
     */
    public String getDescription() {
        return description_;
    }

    /**
     * Set the description
     * @param description the description
     */
    public void setDescription(String description) {
        // Setting the description does not trigger any derivation, but it changes equals and
        // hashCode, so it should not change while the instance is a key in a hash-based
        // collection.
        this.description_ = description;
    }

    /**
     * Get label resource
     * @return label resource
     */
    public int getLabelRes() {
        return labelRes;
    }

    /**
     * Set label resource
     * @param labelRes label resource
     */
    public void setLabelRes(int labelRes) {
        // This setter, and the other resource and tracking-tag setters, can override derived
        // values; a later setCode with a listed code overwrites them again.
        this.labelRes = labelRes;
    }

    /**
     * Get icon resource
     * @return icon resource
     */
    public int getIconRes() {
        return iconRes;
    }

    /**
     * Set icon resource
     * @param iconRes icon resource
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    /**
     * Get disabled icon resource
     * @return icon resource
     */
    public int getDisabledIconRes() {
        return disabledIconRes;
    }

    /**
     * Set disabled icon resource
     * @param iconRes icon resource
     */
    public void setDisabledIconRes(int iconRes) {
        this.disabledIconRes = iconRes;
    }

    /**
     * Get the tracking tag
     * @return the tracking tag
     */
    public String getTrackingTag() {
        return trackingTag;
    }

    /**
     * Set the tracking tag
     * @param trackingTag the tracking tag
     */
    public void setTrackingTag(String trackingTag) {
        this.trackingTag = trackingTag;
    }
}
