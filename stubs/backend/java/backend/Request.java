/*
 * Stand-in for the hotelapp backend server (not available): one decoded request of its
 * replacement. JDK only.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The method, the decoded path segments and the parameters of a request. Parameters are the query
 * parameters, overlaid with the body: a JSON object whatever the Content-Type says, else a
 * form-encoded body. Values are read leniently: strings, numbers, "" and "null" all convert.
 */
public final class Request {
    private final String method;
    private final List<String> segments = new ArrayList<>();
    private final Map<String, Object> params = new LinkedHashMap<>();

    /** Decodes an exchange. */
    public Request(HttpExchange exchange) throws IOException {
        this.method = exchange.getRequestMethod().toUpperCase();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) {
                this.segments.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        parseForm(exchange.getRequestURI().getRawQuery(), this.params);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        Object json = null;
        try {
            json = Json.parse(body);
        } catch (RuntimeException e) {
            parseForm(body, this.params);
        }
        if (json instanceof Map) {
            ((Map<?, ?>) json).forEach((key, value) -> this.params.put(String.valueOf(key), value));
        }
    }

    /** A POST request with the given parameters, for data the server loads at start. */
    public Request(Map<String, Object> params) {
        this.method = "POST";
        this.params.putAll(params);
    }

    public String getMethod() {
        return this.method;
    }

    /** The decoded path segments, e.g. [referral, rest, customer, 12, referralAccount]. */
    public List<String> getSegments() {
        return this.segments;
    }

    /** A path segment, or the named parameter when the segment is the "(:name)" placeholder. */
    public String pathValue(int index, String name) {
        String value = index < this.segments.size() ? this.segments.get(index) : null;
        return value == null || value.startsWith("(:") ? this.str(name) : value;
    }

    public Object get(String key) {
        return this.params.get(key);
    }

    public String str(String key) {
        return asString(this.params.get(key));
    }

    public Integer integer(String key) {
        return asInt(this.params.get(key));
    }

    public Double dbl(String key) {
        return asDouble(this.params.get(key));
    }

    public Boolean bool(String key) {
        return asBool(this.params.get(key));
    }

    public Map<String, Object> map(String key) {
        return asMap(this.params.get(key));
    }

    public List<Object> list(String key) {
        return asList(this.params.get(key));
    }

    /** The excludeTax flag every request carries; prices exclude tax unless it is false. */
    public boolean excludeTax() {
        return !Boolean.FALSE.equals(this.bool("excludeTax"));
    }

    public static String asString(Object value) {
        String s = value == null ? null : value.toString();
        return s == null || s.isEmpty() || "null".equals(s) ? null : s;
    }

    public static Integer asInt(Object value) {
        Double d = asDouble(value);
        return d == null ? null : (Integer) d.intValue();
    }

    public static Double asDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            return asString(value) == null ? null : Double.valueOf(asString(value).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Boolean asBool(Object value) {
        return value instanceof Boolean ? (Boolean) value : asString(value) == null ? null : "true".equalsIgnoreCase(asString(value).trim());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    @SuppressWarnings("unchecked")
    public static List<Object> asList(Object value) {
        return value instanceof List ? (List<Object>) value : null;
    }

    private static void parseForm(String raw, Map<String, Object> into) {
        for (String pair : raw == null || raw.isEmpty() ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (!key.isEmpty()) {
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }
}
