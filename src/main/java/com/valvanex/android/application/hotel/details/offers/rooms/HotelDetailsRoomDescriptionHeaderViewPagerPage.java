/*
 * A view-pager page fragment that shows one room picture, either downloaded from a URL or taken
 * from a drawable resource, and places a blurred copy behind it at 40% opacity. The factories set
 * the picture before the fragment is attached. onCreate restores the picture from saved state only
 * if none is set. onCreateView shows the image and starts the blur, either at once for a resource
 * or through onFinished after a URL download. Clicking the page toggles the enclosing
 * ParallaxFragment header between its full and initial positions.
 */
package com.valvanex.android.application.hotel.details.offers.rooms;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.utils.ApiUtils;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.interfaces.navigation.INavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.parallax.ParallaxFragment;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;
import com.zaltarix.libraries.ui.webcomponent.interfaces.IWebImageViewListener;
import com.valvanex.android.R;
import com.valvanex.android.application.blur.BlurUtils;

import java.io.Serializable;
import java.net.URL;

public class HotelDetailsRoomDescriptionHeaderViewPagerPage extends AbstractFragment implements IWebImageViewListener {

    private WebImageView imageView;
    /**
     * Holds either a URL or an Integer drawable id; onCreateView displays nothing for any other
     * value or for null.
     */
    private Object picture;

    private static final String STATE_PICTURE = "picture";

    //The Blur part

    private DGImageView blurBackgroundView;

    /**
     * Only wires the navigation controller; the public overloads then store the picture on the
     * fragment it returns.
     */
    private static HotelDetailsRoomDescriptionHeaderViewPagerPage newInstance(INavigationFragmentController navigationFragmentController) {
        HotelDetailsRoomDescriptionHeaderViewPagerPage fragment = new HotelDetailsRoomDescriptionHeaderViewPagerPage();
        fragment.setNavigationFragmentController(navigationFragmentController);
        return fragment;
    }

    public static HotelDetailsRoomDescriptionHeaderViewPagerPage newInstance(URL pictureURL, INavigationFragmentController navigationFragmentController) {
        HotelDetailsRoomDescriptionHeaderViewPagerPage fragment = HotelDetailsRoomDescriptionHeaderViewPagerPage.newInstance(navigationFragmentController);
        fragment.setPictureURL(pictureURL);
        return fragment;
    }

    public static HotelDetailsRoomDescriptionHeaderViewPagerPage newInstance(Integer pictureRes, INavigationFragmentController navigationFragmentController) {
        HotelDetailsRoomDescriptionHeaderViewPagerPage fragment = HotelDetailsRoomDescriptionHeaderViewPagerPage.newInstance(navigationFragmentController);
        fragment.setPictureRes(pictureRes);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a picture set by a factory from being replaced by the saved one.
        if (savedInstanceState != null && this.picture == null) {
            this.picture = savedInstanceState.getSerializable(STATE_PICTURE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because the setters assign only a URL or an Integer, both Serializable; a
        // null picture is saved as null.
        outState.putSerializable(STATE_PICTURE, (Serializable) this.picture);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.imageView = searchView(R.id.fragment_hotel_details_room_description_pager_page_imageview, v, WebImageView.class);

        //The Blur part
        this.blurBackgroundView = searchView(R.id.fragment_hotel_details_room_description_pager_page_background_blur, v, DGImageView.class);
        // From Honeycomb on, setAlpha takes a float from 0 to 1. The older path passes an int from
        // 0 to 255, where 102 / 255 = 0.4, so both branches give the same 40% opacity.
        if (ApiUtils.hasApi(Build.VERSION_CODES.HONEYCOMB)) {
            this.blurBackgroundView.setAlpha(0.4f);
        } else {
            this.blurBackgroundView.setAlpha(102);
        }

        if (this.picture instanceof URL) {
            HttpRequest request = new HttpRequest((URL) this.picture);
            HttpCacheInfo cacheInfo = new HttpCacheInfo();
            // 24 * 3600 = 86400 is the cache duration attached to this heavy-type download; the
            // finished bitmap arrives in onFinished, which starts the blur.
            cacheInfo.setCacheDuration(24 * 3600);
            cacheInfo.setType(HttpCacheInfoType.HEAVY);
            request.setCacheInfo(cacheInfo);
            this.imageView.loadImage(request, this);
        } else if (this.picture instanceof Integer) {
            imageView.setImageResource((Integer) this.picture);
            //The Blur part
            if (getResources() != null) {
                // A resource needs no download, so it is decoded a second time into a Bitmap and
                // blurred straight away, skipping the onFinished path used for URLs.
                generateBlurPicture(BitmapFactory.decodeResource(getResources(), (Integer) picture));
            }
        }
        //Toggle the parallax header between full and initial position
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ParallaxFragment is expected two levels up, the pager's host fragment
                // sitting between; any other grandparent makes the click do nothing.
                if (getParentFragment().getParentFragment() instanceof ParallaxFragment) {
                    if (((ParallaxFragment) getParentFragment().getParentFragment()).isHeaderFullyShown()) {
                        ((ParallaxFragment) getParentFragment().getParentFragment()).moveToInitialPosition();
                    } else {
                        ((ParallaxFragment) getParentFragment().getParentFragment()).moveToFullHeader();
                    }
                }
            }
        });

        return v;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_hotel_details_room_description_pager_page;
    }

    @Override
    public void onFinished(WebImageView webImageView, Bitmap bitmap) {
        //The Blur part
        generateBlurPicture(bitmap);
    }

    /**
     * The Blur part
     *
     * @param bitmap Use the Blur Lib to generate a blurred picture for the background view from the bitmap argument.
     */
    private void generateBlurPicture(Bitmap bitmap) {
        // The blur runs asynchronously with the value 8 passed to BlurUtils; blurBackgroundView is
        // already set in onCreateView before either caller can reach here.
        BlurUtils.doBlurAsync(bitmap, 8, false, new BlurUtils.IBlurAsyncTaskListener() {
            @Override
            public void onBlurFinished(Bitmap bitmap) {
                // A null result leaves the background view unchanged.
                if (bitmap != null) {
                    blurBackgroundView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Download errors are ignored, so the page keeps no picture and no blurred background.
     */
    @Override
    public void onError(WebImageView imageView, Exception e) {

    }

    /**
     * Both setters overwrite the single picture field; a new value is shown only at the next
     * onCreateView.
     */
    public void setPictureURL(URL pictureURL) {
        this.picture = pictureURL;
    }

    public void setPictureRes(Integer pictureRes) {
        this.picture = pictureRes;
    }
}
