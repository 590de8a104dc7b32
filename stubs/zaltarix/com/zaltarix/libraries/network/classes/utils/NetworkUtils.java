// Stand-in for the maker's library com.zaltarix.libraries (network): network helpers.
package com.zaltarix.libraries.network.classes.utils;

import java.io.EOFException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * Network helpers: tells connection failures apart from other errors, and sends requests to the
 * address given by the system property {@code backend.url} when it is set.
 */
public class NetworkUtils {

    /**
     * Name of the system property that redirects every request (e.g. "http://127.0.0.1:8080").
     */
    public static final String BACKEND_URL_PROPERTY = "backend.url";

    /**
     * True when the exception (or one of its causes) is a connection failure: unknown host,
     * refused or reset connection, timeout, or a connection closed before the answer. HTTP status
     * errors and parse errors are not network errors. A null exception is not one.
     */
    public static boolean isNetworkError(Exception anException) {
        Throwable throwable = anException;
        while (throwable != null) {
            if (throwable instanceof UnknownHostException
                    || throwable instanceof SocketException
                    || throwable instanceof SocketTimeoutException
                    || throwable instanceof EOFException) {
                return true;
            }
            throwable = throwable.getCause();
        }
        return false;
    }

    /**
     * The URL a request is really sent to. When the system property {@code backend.url} is set,
     * the scheme, host and port of an http or https URL are replaced by those of that property,
     * and path and query are kept. Unset or empty, the URL is returned unchanged. Every request of
     * this library goes through here (HttpRequest.openConnection).
     */
    public static URL rewriteURL(URL aUrl) throws MalformedURLException {
        String backendUrl = System.getProperty(NetworkUtils.BACKEND_URL_PROPERTY);
        if (aUrl == null || backendUrl == null || backendUrl.trim().isEmpty()) {
            return aUrl;
        }
        String protocol = aUrl.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)) {
            return aUrl;
        }
        URL backend = new URL(backendUrl.trim());
        return new URL(backend.getProtocol(), backend.getHost(), backend.getPort(), aUrl.getFile());
    }
}
