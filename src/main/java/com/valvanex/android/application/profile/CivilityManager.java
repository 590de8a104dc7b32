package com.valvanex.android.application.profile;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.valvanex.android.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Two-way lookup between civility keys ("Mr.", "Mrs.", "Miss") and their string resource ids. It
 * is reached as a singleton through SingletonManager.
 */
public class CivilityManager implements ISingleton {

    /**
     * LinkedHashMap keeps insertion order, so iteration follows Mr., Mrs., Miss.
     */
    private Map<String, Integer> civilities = new LinkedHashMap<>();

    public CivilityManager() {
        civilities.put("Mr.", R.string.mister);
        civilities.put("Mrs.", R.string.missis);
        civilities.put("Miss", R.string.miss);
    }

    public static CivilityManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(CivilityManager.class);
    }

    /**
     * Application events are deliberately ignored, since the mapping never changes after
     * construction.
     */
    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

    }

    /**
     * Returns the map itself, not a copy, so changes made by callers affect both lookups.
     */
    public Map<String, Integer> getCivilities() {
        return civilities;
    }

    /**
     * A null or unknown key yields null: "Mrs." gives R.string.missis, and "Dr." gives null.
     */
    public Integer getCivilityRes(String key) {
        return (key != null && civilities.containsKey(key)) ? civilities.get(key) : null;
    }

    /**
     * Reverse lookup by value equality. A null or unknown id returns null early; otherwise the
     * first key in insertion order whose value equals the id is returned.
     */
    public String getCivilityKey(Integer res) {
        if (res == null || !civilities.containsValue(res)) {
            return null;
        }
        for (Map.Entry<String, Integer> entry : civilities.entrySet()) {
            if (entry.getValue().equals(res)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
