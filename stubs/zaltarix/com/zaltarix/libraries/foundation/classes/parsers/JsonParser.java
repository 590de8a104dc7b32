// Stand-in for the maker's library com.zaltarix.libraries (foundation): JSON parser.
package com.zaltarix.libraries.foundation.classes.parsers;

import com.zaltarix.libraries.foundation.interfaces.parsers.IParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Parses UTF-8 JSON text into a tree of java.util.HashMap (objects, keeping the document's key
 * order), java.util.ArrayList (arrays), String, Boolean, null and numbers: Integer for whole
 * numbers that fit, Long for larger ones, Double for the others. Empty input gives null; malformed
 * input throws an exception. The stream is read to its end and closed.
 */
public class JsonParser implements IParser {

    private String text;
    private int position;

    public JsonParser() {
    }

    @Override
    public Object parse(InputStream anInputStream) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = anInputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            anInputStream.close();
        }
        String content = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        if (content.startsWith("\uFEFF")) {
            content = content.substring(1);
        }
        return this.parse(content);
    }

    /**
     * Parses JSON text; blank text gives null.
     */
    private synchronized Object parse(String aText) throws Exception {
        this.text = aText;
        this.position = 0;
        this.skipWhitespace();
        if (this.position >= this.text.length()) {
            return null;
        }
        Object value = this.readValue();
        this.skipWhitespace();
        if (this.position < this.text.length()) {
            throw this.error("Unexpected text after the JSON value");
        }
        return value;
    }

    private Object readValue() throws Exception {
        this.skipWhitespace();
        if (this.position >= this.text.length()) {
            throw this.error("Unexpected end of JSON text");
        }
        char c = this.text.charAt(this.position);
        if (c == '{') {
            return this.readObject();
        } else if (c == '[') {
            return this.readArray();
        } else if (c == '"') {
            return this.readString();
        } else if (c == '-' || (c >= '0' && c <= '9')) {
            return this.readNumber();
        } else if (this.text.startsWith("true", this.position)) {
            this.position += 4;
            return Boolean.TRUE;
        } else if (this.text.startsWith("false", this.position)) {
            this.position += 5;
            return Boolean.FALSE;
        } else if (this.text.startsWith("null", this.position)) {
            this.position += 4;
            return null;
        }
        throw this.error("Unexpected character '" + c + "'");
    }

    private HashMap<String, Object> readObject() throws Exception {
        HashMap<String, Object> object = new LinkedHashMap<String, Object>();
        this.position++;
        this.skipWhitespace();
        if (this.peek() == '}') {
            this.position++;
            return object;
        }
        while (true) {
            this.skipWhitespace();
            if (this.peek() != '"') {
                throw this.error("Expected a key");
            }
            String key = this.readString();
            this.skipWhitespace();
            if (this.peek() != ':') {
                throw this.error("Expected ':'");
            }
            this.position++;
            object.put(key, this.readValue());
            this.skipWhitespace();
            char c = this.peek();
            this.position++;
            if (c == '}') {
                return object;
            } else if (c != ',') {
                throw this.error("Expected ',' or '}'");
            }
        }
    }

    private ArrayList<Object> readArray() throws Exception {
        ArrayList<Object> array = new ArrayList<Object>();
        this.position++;
        this.skipWhitespace();
        if (this.peek() == ']') {
            this.position++;
            return array;
        }
        while (true) {
            array.add(this.readValue());
            this.skipWhitespace();
            char c = this.peek();
            this.position++;
            if (c == ']') {
                return array;
            } else if (c != ',') {
                throw this.error("Expected ',' or ']'");
            }
        }
    }

    private String readString() throws Exception {
        StringBuilder builder = new StringBuilder();
        this.position++;
        while (true) {
            if (this.position >= this.text.length()) {
                throw this.error("Unterminated string");
            }
            char c = this.text.charAt(this.position++);
            if (c == '"') {
                return builder.toString();
            }
            if (c != '\\') {
                builder.append(c);
                continue;
            }
            if (this.position >= this.text.length()) {
                throw this.error("Unterminated escape");
            }
            char escaped = this.text.charAt(this.position++);
            switch (escaped) {
                case 'b':
                    builder.append('\b');
                    break;
                case 'f':
                    builder.append('\f');
                    break;
                case 'n':
                    builder.append('\n');
                    break;
                case 'r':
                    builder.append('\r');
                    break;
                case 't':
                    builder.append('\t');
                    break;
                case 'u':
                    if (this.position + 4 > this.text.length()) {
                        throw this.error("Bad unicode escape");
                    }
                    builder.append((char) Integer.parseInt(this.text.substring(this.position, this.position + 4), 16));
                    this.position += 4;
                    break;
                default:
                    builder.append(escaped);
                    break;
            }
        }
    }

    private Number readNumber() throws Exception {
        int start = this.position;
        boolean decimal = false;
        while (this.position < this.text.length()) {
            char c = this.text.charAt(this.position);
            if (c == '.' || c == 'e' || c == 'E') {
                decimal = true;
            } else if (!(c == '-' || c == '+' || (c >= '0' && c <= '9'))) {
                break;
            }
            this.position++;
        }
        String number = this.text.substring(start, this.position);
        try {
            if (!decimal) {
                long value = Long.parseLong(number);
                if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
                    return (int) value;
                }
                return value;
            }
            return Double.valueOf(number);
        } catch (NumberFormatException e) {
            try {
                return Double.valueOf(number);
            } catch (NumberFormatException e2) {
                throw this.error("Bad number " + number);
            }
        }
    }

    private char peek() throws Exception {
        if (this.position >= this.text.length()) {
            throw this.error("Unexpected end of JSON text");
        }
        return this.text.charAt(this.position);
    }

    private void skipWhitespace() {
        while (this.position < this.text.length() && Character.isWhitespace(this.text.charAt(this.position))) {
            this.position++;
        }
    }

    private Exception error(String aMessage) {
        return new IllegalArgumentException(aMessage + " at character " + this.position);
    }
}
