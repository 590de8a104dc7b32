/*
 * Holds the same card data as CreditCard, with the same Parcelable and Serializable setup, but
 * works out the icon and label ids itself instead of passing the card to CreditCardUtils. setType
 * runs setDataAccordingToType, which clears both ids, picks new ones in a switch over
 * CreditCardType and then supplies an icon fallback. The two ids therefore only reflect the type
 * once setType has been called. equals and hashCode both cover the same ten descriptive fields,
 * the address included, and both skip the two id ints.
 */
package com.valvanex.android.domains.classes.payments;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;
import com.valvanex.android.R;
import com.valvanex.android.domains.classes.locations.Address;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class CreditCardBackup extends AbstractParcelable implements Serializable, Cloneable {

    /**
     * Pinned at 1 so Java serialization does not compute a value from the class shape. This class
     * is serialized under its own name, separately from CreditCard.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Android looks for a public static CREATOR field to rebuild a backup from a Parcel;
     * AbstractParcelable.getCreator builds it for this class.
     */
    public static final Parcelable.Creator<CreditCardBackup> CREATOR = getCreator(CreditCardBackup.class);

    private String id_;
    private String name_;
    /**
     * A nullable Boolean; equals treats null as a value of its own, and Arrays.hashCode in
     * hashCode accepts a null element.
     */
    private Boolean isDefault_;
    /**
     * Set to UNKNOWN without going through setType, so a new instance keeps typeIconRes and
     * typeLabelRes at 0, not the card_logo_nologo fallback, until setType is called.
     */
    private CreditCardType type_ = CreditCardType.UNKNOWN;
    private String holder_;
    private Address address_;
    private String lastFour_;
    private Date expiryDate_;
    private Date issueDate_;
    private String issueNumber_;
    /**
     * typeIconRes and typeLabelRes are derived from type_ by setDataAccordingToType and are left
     * out of equals, hashCode and toString. Their public setters can still change them on their
     * own, but the next setType call overwrites both.
     */
    private int typeIconRes;
    private int typeLabelRes;

    /**
     * Constructor
     */
    public CreditCardBackup() {
        super();
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Locale.US keeps the output the same on every device locale. The leading label text and
        // the field list are the same as in CreditCard.toString, and the two id ints are not
        // printed.
        return String.format(
                Locale.US,
                "CreditCard [id_=%s, name_=%s, isDefault_=%s, type_=%s, holder_=%s, address_=%s, lastFour_=%s, expiryDate_=%s, issueDate_=%s, issueNumber_=%s]",
                this.id_, this.name_, this.isDefault_, this.type_, this.holder_, this.address_, this.lastFour_, this.expiryDate_, this.issueDate_, this.issueNumber_);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Starts as true so that when this == obj the method returns true without reading any
        // field.
        boolean result = true;

        if (this != obj) {
            // instanceof rejects null and objects of other classes, CreditCard included, so a
            // backup never equals a CreditCard even when every field matches.
            if (obj instanceof CreditCardBackup) {
                CreditCardBackup otherCreditCard = (CreditCardBackup) obj;

                // Each nullable field uses the same rule as in CreditCard: both sides null, or
                // this side's value equals the other's. For example, expiry dates null and null
                // match, while a set date against null fails. The chain stops at the first false.
                if (!((this.getId() != null ? this.getId().equals(otherCreditCard.getId()) : this.getId() == otherCreditCard.getId()) && (this.getName() != null ? this.getName().equals(otherCreditCard.getName()) : this
                        .getName() == otherCreditCard.getName()) && (this.getIsDefault() != null ? this.getIsDefault().equals(otherCreditCard.getIsDefault()) : this.getIsDefault() == otherCreditCard
                                .getIsDefault()) && (this.getType() == otherCreditCard.getType()) && (this.getHolder() != null ? this.getHolder().equals(otherCreditCard.getHolder()) : this.getHolder() == otherCreditCard
                                        .getHolder()) && (this.getAddress() != null ? this.getAddress().equals(otherCreditCard.getAddress()) : this.getAddress() == otherCreditCard.getAddress()) && (this
                                                .getLastFour() != null ? this.getLastFour().equals(otherCreditCard.getLastFour()) : this.getLastFour() == otherCreditCard.getLastFour()) && (this
                                                        .getExpiryDate() != null ? this.getExpiryDate().equals(otherCreditCard.getExpiryDate()) : this.getExpiryDate() == otherCreditCard
                                                                .getExpiryDate()) && (this.getIssueDate() != null ? this.getIssueDate().equals(otherCreditCard.getIssueDate()) : this
                                                                        .getIssueDate() == otherCreditCard.getIssueDate()) && (this
                                                                                .getIssueNumber() != null ? this.getIssueNumber().equals(otherCreditCard
                                                                                        .getIssueNumber()) : this.getIssueNumber() == otherCreditCard.getIssueNumber()))) {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Reads the fields directly, the same ten that equals compares, so equal backups hash
        // alike as long as Address.hashCode agrees with Address.equals. Arrays.hashCode accepts
        // null elements, so unset fields do not throw.
        return Arrays.hashCode(new Object[] { this.id_, this.name_, this.isDefault_, this.type_, this.holder_, this.address_, this.lastFour_, this.expiryDate_, this.issueDate_, this.issueNumber_ });
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#clone()
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns the superclass clone unchanged; this class copies no Address or Date objects
        // itself.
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

    /**
     * @return the name_
     */
    public String getName() {
        return this.name_;
    }

    /**
     * @param name_
     *            the name_ to set
     */
    public void setName(String name_) {
        this.name_ = name_;
    }

    /**
     * @return the isDefault_
     */
    public Boolean getIsDefault() {
        return this.isDefault_;
    }

    /**
     * @param aIsDefault_
     *            the isDefault_ to set
     */
    public void setIsDefault(Boolean aIsDefault_) {
        this.isDefault_ = aIsDefault_;
    }

    /**
     * @return the type_
     */
    public CreditCardType getType() {
        return this.type_;
    }

    /**
     * @param aType_
     *            the type_ to set
     */
    public void setType(CreditCardType aType_) {
        // Assigned before setDataAccordingToType runs because that method switches on this.type_.
        // A null argument is stored, then the switch throws NullPointerException after both ids
        // have already been reset to 0.
        this.type_ = aType_;

        setDataAccordingToType();
    }

    /**
     * @return the holder_
     */
    public String getHolder() {
        return this.holder_;
    }

    /**
     * @param aHolder_
     *            the holder_ to set
     */
    public void setHolder(String aHolder_) {
        this.holder_ = aHolder_;
    }

    /**
     * @return the address_
     */
    public Address getAddress() {
        return this.address_;
    }

    /**
     * @param aAddress_
     *            the address_ to set
     */
    public void setAddress(Address aAddress_) {
        this.address_ = aAddress_;
    }

    /**
     * @return the lastFour_
     */
    public String getLastFour() {
        return this.lastFour_;
    }

    /**
     * @param aLastFour_
     *            the lastFour_ to set
     */
    public void setLastFour(String aLastFour_) {
        this.lastFour_ = aLastFour_;
    }

    /**
     * @return the expiryDate_
     */
    public Date getExpiryDate() {
        return this.expiryDate_;
    }

    /**
     * @param aExpiryDate_
     *            the expiryDate_ to set
     */
    public void setExpiryDate(Date aExpiryDate_) {
        this.expiryDate_ = aExpiryDate_;
    }

    /**
     * @return the issueDate_
     */
    public Date getIssueDate() {
        return this.issueDate_;
    }

    /**
     * @param aIssueDate_
     *            the issueDate_ to set
     */
    public void setIssueDate(Date aIssueDate_) {
        this.issueDate_ = aIssueDate_;
    }

    /**
     * @return the issueNumber_
     */
    public String getIssueNumber() {
        return this.issueNumber_;
    }

    /**
     * @param aIssueNumber_
     *            the issueNumber_ to set
     */
    public void setIssueNumber(String aIssueNumber_) {
        this.issueNumber_ = aIssueNumber_;
    }

    /**
     * @return the typeIconRes
     */
    public int getTypeIconRes() {
        return this.typeIconRes;
    }

    /**
     * @param typeIconRes
     *            the typeIconRes to set
     */
    public void setTypeIconRes(int typeIconRes) {
        this.typeIconRes = typeIconRes;
    }

    /**
     * @return the typeLabelRes
     */
    public int getTypeLabelRes() {
        return this.typeLabelRes;
    }

    /**
     * @param typeLabelRes
     *            the typeLabelRes to set
     */
    public void setTypeLabelRes(int typeLabelRes) {
        this.typeLabelRes = typeLabelRes;
    }

    /**
     * Sets the icon and label resources matching the card type.
     */
    private void setDataAccordingToType() {
        // Both ids are reset first so that a type whose case sets only one id, or none, does not
        // keep a value from the previous type. For example, going from VISA to PACIFIC drops the
        // VISA icon, and the fallback below then supplies card_logo_nologo.
        setTypeIconRes(0);
        setTypeLabelRes(0);

        // Each case other than UNKNOWN sets its own label. Some icons are shared: VISA and
        // VISA_DEBIT both use card_logo_visa, and MASTER_CARD and MASTER_CARD_DEBIT both use
        // card_logo_mastercard. Switching on a null type_ throws NullPointerException.
        switch (this.type_) {
            case VISA:
                setTypeIconRes(R.drawable.card_logo_visa);
                setTypeLabelRes(R.string.credit_card_type_visa);
                break;
            case MASTER_CARD:
                setTypeIconRes(R.drawable.card_logo_mastercard);
                setTypeLabelRes(R.string.credit_card_type_mastercard);
                break;
            case AMERICAN_EXPRESS:
                setTypeIconRes(R.drawable.card_logo_americanexpress);
                setTypeLabelRes(R.string.credit_card_type_american_express);
                break;
            case JCB:
                setTypeIconRes(R.drawable.card_logo_jcb);
                setTypeLabelRes(R.string.credit_card_type_jcb);
                break;
            case DINERS_CLUB:
                setTypeIconRes(R.drawable.card_logo_dinersclub);
                setTypeLabelRes(R.string.credit_card_type_diners_club);
                break;
            case ARGENCARD:
                setTypeIconRes(R.drawable.card_logo_argencard);
                setTypeLabelRes(R.string.credit_card_type_argencard);
                break;
            case AUSTRALIAN_BANK_CARD:
                setTypeIconRes(R.drawable.card_logo_australianbankcard);
                setTypeLabelRes(R.string.credit_card_type_australian_bank_card);
                break;
            case CARTE_BLANCHE:
                setTypeIconRes(R.drawable.card_logo_cartebanche);
                setTypeLabelRes(R.string.credit_card_type_carte_blanche);
                break;
            case CARTE_BLEUE_DEBIT:
                setTypeIconRes(R.drawable.card_logo_cartebleue);
                setTypeLabelRes(R.string.credit_card_type_carte_bleue_debit);
                break;
            // CARTE_SI, ELECTRON and PACIFIC set only the label, and typeIconRes stays at the 0
            // set above, which the fallback below turns into card_logo_nologo.
            case CARTE_SI:
                setTypeLabelRes(R.string.credit_card_type_carte_si);
                break;
            case CHINA_UNION_PAY:
                setTypeIconRes(R.drawable.card_logo_chinaunionpay);
                setTypeLabelRes(R.string.credit_card_type_china_union_pay);
                break;
            case DANKORT:
                setTypeIconRes(R.drawable.card_logo_dankort);
                setTypeLabelRes(R.string.credit_card_type_dankort);
                break;
            case DELTA:
                setTypeIconRes(R.drawable.card_logo_delta);
                setTypeLabelRes(R.string.credit_card_type_delta);
                break;
            case DISCOVER:
                setTypeIconRes(R.drawable.card_logo_discover);
                setTypeLabelRes(R.string.credit_card_type_discover);
                break;
            case ELECTRON:
                setTypeLabelRes(R.string.credit_card_type_electron);
                break;
            case LASER_DEBIT:
                setTypeIconRes(R.drawable.card_logo_laser);
                setTypeLabelRes(R.string.credit_card_type_laser_debit);
                break;
            case MAESTRO:
                setTypeIconRes(R.drawable.card_logo_maestro);
                setTypeLabelRes(R.string.credit_card_type_maestro);
                break;
            case MASTER_CARD_DEBIT:
                setTypeIconRes(R.drawable.card_logo_mastercard);
                setTypeLabelRes(R.string.credit_card_type_master_card_debit);
                break;
            case PACIFIC:
                setTypeLabelRes(R.string.credit_card_type_pacific);
                break;
            case SOLO:
                setTypeIconRes(R.drawable.card_logo_solo);
                setTypeLabelRes(R.string.credit_card_type_solo);
                break;
            case SWITCH:
                setTypeIconRes(R.drawable.card_logo_swirch);
                setTypeLabelRes(R.string.credit_card_type_switch);
                break;
            case VISA_DEBIT:
                setTypeIconRes(R.drawable.card_logo_visa);
                setTypeLabelRes(R.string.credit_card_type_visa_debit);
                break;
            case VISA_ELECTRON_DEBIT:
                setTypeIconRes(R.drawable.card_logo_visaelectron);
                setTypeLabelRes(R.string.credit_card_type_visa_electron_debit);
                break;
            // UNKNOWN, and any constant added to CreditCardType without a case here, leave both
            // ids at the 0 set above. Only the icon gets a fallback below.
            case UNKNOWN:
            default:
                break;
        }

        // Fill in default values if not provided
        if (getTypeIconRes() <= 0) {
            setTypeIconRes(R.drawable.card_logo_nologo);
        }
    }

}
