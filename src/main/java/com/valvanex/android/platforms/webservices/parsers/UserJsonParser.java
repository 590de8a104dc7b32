/*
 * Nests the flat address fields of a user "result" map into an "address" map with city and country
 * sub-maps, for every method key. The LJsonParser envelope is built first. The result map is then
 * edited in place and stored back under the same key.
 */
package com.valvanex.android.platforms.webservices.parsers;

import java.io.InputStream;
import java.util.HashMap;

public class UserJsonParser extends LJsonParser {

    public UserJsonParser(String wsMethodKey) {
        super(wsMethodKey);
    }

    @Override
    public Object parse(InputStream anInput) throws Exception {
        HashMap<String, Object> raw = (HashMap<String, Object>) super.parse(anInput);

        // Runs only when "result" is present and non-null; otherwise the envelope is returned as
        // is.
        if (raw.get("result") != null) {
            HashMap<String, Object> result = (HashMap<String, Object>) raw.get("result");
            // Moves the flat address fields of result into a nested "address" map in place.
            // country becomes code and phoneCode is copied to callingCode (and kept for
            // setPhoneCode), while postalCode keeps its name.
            HashMap<String, Object> address = new HashMap<>();

            if (result.containsKey("streetNumber")) {
                address.put("streetNumber", result.remove("streetNumber"));
            }

            if (result.containsKey("streetAddress1")) {
                address.put("streetAddress1", result.remove("streetAddress1"));
            }

            if (result.containsKey("streetAddress2")) {
                address.put("streetAddress2", result.remove("streetAddress2"));
            }

            HashMap<String, Object> city = new HashMap<>();

            if (result.containsKey("city")) {
                city.put("city", result.remove("city"));
            }

            if (result.containsKey("postalCode")) {
                city.put("postalCode", result.remove("postalCode"));
            }

            if (!city.isEmpty()) {
                address.put("city", city);
            }

            HashMap<String, Object> country = new HashMap<>();

            if (result.containsKey("country")) {
                country.put("code", result.remove("country"));
            }

            // callingCode on its own is enough to create the country sub-map, even when country is
            // absent.
            if (result.containsKey("phoneCode")) {
                country.put("callingCode", result.get("phoneCode"));
            }

            if (!country.isEmpty()) {
                address.put("country", country);
            }

            // Example: {streetNumber: "12", city: "Lyon", country: "FR", phoneCode: "33"} gives
            // address {streetNumber: "12", city: {city: "Lyon"}, country: {code: "FR",
            // callingCode: "33"}}; a result with none of these fields gets no address key.
            if (!address.isEmpty()) {
                result.put("address", address);
            }

            raw.put("result", result);
        }

        return raw;
    }


}
