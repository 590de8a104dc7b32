package com.valvanex.android.application.locales;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.valvanex.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

/**
 * Manages different languages available in the application
 */
public class LocalesManager implements ISingleton {

    /**
     * Filled on the first getAllLanguages call and then reused, so later changes to the resource
     * are not picked up while this instance lives.
     */
    private ArrayList<Locale> locales;

    public LocalesManager() {
    }

    public static LocalesManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(LocalesManager.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {

    }

    /**
     * Get all languages supported in application
     * @return list of supported languages
     */
    @SuppressWarnings("ConstantConditions")
    public ArrayList<Locale> getAllLanguages() {
        //read locales from the available_locales array resource
        if (locales == null) {
            locales = new ArrayList<>();
            String[] localesArray = SharedApplicationContext.getSharedApplicationContext()
                    .getResources().getStringArray(R.array.available_locales);
            for (String s : localesArray) {
                // Each entry must read "language_country". For example, "fr_FR" gives Locale("fr",
                // "FR"). An entry without an underscore throws ArrayIndexOutOfBoundsException.
                String[] localeString = s.split("_");
                locales.add(new Locale(localeString[0], localeString[1]));
            }
        }
        return locales;
    }

    /**
     * Get a locale object for language code
     * @param languageCode language code
     * @return Locale object for the respective language code
     */
    public Locale getLocaleForLanguage(String languageCode) {
        // Returns the first locale with a matching language, or null if there is none.
        for (Locale locale : getAllLanguages()) {
            if (locale.getLanguage().equals(languageCode)) {
                return locale;
            }
        }
        return null;
    }

    /**
     * Resolution order is exact match, then same language, then the first entry. With [fr_FR,
     * en_GB], en_US resolves to en_GB and de_DE to fr_FR. An empty list makes get(0) throw.
     */
    public Locale getLocaleForLocale(Locale mLocale) {
        ArrayList<Locale> all = getAllLanguages();
        //Try to find a locale that matched exactly
        for (Locale locale : all) {
            if (locale.equals(mLocale)) {
                return locale;
            }
        }
        //Didnt find an exact match, fallback on languages only
        Locale locale = getLocaleForLanguage(mLocale.getLanguage());
        if (locale != null) {
            return locale;
        }
        //Didn't find any, return default, the first one
        return all.get(0);
    }
}
