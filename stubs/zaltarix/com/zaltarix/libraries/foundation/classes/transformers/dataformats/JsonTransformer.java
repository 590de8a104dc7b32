// Stand-in for the maker's library com.zaltarix.libraries (foundation): object to JSON text transformer.
package com.zaltarix.libraries.foundation.classes.transformers.dataformats;

import com.zaltarix.libraries.foundation.classes.factories.ReverseMappingModelFactory;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.util.List;
import java.util.Map;

/**
 * Writes a value as JSON text: maps as objects, lists as arrays, strings, numbers, booleans and
 * null as themselves. Other values are first made plain with ReverseMappingModelFactory.toMapValue
 * (enums by name, dates as epoch milliseconds, app objects as the map of their properties).
 */
public class JsonTransformer implements IObjectTransformer {

    public JsonTransformer() {
    }

    @Override
    public String transform(Object anObject) {
        StringBuilder builder = new StringBuilder();
        this.write(ReverseMappingModelFactory.toMapValue(anObject), builder);
        return builder.toString();
    }

    private void write(Object aValue, StringBuilder aBuilder) {
        if (aValue == null) {
            aBuilder.append("null");
        } else if (aValue instanceof String) {
            this.writeString((String) aValue, aBuilder);
        } else if (aValue instanceof Double || aValue instanceof Float) {
            double number = ((Number) aValue).doubleValue();
            aBuilder.append(Double.isNaN(number) || Double.isInfinite(number) ? "null" : aValue.toString());
        } else if (aValue instanceof Number || aValue instanceof Boolean) {
            aBuilder.append(aValue.toString());
        } else if (aValue instanceof Map) {
            aBuilder.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) aValue).entrySet()) {
                if (!first) {
                    aBuilder.append(',');
                }
                first = false;
                this.writeString(String.valueOf(entry.getKey()), aBuilder);
                aBuilder.append(':');
                this.write(entry.getValue(), aBuilder);
            }
            aBuilder.append('}');
        } else if (aValue instanceof List) {
            aBuilder.append('[');
            boolean first = true;
            for (Object element : (List<?>) aValue) {
                if (!first) {
                    aBuilder.append(',');
                }
                first = false;
                this.write(element, aBuilder);
            }
            aBuilder.append(']');
        } else {
            this.writeString(aValue.toString(), aBuilder);
        }
    }

    private void writeString(String aText, StringBuilder aBuilder) {
        aBuilder.append('"');
        for (int i = 0; i < aText.length(); i++) {
            char c = aText.charAt(i);
            switch (c) {
                case '"':
                    aBuilder.append("\\\"");
                    break;
                case '\\':
                    aBuilder.append("\\\\");
                    break;
                case '\n':
                    aBuilder.append("\\n");
                    break;
                case '\r':
                    aBuilder.append("\\r");
                    break;
                case '\t':
                    aBuilder.append("\\t");
                    break;
                case '\b':
                    aBuilder.append("\\b");
                    break;
                case '\f':
                    aBuilder.append("\\f");
                    break;
                default:
                    if (c < 0x20) {
                        aBuilder.append(String.format("\\u%04x", (int) c));
                    } else {
                        aBuilder.append(c);
                    }
                    break;
            }
        }
        aBuilder.append('"');
    }
}
