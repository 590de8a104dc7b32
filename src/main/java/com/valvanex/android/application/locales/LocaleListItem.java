package com.valvanex.android.application.locales;

import android.os.Parcelable;

import com.valvanex.android.application.test.SimpleTextItem;

import java.util.Locale;

/**
 * Row of the language list: the title shown (the language's own name) and the locale it selects.
 */
public class LocaleListItem extends SimpleTextItem {

    /**
     * This class has its own CREATOR so that it is restored as LocaleListItem.
     */
    public static final Parcelable.Creator<LocaleListItem> CREATOR = getCreator(LocaleListItem.class);

    private Locale locale;

    public LocaleListItem(String title, Locale locale) {
        super(title);
        this.locale = locale;
    }

    public Locale getLocale() {
        return this.locale;
    }
}
