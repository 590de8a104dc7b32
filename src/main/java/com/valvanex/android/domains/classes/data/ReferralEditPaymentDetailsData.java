/*
 * Holds an id, a payment provider and a list of payment configurations on top of the customer id
 * and token of its parent. The object owns its list: the setter and clone copy it into a fresh
 * ArrayList, and the helpers add, look up and remove entries while tolerating a list that was
 * never set.
 */
package com.valvanex.android.domains.classes.data;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.referrals.ReferralPaymentConfiguration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ReferralEditPaymentDetailsData extends ReferralCustomerTokenableData implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    public static final Parcelable.Creator<ReferralEditPaymentDetailsData> CREATOR = getCreator(ReferralEditPaymentDetailsData.class);

    private Integer id_;
    private String paymentProvider_;
    /**
     * Stays null until a list is set or an entry is added; an empty list and null are different
     * states for equals, and list equality is element by element in order.
     */
    private List<ReferralPaymentConfiguration> paymentConfigurationLists_;

    @Override
    public String toString() {
        return String.format(Locale.US, "ReferralEditPaymentDetailsData [id_=%s, paymentProvider_=%s, paymentConfigurationLists_=%s, #parent=%s]",
                id_, paymentProvider_, paymentConfigurationLists_ , super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (!super.equals(obj) || !(obj instanceof ReferralEditPaymentDetailsData)) {
                result = false;
            } else {
                ReferralEditPaymentDetailsData convObj = (ReferralEditPaymentDetailsData) obj;
                if (this.getId() != null ? !this.getId().equals(convObj.getId())
                        : this.getId() != convObj.getId()) {
                    result = false;
                } else if (this.getPaymentProvider() != null ? !this.getPaymentProvider().equals(convObj.getPaymentProvider())
                        : this.getPaymentProvider() != convObj.getPaymentProvider()) {
                    result = false;
                } else if (this.getPaymentConfigurationLists() != null ? !this.getPaymentConfigurationLists().equals(convObj.getPaymentConfigurationLists())
                        : this.getPaymentConfigurationLists() != convObj.getPaymentConfigurationLists()) {
                    result = false;
                }
            }
        }
        return result;
    }

    @SuppressWarnings("squid:S2975")
    @Override
    public Object clone() throws CloneNotSupportedException {
        ReferralEditPaymentDetailsData result = (ReferralEditPaymentDetailsData) super.clone();
        // A fresh ArrayList replaces the list in the copy, so adding to or removing from the copy
        // leaves the original's list alone; the configuration elements themselves are still the
        // same objects.
        result.paymentConfigurationLists_ = paymentConfigurationLists_ != null ? new ArrayList<>(paymentConfigurationLists_)
                : null;
        return result;
    }

    public Integer getId() {
        return id_;
    }

    public void setId(Integer v) {
        id_ = v;
    }

    public String getPaymentProvider() {
        return paymentProvider_;
    }

    public void setPaymentProvider(String v) {
        paymentProvider_ = v;
    }

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this object.
     */
    public List<ReferralPaymentConfiguration> getPaymentConfigurationLists() {
        return paymentConfigurationLists_;
    }

    public void setPaymentConfigurationLists(List<ReferralPaymentConfiguration> v) {
        // Copies the caller's list, so later edits to the argument do not show here; passing null
        // sets the list back to null.
        this.paymentConfigurationLists_ = v != null ? new ArrayList<>(v)
                : null;
    }

    public boolean containsPaymentConfigurationList(ReferralPaymentConfiguration paymentConfigurationList) {
        return (paymentConfigurationLists_ != null) ? paymentConfigurationLists_.contains(paymentConfigurationList)
                : false;
    }

    public void addPaymentConfigurationList(ReferralPaymentConfiguration paymentConfigurationList) {
        // Creates the list on first add, so a fresh object accepts entries without calling the
        // setter.
        if (paymentConfigurationLists_ == null) {
            paymentConfigurationLists_ = new ArrayList<>();
        }
        paymentConfigurationLists_.add(paymentConfigurationList);
    }

    public ReferralPaymentConfiguration getPaymentConfigurationList(int index) {
        // Returns null instead of throwing when the list is missing or the index is out of range:
        // with two entries, index 1 gives the second, while index 2 or -1 gives null.
        return (paymentConfigurationLists_ != null && index >= 0 && index < paymentConfigurationLists_.size()) ? paymentConfigurationLists_.get(index)
                : null;
    }

    public void removePaymentConfigurationList(ReferralPaymentConfiguration paymentConfigurationList) {
        if (paymentConfigurationLists_ != null) {
            // Removes only the first entry equal to the argument; does nothing when no list
            // exists.
            paymentConfigurationLists_.remove(paymentConfigurationList);
        }
    }

    public void removeAllPaymentConfigurationLists() {
        if (paymentConfigurationLists_ != null) {
            // Empties the list but keeps it non-null, so afterwards this object no longer equals
            // an otherwise identical one whose list was never set.
            paymentConfigurationLists_.clear();
        }
    }
}
