/*
 * Shows one hotel picture as a page fragment. The URL given to newInstance is kept in a field,
 * written to the saved state and read back in onCreateView. onCreateView builds a cached HTTP
 * request for it and hands that to the page's web image view, with a random hotel placeholder that
 * is also used as the error image. The bitmap is released again when the view is torn down.
 */
package com.valvanex.android.application.hotel.details;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.valvanex.android.R;

import java.net.URL;

public class SlideshowViewPagerPage extends AbstractFragment {
    /**
     * Key under which onSaveInstanceState stores the picture URL and onCreateView reads it back
     * after the fragment is recreated.
     */
    private static final String URLS_BUNDLE_KEY = "URLS";

    private URL pictureURL;

    private WebImageView hotelPicture;

    /**
     * Sets the URL on a field, not in the arguments, so it survives recreation only through
     * onSaveInstanceState.
     */
    public static SlideshowViewPagerPage newInstance(URL characterPicturesURLs) {
        SlideshowViewPagerPage f = new SlideshowViewPagerPage();
        f.setPictureURL(characterPicturesURLs);
        return f;
    }

    @Override
    public void onDestroyView() {
        // Recycles the loaded bitmap and then clears the drawable, so the view no longer refers to
        // the recycled bitmap.
        if (this.hotelPicture != null) {
            if (this.hotelPicture.getImageBitmap() != null) {
                this.hotelPicture.getImageBitmap().recycle();
            }

            this.hotelPicture.setImageDrawable(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        this.hotelPicture = null;
        super.onDestroy();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        // If inflating runs out of memory, an empty LinearLayout is used instead, so the page
        // still returns a view.
        try {
            v = super.onCreateView(inflater, container, savedInstanceState);
        } catch (OutOfMemoryError e) {
            v = new LinearLayout(this.getContext());
        }

        // A saved URL takes precedence over the one set through newInstance.
        if (savedInstanceState != null && savedInstanceState.getSerializable(URLS_BUNDLE_KEY) != null) {
            this.pictureURL = (URL) savedInstanceState.getSerializable(URLS_BUNDLE_KEY);
        }

        if (this.pictureURL != null) {

            LogManager.d(this.pictureURL);
            HttpRequest request = new HttpRequest(this.pictureURL);
            HttpCacheInfo cacheInfo = new HttpCacheInfo();
            // The product is 86,400, the number of seconds in a day.
            cacheInfo.setCacheDuration(24 * 60 * 60);
            cacheInfo.setType(HttpCacheInfoType.HEAVY);
            request.setCacheInfo(cacheInfo);

            this.hotelPicture = this.searchView(R.id.fragment_slideshow_viewpager_page_picture, v, WebImageView.class);
            // The view lookup is null-checked, so no image is loaded when it yields nothing.
            if (this.hotelPicture != null) {
                this.hotelPicture.setPlaceholderImage(PlaceHolderUtils.getRandomHotelImage(this.getContext()));
                this.hotelPicture.setErrorImage(this.hotelPicture.getPlaceholderImage());
                this.hotelPicture.loadImage(request);
            }
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        return v;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_slideshow_viewpager_page;
    }

    public void setPictureURL(URL picturesURLs) {
        this.pictureURL = picturesURLs;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putSerializable(URLS_BUNDLE_KEY, this.pictureURL);
    }
}
