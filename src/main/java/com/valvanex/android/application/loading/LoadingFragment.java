/*
 * Shows a full-screen loading view that spins a row of logo images in a carousel the user cannot
 * touch. The background color can be set per instance and is kept across recreation through the
 * saved-state bundle. An optional message is stored in static fields by setText and shown by the
 * next onCreateView only, so setText must run before that view is created. The spin starts from a
 * velocity posted shortly after the view is built, and the carousel re-lays itself out on every
 * global layout pass.
 */
package com.valvanex.android.application.loading;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;

import java.util.ArrayList;
import java.util.List;

public class LoadingFragment extends TrackedFragment {
    /**
     * Shared by all instances: setText sets it and onCreateView clears it, so a message set once
     * reaches exactly one created view.
     */
    private static boolean display = false;
    private static String text;

    public static LoadingFragment newInstance() {
        return DependencyInjectorHelper.inject(LoadingFragment.class);
    }

    /**
     * bgColor is a color resource id, not a color value, because onCreateView resolves it through
     * ContextCompat.getColor; 0 keeps the layout's own background.
     */
    public static LoadingFragment newInstance(int bgColor) {
        LoadingFragment loadingFragment = LoadingFragment.newInstance();
        loadingFragment.setBgColor(bgColor);
        return loadingFragment;
    }

    public static void setText(boolean setdisplay, String message) {
        display = setdisplay;
        text = message;
    }

    private int bgColor;
    private DGTextView bePatientText;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    private static final String STATE_BG_COLOR = "bgColor";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current field value is the default, so a bundle without the key keeps whatever
            // setBgColor set.
            this.bgColor = savedInstanceState.getInt(STATE_BG_COLOR, this.bgColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_BG_COLOR, this.bgColor);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        View main = this.searchView(R.id.fragment_loading_main, v);
        // Zero is treated as no color chosen, since getColor needs a real resource id.
        if (this.bgColor != 0) {
            main.setBackgroundColor(ContextCompat.getColor(getContext(), this.bgColor));
        }
        // Making the root clickable consumes taps so they do not reach views underneath the
        // loading screen.
        main.setClickable(true);
        bePatientText = this.searchView(R.id.fragment_loading_message, v, DGTextView.class);
        if (display) {
            bePatientText.setText(text);
            bePatientText.setVisibility(View.VISIBLE);
            // Cleared after use so a later LoadingFragment does not show the same message again.
            display = false;
        }

        final Carousel carousel = this.searchView(R.id.fragment_loading_carousel, v, Carousel.class);

        List<Photo> data = new ArrayList<>();
        data.add(new Photo(R.drawable.logo_results_bookingdotcom));
        data.add(new Photo(R.drawable.logo_results_easytobook));
        data.add(new Photo(R.drawable.logo_results_expedia));
        data.add(new Photo(R.drawable.logo_results_hotelbookers));
        data.add(new Photo(R.drawable.logo_results_hotels4u));
        data.add(new Photo(R.drawable.logo_results_travelnow));
        data.add(new Photo(R.drawable.logo_results_agoda));
        data.add(new Photo(R.drawable.logo_results_getaroom));
        data.add(new Photo(R.drawable.logo_results_elong));
        data.add(new Photo(R.drawable.logo_results_ctrip));
        data.add(new Photo(R.drawable.logo_results_venere));
        data.add(new Photo(R.drawable.logo_results_amoma));
        CarouselAdapter<Photo> adapter = new PhotoCarouselAdapter(this.getContext(), data);
        carousel.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Disabled so the user cannot drag it; motion comes only from the fling rotator started
        // below.
        carousel.setEnabled(false);

        // Artificially set velocity to start the carousel spinning after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs once the 100 ms delay passes; the carousel variable is final so this
                // anonymous class can capture it.
                carousel.getFlingRotator().startUsingVelocity(1500);
            }
        }, 100);

        // Re-layout the carousel on every global layout pass
        ViewUtils.addOnGlobalLayoutListener(v, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                carousel.requestLayout();
            }
        });
        return v;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_loading;
    }
}
