package com.valvanex.android;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.Json;

/**
 * Sends a request straight to the backend replacement, as test set-up and checks do: a JSON body
 * (with the app's own Content-Type header) when one is given, the answer's text or parsed JSON back.
 */
public final class BackendClient {

    private BackendClient() {
    }

    /**
     * The address the network layer is pointed at (the backend.url setting).
     */
    public static String baseUrl() {
        return System.getProperty("backend.url");
    }

    /**
     * Sends the request and answers the body's text; a non-2xx answer or no connection throws.
     */
    public static String text(String baseUrl, String method, String pathAndQuery, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + pathAndQuery).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(method + " " + pathAndQuery, e);
        }
    }

    /**
     * Sends the map as a JSON body (none when null) and answers the parsed JSON.
     */
    public static Object json(String baseUrl, String method, String pathAndQuery, Map<String, Object> body) {
        return Json.parse(text(baseUrl, method, pathAndQuery, body != null ? Json.write(body) : null));
    }
}
