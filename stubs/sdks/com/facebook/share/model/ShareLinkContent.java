// Stand-in for the Facebook SDK (com.facebook.share.model.ShareLinkContent): a link to share, with
// its title and description. Plain local replacement, no network.
package com.facebook.share.model;

import android.net.Uri;

/**
 * An immutable link share, made with {@link Builder}.
 */
public final class ShareLinkContent {

    private final String contentTitle;
    private final String contentDescription;
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        this.contentTitle = builder.contentTitle;
        this.contentDescription = builder.contentDescription;
        this.contentUrl = builder.contentUrl;
    }

    public String getContentTitle() {
        return this.contentTitle;
    }

    public String getContentDescription() {
        return this.contentDescription;
    }

    public Uri getContentUrl() {
        return this.contentUrl;
    }

    /**
     * Collects the parts of a link share.
     */
    public static final class Builder {

        private String contentTitle;
        private String contentDescription;
        private Uri contentUrl;

        public Builder setContentTitle(String contentTitle) {
            this.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            this.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
