// Stand-in for the maker's library com.zaltarix.libraries (network): an HTTP request description.
package com.zaltarix.libraries.network.classes.requests;

import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.utils.NetworkUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What to send: method, URL, headers, body, timeout, retries and cache settings.
 * {@link #openConnection()} sends it; HttpWebService and the image views use it, so every request
 * goes through {@link NetworkUtils#rewriteURL(URL)}.
 */
public class HttpRequest {

    private static final int DEFAULT_TIMEOUT = 30000;

    private URL url;
    private String method;
    private Map<String, String> httpHeaders;
    private byte[] body;
    private int timeout;
    private int retriesOnTimeout;
    private HttpCacheInfo cacheInfo;

    /**
     * A GET request of the URL, with a 30 s timeout.
     */
    public HttpRequest(URL aUrl) {
        this.url = aUrl;
        this.method = "GET";
        this.httpHeaders = new LinkedHashMap<String, String>();
        this.timeout = HttpRequest.DEFAULT_TIMEOUT;
    }

    public URL getURL() {
        return this.url;
    }

    public void setURL(URL aUrl) {
        this.url = aUrl;
    }

    public String getMethod() {
        return this.method;
    }

    void setMethod(String aMethod) {
        this.method = aMethod;
    }

    void setBody(byte[] aBody) {
        this.body = aBody;
    }

    /**
     * Sets a header; a header of the same name set before is replaced.
     */
    public void addHttpHeader(String aName, String aValue) {
        this.httpHeaders.put(aName, aValue);
    }

    /**
     * Connect and read timeout, in milliseconds.
     */
    public void setTimeout(int aTimeout) {
        this.timeout = aTimeout;
    }

    public int getRetriesOnTimeout() {
        return this.retriesOnTimeout;
    }

    /**
     * How many times the request is sent again after a timeout.
     */
    public void setRetriesOnTimeout(int aRetriesOnTimeout) {
        this.retriesOnTimeout = aRetriesOnTimeout;
    }

    public HttpCacheInfo getCacheInfo() {
        return this.cacheInfo;
    }

    public void setCacheInfo(HttpCacheInfo aCacheInfo) {
        this.cacheInfo = aCacheInfo;
    }

    /**
     * Opens a connection to the request's URL (rewritten by NetworkUtils.rewriteURL), sets method,
     * timeouts and headers, and writes the body if there is one. The caller reads the response
     * (getResponseCode, getInputStream) and disconnects. Blocking: call it off the UI thread.
     */
    public HttpURLConnection openConnection() throws IOException {
        URL target = NetworkUtils.rewriteURL(this.url);
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        connection.setRequestMethod(this.method);
        connection.setConnectTimeout(this.timeout);
        connection.setReadTimeout(this.timeout);
        for (Map.Entry<String, String> header : this.httpHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (this.body != null) {
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(this.body.length);
            OutputStream outputStream = connection.getOutputStream();
            try {
                outputStream.write(this.body);
            } finally {
                outputStream.close();
            }
        }
        return connection;
    }

    @Override
    public String toString() {
        return this.method + " " + this.url;
    }
}
