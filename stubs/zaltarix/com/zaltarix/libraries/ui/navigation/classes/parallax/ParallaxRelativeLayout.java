// Stand-in for the maker's library com.zaltarix.libraries (ui): layered layout scrolled by a ParallaxFragment.
package com.zaltarix.libraries.ui.navigation.classes.parallax;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * The scrolled layout of a {@link ParallaxScrollView}: the header container (first child), the
 * content container below it (last child), and the layers the app inserts between them (drawn
 * over the header, under the content). The header moves slower than the scroll by the header
 * acceleration; each layer registered with {@link #setAcceleration} moves between the header's
 * speed (acceleration 0) and the content's speed (acceleration 1).
 */
public class ParallaxRelativeLayout extends RelativeLayout {

    private final Map<View, Float> layerAccelerations = new IdentityHashMap<>();
    private View headerView;
    private float headerAcceleration;
    private int scrollPosition;

    public ParallaxRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Sets how a layer moves while scrolling: with acceleration 0 it moves with the header, with 1
     * it scrolls with the content, values in between move in between. enabled false makes it a
     * plain child again.
     */
    public void setAcceleration(int acceleration, View view, boolean enabled) {
        if (view == null) {
            return;
        }
        if (enabled) {
            this.layerAccelerations.put(view, (float) acceleration);
        } else {
            this.layerAccelerations.remove(view);
            view.setTranslationY(0f);
        }
        this.applyScroll(this.scrollPosition);
    }

    /**
     * The header and its acceleration: 1 scrolls it with the content, 0.5 at half the speed.
     */
    void setHeader(View headerView, float headerAcceleration) {
        this.headerView = headerView;
        this.headerAcceleration = headerAcceleration;
        this.applyScroll(this.scrollPosition);
    }

    /**
     * Moves the header and the layers for this scroll position of the scroll view.
     */
    void applyScroll(int scrollY) {
        this.scrollPosition = scrollY;
        // How far the header lags behind the scroll.
        float headerTranslation = scrollY * (1f - this.headerAcceleration);
        if (this.headerView != null) {
            this.headerView.setTranslationY(headerTranslation);
        }
        for (Map.Entry<View, Float> layer : this.layerAccelerations.entrySet()) {
            layer.getKey().setTranslationY(headerTranslation * (1f - layer.getValue()));
        }
    }
}
