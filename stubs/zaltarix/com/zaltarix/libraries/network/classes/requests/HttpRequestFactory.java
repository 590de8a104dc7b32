// Stand-in for the maker's library com.zaltarix.libraries (network): builds HttpRequests from parameters.
package com.zaltarix.libraries.network.classes.requests;

import com.zaltarix.libraries.foundation.classes.transformers.dataformats.JsonTransformer;
import com.zaltarix.libraries.network.classes.builders.URLBuilder;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds requests from a method, a URL and a parameter map. Placeholders "(:name)" in the URL are
 * filled with the parameter of that name. For POST, PUT and PATCH the parameters are sent as one
 * JSON object in the body (UTF-8); for the other methods they are added to the URL query.
 */
public class HttpRequestFactory {

    private static final HttpRequestFactory DEFAULT_INSTANCE = new HttpRequestFactory();

    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\(:([A-Za-z0-9_]+)\\)");

    public static HttpRequestFactory getDefaultInstance() {
        return HttpRequestFactory.DEFAULT_INSTANCE;
    }

    public HttpRequest getRequest(String aMethod, URL aUrl, Map<String, Object> aParameters) {
        return this.getRequest(aMethod, aUrl, aParameters, null);
    }

    /**
     * The content type, when given, is sent as the Content-Type header; a body request without one
     * gets "application/json". Null parameters are left out of a query; a null map sends "{}" as
     * body.
     */
    public HttpRequest getRequest(String aMethod, URL aUrl, Map<String, Object> aParameters, String aContentType) {
        String method = aMethod.toUpperCase();
        Map<String, Object> parameters = aParameters != null ? aParameters : new LinkedHashMap<String, Object>();
        HttpRequest request = new HttpRequest(this.fillPlaceholders(aUrl, parameters));
        request.setMethod(method);
        if ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method)) {
            String json = new JsonTransformer().transform(parameters);
            request.setBody(json.getBytes(StandardCharsets.UTF_8));
            request.addHttpHeader("Content-Type", aContentType != null ? aContentType : "application/json");
        } else {
            if (!parameters.isEmpty()) {
                URLBuilder builder = new URLBuilder(request.getURL());
                for (Map.Entry<String, Object> parameter : parameters.entrySet()) {
                    if (parameter.getValue() != null) {
                        builder.setQueryParameter(parameter.getKey(), this.queryValue(parameter.getValue()));
                    }
                }
                request.setURL(builder.buildURL());
            }
            if (aContentType != null) {
                request.addHttpHeader("Content-Type", aContentType);
            }
        }
        return request;
    }

    /**
     * Replaces each "(:name)" with the URL-encoded value of the parameter "name". A placeholder
     * whose parameter is missing or null stays as it is.
     */
    private URL fillPlaceholders(URL aUrl, Map<String, Object> aParameters) {
        String url = aUrl.toString();
        Matcher matcher = HttpRequestFactory.PLACEHOLDER_PATTERN.matcher(url);
        StringBuffer filled = new StringBuffer();
        boolean changed = false;
        while (matcher.find()) {
            Object value = aParameters.get(matcher.group(1));
            String replacement = matcher.group();
            if (value != null) {
                replacement = URLEncoder.encode(this.queryValue(value), StandardCharsets.UTF_8).replace("+", "%20");
                changed = true;
            }
            matcher.appendReplacement(filled, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(filled);
        if (!changed) {
            return aUrl;
        }
        try {
            return new URL(filled.toString());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL: " + filled, e);
        }
    }

    /**
     * Text form of a parameter value: maps and collections as JSON, anything else as its string.
     */
    private String queryValue(Object aValue) {
        if (aValue instanceof Map || aValue instanceof Collection) {
            return new JsonTransformer().transform(aValue);
        }
        return String.valueOf(aValue);
    }
}
