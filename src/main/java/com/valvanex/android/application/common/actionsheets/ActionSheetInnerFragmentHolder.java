/*
 * Carries an action sheet's listener tag, items and title through a Parcel; the three-argument
 * constructor sets them and there are no setters, while the no-argument one leaves them null or 0.
 */
package com.valvanex.android.application.common.actionsheets;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

import java.util.ArrayList;

/**
 * Saved state of ActionSheetInnerFragment: its listener tag, its items (string resource ids or
 * Strings) and its title string resource id.
 */
public class ActionSheetInnerFragmentHolder extends AbstractParcelable {

    public static final Parcelable.Creator<ActionSheetInnerFragmentHolder> CREATOR = getCreator(ActionSheetInnerFragmentHolder.class);

    private String listenerTag;
    /**
     * Entries are of mixed types, so each reader must check whether an entry is an Integer or a
     * String.
     */
    private ArrayList<Object> items;
    private int title;

    public ActionSheetInnerFragmentHolder() {
        super();
    }

    public ActionSheetInnerFragmentHolder(String listenerTag, ArrayList<Object> items, int title) {
        this.listenerTag = listenerTag;
        // Stored as given, not copied, so later changes to the caller's list show through
        // getItems.
        this.items = items;
        this.title = title;
    }

    public String getListenerTag() {
        return this.listenerTag;
    }

    public ArrayList<Object> getItems() {
        return this.items;
    }

    public int getTitle() {
        return this.title;
    }
}
