// Stand-in for the LinkedIn Mobile SDK (com.linkedin.platform.listeners.ApiResponse): the answer
// to a LinkedIn API call. Plain local replacement, no network.
package com.linkedin.platform.listeners;

/**
 * The HTTP status and body of a LinkedIn API answer.
 */
public class ApiResponse {

    private final int statusCode;
    private final String responseData;

    public ApiResponse(int statusCode, String responseData) {
        this.statusCode = statusCode;
        this.responseData = responseData;
    }

    @Override
    public String toString() {
        return "ApiResponse " + this.statusCode + " " + this.responseData;
    }
}
