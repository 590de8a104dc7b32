// Stand-in for the maker's library com.zaltarix.libraries (maps): marker view with a downloaded icon.
package com.zaltarix.libraries.maps.classes.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.network.classes.caches.HttpCacheInfo;
import com.zaltarix.libraries.network.classes.caches.HttpCacheInfoType;
import com.zaltarix.libraries.network.classes.requests.HttpRequest;
import com.zaltarix.libraries.ui.webcomponent.classes.WebImageView;

import java.net.URL;

/**
 * Marker view whose icon is downloaded into the first WebImageView of its layout.
 */
public class WebIconMarkerView extends MarkerView {

    public WebIconMarkerView(Context context) {
        super(context);
    }

    public WebIconMarkerView(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public WebIconMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebIconMarkerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the image at the URL into the icon view; with useCache the answer is kept in the disk
     * cache for cacheDuration seconds. A null URL shows the icon view's placeholder. Without a
     * WebImageView in the layout nothing happens.
     */
    public void loadIcon(URL anUrl, boolean useCache, int aCacheDuration) {
        WebImageView iconView = this.findIconView(this);
        if (iconView == null) {
            return;
        }
        if (anUrl == null) {
            iconView.setImageResource(iconView.getPlaceholderImage());
            return;
        }
        HttpRequest request = new HttpRequest(anUrl);
        if (useCache) {
            HttpCacheInfo cacheInfo = new HttpCacheInfo();
            cacheInfo.setType(HttpCacheInfoType.HEAVY);
            cacheInfo.setCacheDuration(aCacheDuration);
            request.setCacheInfo(cacheInfo);
        }
        iconView.loadImage(request);
    }

    private WebImageView findIconView(View aView) {
        if (aView instanceof WebImageView) {
            return (WebImageView) aView;
        }
        if (aView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) aView;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebImageView found = this.findIconView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
