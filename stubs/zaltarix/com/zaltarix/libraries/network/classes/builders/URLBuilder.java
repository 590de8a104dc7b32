// Stand-in for the maker's library com.zaltarix.libraries (network): builds a URL with query parameters.
package com.zaltarix.libraries.network.classes.builders;

import com.zaltarix.libraries.network.classes.parameters.HttpParameter;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Takes a URL apart into its address and its query parameters, lets parameters be set (a set
 * replaces a parameter of the same name) and puts it back together with every name and value
 * URL-encoded in UTF-8. Parameters already in the URL are kept, in their order.
 */
public class URLBuilder {

    private String address;
    private String fragment;
    private Map<String, String> queryParameters;

    public URLBuilder(String aUrl) {
        this.queryParameters = new LinkedHashMap<String, String>();
        String url = aUrl;
        int fragmentIndex = url.indexOf('#');
        if (fragmentIndex >= 0) {
            this.fragment = url.substring(fragmentIndex);
            url = url.substring(0, fragmentIndex);
        }
        int queryIndex = url.indexOf('?');
        if (queryIndex >= 0) {
            this.parseQuery(url.substring(queryIndex + 1));
            url = url.substring(0, queryIndex);
        }
        this.address = url;
    }

    public URLBuilder(URL aUrl) {
        this(aUrl.toString());
    }

    public void setQueryParameter(HttpParameter aParameter) {
        this.setQueryParameter(aParameter.getName(), aParameter.getValue());
    }

    /**
     * A null value is written as an empty value ("name=").
     */
    public void setQueryParameter(String aName, String aValue) {
        this.queryParameters.put(aName, aValue);
    }

    public URL buildURL() {
        StringBuilder url = new StringBuilder(this.address);
        String separator = "?";
        for (Map.Entry<String, String> parameter : this.queryParameters.entrySet()) {
            url.append(separator);
            url.append(URLEncoder.encode(parameter.getKey(), StandardCharsets.UTF_8));
            url.append('=');
            if (parameter.getValue() != null) {
                url.append(URLEncoder.encode(parameter.getValue(), StandardCharsets.UTF_8));
            }
            separator = "&";
        }
        if (this.fragment != null) {
            url.append(this.fragment);
        }
        try {
            return new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL: " + url, e);
        }
    }

    private void parseQuery(String aQuery) {
        for (String pair : aQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equalIndex = pair.indexOf('=');
            String name = equalIndex >= 0 ? pair.substring(0, equalIndex) : pair;
            String value = equalIndex >= 0 ? pair.substring(equalIndex + 1) : "";
            this.queryParameters.put(URLBuilder.decode(name), URLBuilder.decode(value));
        }
    }

    private static String decode(String aText) {
        try {
            return URLDecoder.decode(aText, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            // Not valid percent-encoding: the text is kept as it is.
            return aText;
        }
    }
}
