/*
 * Rewrites credit-card list responses so each card's flat billing fields become a nested "address"
 * map with address.city and address.country sub-maps. LJsonParser.parse builds the envelope first,
 * and only PAYMENT_GET_CREDIT_CARDS_KEY triggers the rewrite, which changes each item map in
 * place. Any other key returns the envelope untouched.
 */
package com.valvanex.android.platforms.webservices.parsers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class PaymentJsonParser extends LJsonParser {
    public PaymentJsonParser(String wsMethodKey) {
        super(wsMethodKey);
    }

    @Override
    public Object parse(InputStream anInput) throws Exception {
        HashMap<String, Object> raw = (HashMap<String, Object>) super.parse(anInput);

        switch (this.getWsMethodKey()) {
            case "PAYMENT_GET_CREDIT_CARDS_KEY":
                this.parseGetCreditCardsResult(raw);
                break;
            default:
                break;
        }

        return raw;
    }

    private void parseGetCreditCardsResult(HashMap<String, Object> raw) {
        // A map result or a missing result is left as is; only a list is walked.
        if ((raw.get("result")) instanceof ArrayList) {
            ArrayList<HashMap<String, Object>> result = (ArrayList<HashMap<String, Object>>) raw.get("result");

            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    HashMap<String, Object> resultItem = result.get(i);
                    // Fields are renamed on the way: addressLine1 to streetLine1, addressLine2 to
                    // streetLine2, postCode to city.zipcode, and country to country.code.
                    HashMap<String, Object> address = new HashMap<>();

                    if (resultItem.containsKey("addressLine1")) {
                        address.put("streetLine1", resultItem.remove("addressLine1"));
                    }

                    if (resultItem.containsKey("addressLine2")) {
                        address.put("streetLine2", resultItem.remove("addressLine2"));
                    }

                    HashMap<String, Object> city = new HashMap<>();

                    if (resultItem.containsKey("city")) {
                        city.put("city", resultItem.remove("city"));
                    }

                    if (resultItem.containsKey("postCode")) {
                        city.put("zipcode", resultItem.remove("postCode"));
                    }

                    // Empty sub-maps are not attached, so a card without city or postCode gets no
                    // address.city entry.
                    if (!city.isEmpty()) {
                        address.put("city", city);
                    }

                    HashMap<String, Object> country = new HashMap<>();

                    if (resultItem.containsKey("country")) {
                        country.put("code", resultItem.remove("country"));
                    }

                    if (resultItem.containsKey("stateCode")) {
                        country.put("stateCode", resultItem.remove("stateCode"));
                    }

                    if (!country.isEmpty()) {
                        address.put("country", country);
                    }

                    // Example: {addressLine1: "1 Main St", country: "US"} becomes {address:
                    // {streetLine1: "1 Main St", country: {code: "US"}}}; a card with none of
                    // these fields gets no address key.
                    if (!address.isEmpty()) {
                        resultItem.put("address", address);
                    }

                    result.set(i, resultItem);
                }
            }
        }
    }
}
