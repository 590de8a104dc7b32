// Stand-in for the Facebook SDK (com.facebook.LoggingBehavior): the kinds of extra logging the SDK
// can switch on. Plain local replacement, no network.
package com.facebook;

/**
 * Extra logging that FacebookSdk.addLoggingBehavior switches on.
 */
public enum LoggingBehavior {
    INCLUDE_ACCESS_TOKENS
}
