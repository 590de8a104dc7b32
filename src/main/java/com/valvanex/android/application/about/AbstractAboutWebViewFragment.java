/*
 * Base class for About pages that render HTML from a subclass in a web view inside a scroll view.
 * onCreateView finds the scroll view and the loader, can hide the top logo, enables JavaScript and
 * loads getHTMLString with no base URL. linkClicked sends the three custom valvanex links to their
 * fragments and opens http, https and mailto links in an external app. The scroll offset is saved
 * in onSaveInstanceState, read back in onReceiveBundle, and reapplied after each page finishes
 * loading, when the loader is hidden.
 */
package com.valvanex.android.application.about;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.scrollviews.ScrollViewCompat;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.webcomponent.classes.AbstractWebViewFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.disclaimer.DisclaimerFragment;
import com.valvanex.android.application.privacystatement.PrivacyStatementFragment;
import com.valvanex.android.application.termsandconditions.TermsAndConditionsFragment;

public abstract class AbstractAboutWebViewFragment extends AbstractWebViewFragment {
    /**
     * These link constants are matched case-insensitively in linkClicked.
     */
    public static final String TERMS_OF_USE_LINK = "valvanex://terms_of_use";
    public static final String PRIVACY_POLICY_LINK = "valvanex://privacy_policy";
    public static final String TERMS_AND_CONDITIONS_LINK = "valvanex://terms_and_conditions";
    /**
     * The same key is used to write the offset in onSaveInstanceState and to read it in
     * onReceiveBundle.
     */
    public static final String SCROLL_VALUE_BUNDLE_KEY = "SCROLL_VALUE";

    private ScrollViewCompat scrollView;
    private ProgressBar loader;

    /**
     * Starts at 0, so a page with no saved state opens at the top.
     */
    private int lastScrollPositionY = 0;

    /**
     * The empty default renders a blank page, so subclasses override it to supply content.
     */
    protected String getHTMLString() {
        return "";
    }

    /**
     * Returning false hides the top logo view when the view is created.
     */
    protected boolean showTopLogo() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        scrollView = searchView(R.id.fragment_terms_conditions_scroll, v, ScrollViewCompat.class);
        loader = searchView(R.id.fragment_terms_conditions_loader, v, ProgressBar.class);

        if (!showTopLogo()) {
            searchView(R.id.fragment_terms_conditions_top_logo, v).setVisibility(View.GONE);
        }
        getWebView().getSettings().setJavaScriptEnabled(true);
        // Loads the HTML as text/html in utf-8, with a null base URL and a null history URL.
        getWebView().loadDataWithBaseURL(null, getHTMLString(), "text/html", "utf-8", null);

        return v;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_terms_conditions;
    }

    @Override
    protected boolean linkClicked(String s) {
        // The three custom links push a fragment, and the method then falls through to return
        // false. Only the http, https and mailto branch returns true.
        if (s.equalsIgnoreCase(TERMS_OF_USE_LINK)) {
            getNavigationFragmentController().pushFragment(DisclaimerFragment.newInstance(), new FragmentControllerOptions(
                    true
            ));
        }else if (s.equalsIgnoreCase(PRIVACY_POLICY_LINK)) {
            getNavigationFragmentController().pushFragment(PrivacyStatementFragment.newInstance(), new FragmentControllerOptions(
                    true
            ));
        }else if (s.equalsIgnoreCase(TERMS_AND_CONDITIONS_LINK)) {
            getNavigationFragmentController().pushFragment(TermsAndConditionsFragment.newInstance(), new FragmentControllerOptions(
                    true
            ));
        }else if (s.toLowerCase().startsWith("http://") || s.toLowerCase().startsWith("https://") || s.toLowerCase().startsWith("mailto:")) {
            launchURL(s);
            return true;
        }
        return false;
    }

    /**
     * Opens the URL with ACTION_VIEW. If no installed app can handle it, nothing happens.
     */
    protected void launchURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this link
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads scrollView, which is assigned in onCreateView, so the view must already exist when
        // state is saved.
        int scrollY = scrollView.getScrollY();
        outState.putInt(SCROLL_VALUE_BUNDLE_KEY, scrollY);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // A bundle without the key yields 0, the top of the page.
        lastScrollPositionY = bundle.getInt(SCROLL_VALUE_BUNDLE_KEY, 0);
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shown at each page start and hidden again in onPageFinished.
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Restore the saved scroll position once the content has been laid out
        ViewUtils.addOnGlobalLayoutListener(scrollView, new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollView.scrollTo(0, lastScrollPositionY);
            }
        });
        // Hidden straight away, without waiting for the scroll listener to run.
        loader.setVisibility(View.GONE);
    }

    /**
     * Returns the ScrollViewCompat found in onCreateView as a plain ScrollView; it is null before
     * onCreateView runs.
     */
    protected ScrollView getScrollView() {
        return this.scrollView;
    }
}
