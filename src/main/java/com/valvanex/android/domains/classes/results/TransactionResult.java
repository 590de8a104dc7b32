/*
 * Pairs a payment Transaction with the CommonResult state; the transaction is added to the string
 * form and compared after the parent fields in equals.
 */
package com.valvanex.android.domains.classes.results;

import android.os.Parcelable;

import com.valvanex.android.domains.classes.payments.Transaction;

import java.io.Serializable;
import java.util.Locale;

public class TransactionResult extends CommonResult implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Android uses this creator, found under the name CREATOR, to rebuild a TransactionResult from
     * a Parcel.
     */
    public static final Parcelable.Creator<TransactionResult> CREATOR = getCreator(TransactionResult.class);

    private Transaction transaction_;

    public TransactionResult() {
        super();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "TransactionResult [transaction_=%s, #parent=%s]", this.transaction_, super.toString());
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        result = this == obj;
        if(!result) {
            // A false result from CommonResult.equals short-circuits the check, so the transaction
            // is not compared.
            result = super.equals(obj) && obj instanceof TransactionResult;
            if(result) {
                TransactionResult listObj;
                listObj = (TransactionResult) obj;
                // Null transactions on both sides count as equal; otherwise Transaction.equals
                // decides.
                result = this.getTransaction() != null ? this.getTransaction().equals(listObj.getTransaction()) : this.getTransaction() == listObj.getTransaction();
            }
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }


    public Transaction getTransaction() {
        return this.transaction_;
    }


    public void setTransaction(Transaction transaction) {
        this.transaction_ = transaction;
    }
}
