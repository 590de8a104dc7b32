/*
 * Loads the states of a fixed set of countries from bundled JSON assets and serves them by country
 * code. The singleton fills its map only when handleApplicationEvent receives DID_BECOME_ACTIVE,
 * so the getters should be called only after that event. Each country is parsed separately, and a
 * failure for one country leaves only that country out.
 */
package com.valvanex.android.application.countries;

import com.zaltarix.libraries.foundation.classes.applications.SharedApplicationContext;
import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;
import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class CountryStateManager implements ISingleton {

    private static final String ASSETS_SUB_DIR = "countrystates/";

    /**
     * Each code names one asset file, countrystates/<code>.json, and is also the lowercase key
     * that getCountryStates looks up.
     */
    private static final String[] COUNTRY_CODES_AVAILABLE = {"au", "ca", "us"};

    /**
     * Country code mapped to its states; null until the first DID_BECOME_ACTIVE event, then
     * replaced on each later one.
     */
    private HashMap<String, ArrayList<CountryState>> countryStates;

    public static CountryStateManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(CountryStateManager.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {
        if(applicationEvent == ApplicationEvent.DID_BECOME_ACTIVE) {
            countryStates = new HashMap<>();

            for(String countryCode : COUNTRY_CODES_AVAILABLE) {

                // Any failure, such as a missing asset or JSON of another shape causing a
                // ClassCastException, is printed and skips only this country.
                try {
                    InputStream countryStatesFile =
                            SharedApplicationContext.getSharedApplicationContext().getAssets().
                                    open(ASSETS_SUB_DIR + countryCode + ".json");

                    JsonParser jsonParser = new JsonParser();
                    // Removes the "States" array from the parsed top-level object; each entry is a
                    // map holding "stateName" and "stateCode".
                    ArrayList<HashMap<String, String>> jsonReadStates =
                            (ArrayList<HashMap<String, String>>) ((HashMap<String, Object>)jsonParser.parse(countryStatesFile)).remove("States");
                    // A file with no "States" key leaves the country absent from the map rather
                    // than mapping it to an empty list.
                    if(jsonReadStates != null) {
                        ArrayList<CountryState> countryStatesList = new ArrayList<>();
                        for (HashMap<String, String> jsonReadState : jsonReadStates) {
                            countryStatesList.add(new CountryState(jsonReadState.remove("stateName"), jsonReadState.remove("stateCode")));
                        }

                        countryStates.put(countryCode, countryStatesList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public HashMap<String, ArrayList<CountryState>> getAllCountryStates() {
        return this.countryStates;
    }

    public ArrayList<CountryState> getCountryStates(String countryCode) {
        // Lowercases the code so "US" finds the "us" entry; a null code or a code with no entry
        // yields null.
        return countryCode == null ? null : this.countryStates.get(countryCode.toLowerCase());
    }
}
