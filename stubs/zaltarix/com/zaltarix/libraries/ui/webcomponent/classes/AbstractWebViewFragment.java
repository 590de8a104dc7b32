// Stand-in for the maker's library com.zaltarix.libraries (ui): screen hosting a WebView.
package com.zaltarix.libraries.ui.webcomponent.classes;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltarix.libraries.ui.R;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;

/**
 * Screen hosting a WebView: the view with id R.id.webview of {@link #getLayoutRes()} (by default
 * R.layout.fragment_webview_dialog, whose WebView is R.id.fragment_webview_dialog_webview). Its
 * WebViewClient passes page starts, page ends, errors and SSL errors to the overridable methods, and
 * asks {@link #linkClicked(String)} whether the app handles a link itself.
 */
public abstract class AbstractWebViewFragment extends TrackedFragment {

    private WebView webView;

    public AbstractWebViewFragment() {
        super();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_webview_dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.webView = null;
        if (view != null) {
            View found = view.findViewById(R.id.webview);
            if (!(found instanceof WebView)) {
                found = view.findViewById(R.id.fragment_webview_dialog_webview);
            }
            this.webView = found instanceof WebView ? (WebView) found : null;
        }
        if (this.webView != null) {
            this.webView.setWebViewClient(new FragmentWebViewClient());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.webView = null;
    }

    /**
     * The WebView of the current view, or null.
     */
    public WebView getWebView() {
        return this.webView;
    }

    /**
     * A page started loading.
     */
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * A page finished loading.
     */
    protected void onPageFinished(WebView view, String url) {
    }

    /**
     * Loading a page failed.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /**
     * The page's certificate was refused; the load is cancelled.
     */
    protected void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    /**
     * A link was followed in the page: true when the app handled it, false to let the WebView
     * load it.
     */
    protected boolean linkClicked(String url) {
        return false;
    }

    /**
     * Passes the WebView's events to the fragment.
     */
    private final class FragmentWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            AbstractWebViewFragment.this.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AbstractWebViewFragment.this.onPageFinished(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            AbstractWebViewFragment.this.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            AbstractWebViewFragment.this.onReceivedSslError(view, handler, error);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return AbstractWebViewFragment.this.linkClicked(url);
        }
    }
}
