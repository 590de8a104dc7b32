package com.valvanex.android.application.test;

import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.parcelables.AbstractParcelable;

/**
 * Simple text item model
 */
public class SimpleTextItem extends AbstractParcelable {

    public static final Parcelable.Creator<SimpleTextItem> CREATOR = getCreator(SimpleTextItem.class);

    /**
     * Each constructor sets only one of these, so the other stays null or 0.
     */
    private String title;
    private int titleRes;

    /**
     * Constructor
     *
     * @param title of the item
     */
    public SimpleTextItem(String title) {
        this.title = title;
    }

    /**
     * Constructor
     *
     * @param titleRes of the item
     */
    public SimpleTextItem(int titleRes) {
        // title stays null here, so the cell drawer shows this resource.
        this.titleRes = titleRes;
    }

    /**
     * Famous get title method
     *
     * @return the object title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Famous set title method
     *
     * @param title will be set to the object title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Famous get titleRes method
     *
     * @return the object title resource
     */
    public int getTitleRes() {
        return titleRes;
    }

    /**
     * Famous set titleRes method
     *
     * @param titleRes will be set to the object title resource
     */
    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Two items are equal when titleRes matches and the titles are equal or both null.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof SimpleTextItem)) return false;

        final SimpleTextItem that = (SimpleTextItem) o;

        if (titleRes != that.titleRes) return false;
        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals. E.g. title null and titleRes 5 give 31*0+5 = 5.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + titleRes;
        return result;
    }
}
