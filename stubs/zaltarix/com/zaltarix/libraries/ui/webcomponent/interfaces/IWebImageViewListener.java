// Stand-in for the maker's library com.zaltarix.libraries (ui): result listener of a WebImageView download.
package com.zaltarix.libraries.ui.webcomponent.interfaces;

import android.graphics.Bitmap;

import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;

/**
 * Told on the UI thread how a {@link WebImageView#loadImage} ended.
 */
public interface IWebImageViewListener {

    /**
     * The image was downloaded, decoded and is now shown by the view.
     */
    void onFinished(WebImageView view, Bitmap bitmap);

    /**
     * The download or the decoding failed; the view shows its error image.
     */
    void onError(WebImageView view, Exception exception);
}
