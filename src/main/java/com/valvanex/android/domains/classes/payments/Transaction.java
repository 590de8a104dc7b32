/*
 * Wraps a single string id as a Parcelable, Serializable value whose equality depends on that id
 * alone.
 */
package com.valvanex.android.domains.classes.payments;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.io.Serializable;
import java.util.Locale;

public class Transaction extends AbstractParcelable implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;
    /**
     * Android looks for this public static CREATOR field to rebuild a Transaction from a Parcel;
     * AbstractParcelable.getCreator supplies it.
     */
    public static final Parcelable.Creator<Transaction> CREATOR = getCreator(Transaction.class);

    private String id_;

    /**
     * Constructor
     */
    public Transaction() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "Transaction [id_=%s]", this.id_);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this != obj) {
            // instanceof is false for null, so equals(null) returns false.
            if (obj instanceof Transaction) {
                Transaction otherTransaction = (Transaction) obj;

                // Two transactions match when both ids are null or this id equals the other's. For
                // example, "t1" and "t1" match, but null and "t1" do not.
                if (!(this.getId() != null ? this.getId().equals(otherTransaction.getId()) : this.getId() == otherTransaction.getId())) {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the superclass clone unchanged. Strings are immutable, so the copy and the
        // original cannot change each other through id_.
        Object result = super.clone();

        return result;
    }

    /**
     * @return the id_
     */
    public String getId() {
        return this.id_;
    }

    /**
     * @param id_
     *            the id_ to set
     */
    public void setId(String id_) {
        this.id_ = id_;
    }

}
