// Stand-in for the Facebook SDK (com.facebook.share.widget.ShareDialog): the Facebook share dialog.
// Plain local replacement: it shows nothing and opens no Facebook screen, it logs the content.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

/**
 * Takes a link share for Facebook. With no Facebook app or web dialog here, showing the content
 * means writing its title, link and description to the log.
 */
public class ShareDialog {

    private static final String TAG = "ShareDialog";

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content) {
        Log.i(ShareDialog.TAG, "Share from " + this.activity.getClass().getSimpleName()
                + ": title=" + content.getContentTitle()
                + ", url=" + content.getContentUrl()
                + ", description=" + content.getContentDescription());
    }
}
