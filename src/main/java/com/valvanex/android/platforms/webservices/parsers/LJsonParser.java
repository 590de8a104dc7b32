/*
 * Wraps the base JsonParser output in an envelope HashMap. A map body goes under "result" with
 * exceptionCode and exceptionMessage moved out to the top level, and a list goes under "result" as
 * is. Subclasses call this parse first, then switch on wsMethodKey to reshape "result".
 */
package com.valvanex.android.platforms.webservices.parsers;

import com.zaltarix.libraries.foundation.classes.parsers.JsonParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class LJsonParser extends JsonParser {
    private String wsMethodKey;

    public LJsonParser(String wsMethodKey) {
        super();

        this.setWsMethodKey(wsMethodKey);
    }

    @Override
    public Object parse(InputStream anInput) throws Exception {
        Object preRaw = super.parse(anInput);
        HashMap<String, Object> result = new HashMap<>();

        if (preRaw instanceof HashMap) {
            HashMap<String, Object> raw = (HashMap) preRaw;

            // exceptionMessage moves only alongside exceptionCode; on its own it stays inside the
            // result map.
            if (raw.containsKey("exceptionCode")) {
                result.put("exceptionCode", raw.remove("exceptionCode"));

                if (raw.containsKey("exceptionMessage")) {
                    result.put("exceptionMessage", raw.remove("exceptionMessage"));
                }
            }

            result.put("result", raw);
        } else if (preRaw instanceof ArrayList) {
            ArrayList<Object> raw = (ArrayList) preRaw;
            result.put("result", raw);
        }

        // Any other body type yields an empty envelope with no "result" key.
        return result;
    }

    // GETTERS & SETTERS ----------------------------------------------------------------------------------------------

    public String getWsMethodKey() {
        return this.wsMethodKey;
    }

    public void setWsMethodKey(String wsMethodKey) {
        this.wsMethodKey = wsMethodKey;
    }
}
