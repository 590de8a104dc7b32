/*
 * Holds one invite channel row as resource ids for its icon, label text and label colour, plus a
 * flag marking the final row. Parcelling is handled through AbstractParcelable's getCreator. An id
 * of zero counts as unset for the drawer.
 */
package com.valvanex.android.application.invite.cells;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

public class InviteChannelCellHolder extends AbstractParcelable {

    /**
     * Parcelable creator
     */
    public static final Parcelable.Creator<InviteChannelCellHolder> CREATOR = getCreator(InviteChannelCellHolder.class);

    private int labelRes;
    private int iconRes;
    private int labelColorRes;
    private boolean last;

    /**
     * Leaves every id at zero and last false, which the drawer renders as no icon, no label change
     * and a plain white background.
     */
    public InviteChannelCellHolder(){}

    /**
     * Same as the four-argument constructor with isLast false, for rows that are not the last one.
     */
    public InviteChannelCellHolder(int iconRes, int labelRes, int labelColorRes) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.labelColorRes = labelColorRes;
        this.last = false;
    }

    public InviteChannelCellHolder(int iconRes, int labelRes, int labelColorRes, boolean isLast) {
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.labelColorRes = labelColorRes;
        this.last = isLast;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public void setLabelRes(int labelRes) {
        this.labelRes = labelRes;
    }

    public int getLabelColorRes() {
        return labelColorRes;
    }

    public void setLabelColorRes(int labelColorRes) {
        this.labelColorRes = labelColorRes;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }
}
