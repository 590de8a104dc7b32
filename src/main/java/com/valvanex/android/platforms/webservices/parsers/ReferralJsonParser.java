/*
 * Post-processes referral responses. For the campaign action config key, the "result" map of
 * action identifier to amount becomes a list of key/value entries inside the envelope. For every
 * other key the envelope is dropped and the inner "result" is returned on its own, so
 * exceptionCode and exceptionMessage do not reach the caller.
 */
package com.valvanex.android.platforms.webservices.parsers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReferralJsonParser extends LJsonParser {

    public ReferralJsonParser(String wsMethodKey) {
        super(wsMethodKey);
    }

    @Override
    public Object parse(InputStream anInput) throws Exception {
        HashMap<String, Object> raw = (HashMap<String, Object>) super.parse(anInput);

        switch (this.getWsMethodKey()) {
            case "REFERRAL_GET_CAMPAIGN_ACTION_CONFIG_KEY":
                this.parseReferralGetCampaignActionConfigResult(raw);
                break;
            default:
                // This cast expects a map result; when there is no "result" key the method returns
                // null.
                raw = (HashMap<String, Object>) raw.get("result");
                break;
        }

        return raw;
    }

    private void parseReferralGetCampaignActionConfigResult(HashMap<String, Object> raw) {
        if (raw.get("result") instanceof HashMap) {
            HashMap<String, HashMap<String, Object>> rawResult = (HashMap<String, HashMap<String, Object>>) raw.get("result");

            // An empty map stays a map rather than becoming an empty list.
            if (!rawResult.isEmpty()) {
                ArrayList<HashMap<String, Object>> cleanedResult = new ArrayList<>();
                for (Map.Entry<String, HashMap<String, Object>> entry : rawResult.entrySet()) {
                    String actionIdentifier = entry.getKey();
                    Object referralMoneySum = entry.getValue();
                    // Entries with a null key or value are skipped, and list order follows the
                    // HashMap iteration order. Example: {signup: 5, purchase: null} gives [{key:
                    // signup, value: 5}].
                    if (actionIdentifier != null && referralMoneySum != null) {
                        HashMap<String, Object> cleanedResultElement = new HashMap<>();
                        cleanedResultElement.put("key", actionIdentifier);
                        cleanedResultElement.put("value", referralMoneySum);

                        cleanedResult.add(cleanedResultElement);
                    }
                }

                raw.put("result", cleanedResult);
            }
        }
    }
}
