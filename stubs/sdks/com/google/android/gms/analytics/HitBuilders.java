// Stand-in for Google Play services analytics (com.google.android.gms.analytics.HitBuilders):
// builders of Google Analytics hits. Plain local replacement, no network.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the hit builders.
 */
public final class HitBuilders {

    private HitBuilders() {
    }

    /**
     * Builds an event hit as the map of Measurement Protocol fields that Tracker.send takes.
     */
    public static class EventBuilder {

        private final Map<String, String> fields = new LinkedHashMap<>();

        public EventBuilder() {
            this.fields.put("&t", "event");
        }

        public EventBuilder setCategory(String category) {
            this.fields.put("&ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            this.fields.put("&ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            this.fields.put("&el", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            this.fields.put("&ev", Long.toString(value));
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(this.fields);
        }
    }
}
