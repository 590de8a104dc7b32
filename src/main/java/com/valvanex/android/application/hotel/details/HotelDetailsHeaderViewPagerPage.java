/*
 * Shows one picture of the header pager: it loads the picture URL into a web image view through a
 * cached HTTP request, then blurs the loaded bitmap off the main thread into a background view.
 * The URL is kept both on a field and in the fragment arguments, so a page the system recreates
 * can still read it back from the arguments. Tapping the page switches the grandparent
 * ParallaxFragment between showing the full header and its initial position. Bitmaps are released
 * when the view is destroyed, and the view references are cleared in onDestroy.
 */
package com.valvanex.android.application.hotel.details;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.navigation.classes.parallax.ParallaxFragment;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.zaltarix.libraries.ui.webcomponent.interfaces.IWebImageViewListener;
import com.valvanex.android.R;
import com.valvanex.android.application.blur.BlurUtils;

import java.net.URL;

public class HotelDetailsHeaderViewPagerPage extends AbstractFragment {

    /**
     * The picture url
     */
    private URL pictureURL;

    /**
     * The picture background blur
     */
    private DGImageView blurBackgroundView;

    /**
     * The web picture view
     */
    private WebImageView imageView;

    /**
     * Create new instance of HotelDetailsHeaderViewPagerPage
     *
     * @param pictureURL The picture url
     * @return A new instance of HotelDetailsHeaderViewPagerPage
     */
    public static HotelDetailsHeaderViewPagerPage newInstance(URL pictureURL) {
        // The page is built with a plain constructor. The URL goes on the field for immediate use
        // and into the arguments under "pictureURL", which the framework keeps when it recreates
        // the fragment.
        HotelDetailsHeaderViewPagerPage page =  new HotelDetailsHeaderViewPagerPage();
        page.setPictureURL(pictureURL);
        Bundle args = new Bundle();
        args.putSerializable("pictureURL", pictureURL);
        page.setArguments(args);
        return page;
    }

    /**
     * Called when the fragment view is destroy
     *
     */
    @Override
    public void onDestroyView() {
        if (imageView != null) {
            // The loaded bitmap is recycled before the drawable is cleared, so the view no longer
            // points at a bitmap that cannot be drawn.
            if (imageView.getImageBitmap() != null) {
                imageView.getImageBitmap().recycle();
            }
            imageView.setImageDrawable(null);
        }
        if (blurBackgroundView != null) {
            blurBackgroundView.setImageDrawable(null);
        }

        super.onDestroyView();
    }

    /**
     * Called when the fragment is destroy
     */
    @Override
    public void onDestroy() {
        // Clearing these references means a blur that finishes after destruction finds
        // blurBackgroundView null and skips setting the image.
        imageView = null;
        blurBackgroundView = null;
        super.onDestroy();
    }

    /**
     * Called when the fragment view is create
     *
     * @param inflater           The fragment layout inflater
     * @param container          The root view
     * @param savedInstanceState The savedinstance
     * @return The fragment view
     */
    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        try {
            // If inflation runs out of memory, an empty FrameLayout is returned, so this page
            // shows no picture, has no click handling and keeps its view fields null.
            view = super.onCreateView(inflater, container, savedInstanceState);
        }catch(OutOfMemoryError e){
            return new FrameLayout(getContext());
        }

        imageView = searchView(R.id.fragment_hotel_description_pager_page_imageview, view, WebImageView.class);
        blurBackgroundView = searchView(R.id.fragment_hotel_description_pager_page_background_blur, view, DGImageView.class);

        // The field is empty after the system recreates the page, so the URL is read back from the
        // arguments written in newInstance.
        if (pictureURL == null && getArguments() != null) {
            pictureURL = (URL) getArguments().getSerializable("pictureURL");
        }

        if (pictureURL != null) {
            HttpRequest request = new HttpRequest(pictureURL);
            HttpCacheInfo cacheInfo = new HttpCacheInfo();
            // The response is cached for 86400 seconds (24 hours) with the HEAVY cache type.
            cacheInfo.setCacheDuration(86400);
            cacheInfo.setType(HttpCacheInfoType.HEAVY);
            request.setCacheInfo(cacheInfo);
            imageView.loadImage(request, new IWebImageViewListener() {
                @Override
                public void onFinished(WebImageView webImageView, Bitmap bitmap) {
                    // The loaded bitmap is blurred asynchronously with the arguments 8 and false,
                    // and the result goes only to the background view, leaving the sharp image in
                    // imageView.
                    BlurUtils.doBlurAsync(bitmap, 8, false, new BlurUtils.IBlurAsyncTaskListener() {
                        @Override
                        public void onBlurFinished(Bitmap bitmap) {
                            // The blur can finish after onDestroy has cleared the view, so both
                            // the result and the view are checked first.
                            if (bitmap != null && blurBackgroundView != null) {
                                blurBackgroundView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                // Load errors are ignored, so the page keeps an empty image and no blurred
                // background.
                @Override
                public void onError(WebImageView webImageView, Exception e) {
                }
            });
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The grandparent is checked because the pager's host fragment sits between this
                // page and the parallax container. A fully shown header goes back to its initial
                // position, and anything else expands to the full header.
                if(getParentFragment().getParentFragment() instanceof ParallaxFragment) {
                    if (((ParallaxFragment) getParentFragment().getParentFragment()).isHeaderFullyShown()) {
                        ((ParallaxFragment) getParentFragment().getParentFragment()).moveToInitialPosition();
                    } else {
                        ((ParallaxFragment) getParentFragment().getParentFragment()).moveToFullHeader();
                    }
                }

            }
        });
        return view;
    }

    /**
     * Set the picture url
     *
     * @param pictureURL The picture url
     */
    public void setPictureURL(URL pictureURL) {
        this.pictureURL = pictureURL;
    }

    /**
     * Return the layout res
     *
     * @return The layout res
     */
    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotel_details_pager_page;
    }
}
