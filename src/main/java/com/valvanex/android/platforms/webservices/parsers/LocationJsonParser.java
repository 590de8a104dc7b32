/*
 * Reshapes location search and popular-location responses by nesting each item's longitude and
 * latitude under a "coordinates" map. LJsonParser.parse builds the envelope first, then the list
 * in "result" is edited in place; other method keys pass through unchanged.
 */
package com.valvanex.android.platforms.webservices.parsers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class LocationJsonParser extends LJsonParser {

    public LocationJsonParser(String wsMethodKey) {
        super(wsMethodKey);
    }

    @Override
    public Object parse(InputStream anInput) throws Exception {
        HashMap<String, Object> raw = (HashMap<String, Object>) super.parse(anInput);

        // wsMethodKey must be non-null, since a switch on a null String throws
        // NullPointerException.
        switch (this.getWsMethodKey()) {
            case "LOCATION_SEARCH_LOCATION_BY_KEYWORDS_KEY":
            case "LOCATION_GET_POPULAR_LOCATIONS_KEY":
                this.parseSearchLocationByKeywordsResult(raw);
                break;
            default:
                break;
        }

        return raw;
    }

    private void parseSearchLocationByKeywordsResult(HashMap<String, Object> raw) {
        if ((raw.get("result")) instanceof ArrayList) {
            ArrayList<HashMap<String, Object>> result = (ArrayList<HashMap<String, Object>>) raw.get("result");

            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    HashMap<String, Object> resultItem = result.get(i);

                    // Both fields must be present; an item with only one keeps it flat. Example:
                    // {name, latitude: 1.5, longitude: 2.5} becomes {name, coordinates:
                    // {longitude: 2.5, latitude: 1.5}}.
                    if (resultItem.containsKey("longitude") && resultItem.containsKey("latitude")) {
                        HashMap<String, Object> coordinates = new HashMap<>();

                        coordinates.put("longitude", resultItem.remove("longitude"));
                        coordinates.put("latitude", resultItem.remove("latitude"));
                        resultItem.put("coordinates", coordinates);
                    }

                    result.set(i, resultItem);
                }
            }
        }
    }
}
