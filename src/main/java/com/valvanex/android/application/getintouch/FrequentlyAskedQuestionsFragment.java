/*
 * Help screen that loads the address from the faq_url resource into the base fragment's web view,
 * with JavaScript enabled and a chrome client set. The page start and finish callbacks show and
 * hide a progress bar.
 */
package com.valvanex.android.application.getintouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.webcomponent.classes.AbstractWebViewFragment;
import com.valvanex.android.R;

/**
 * Class to display FAQ on Valvanex (on faqUrl website)
 */
public class FrequentlyAskedQuestionsFragment extends AbstractWebViewFragment {

    private ProgressBar loader;

    public static FrequentlyAskedQuestionsFragment newInstance() {
        FrequentlyAskedQuestionsFragment instance = DependencyInjectorHelper.inject(FrequentlyAskedQuestionsFragment.class);
        return instance;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The loader is looked up before loadUrl, so it already exists when the page callbacks use
        // it.
        loader = this.searchView(R.id.fragment_frequently_asked_questions_loader, v, ProgressBar.class);
        this.getWebView().setWebChromeClient(new WebChromeClient());
        this.getWebView().getSettings().setJavaScriptEnabled(true);
        // This runs in onCreateView, so the page is fetched again whenever the view is recreated.
        this.getWebView().loadUrl(this.getString(R.string.faq_url));
        return v;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_frequently_asked_questions;
    }

    @Override
    protected boolean linkClicked(String url) {
        return false;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem navigationBarItem = new NavigationBarItem();
        navigationBarItem.setTitle(R.string.faq);
        return navigationBarItem;
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shown on every page start and removed with GONE, so it takes no layout space, once the
        // page finishes.
        this.loader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        this.loader.setVisibility(View.GONE);
    }
}
