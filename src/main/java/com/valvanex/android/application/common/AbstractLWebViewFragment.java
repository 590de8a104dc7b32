/*
 * Shows either a web page or an HTML fragment inside a web view, as a pushed screen under a
 * navigation controller or, when no controller is present, as dialog content with its own title
 * and OK button. The content string is set through setWebViewData before the view is created,
 * saved in the instance-state bundle and read back from it, and onCreateView loads it once through
 * refreshView. Page start, finish and error callbacks show and hide a progress bar, mailto links
 * open in an external app, and any SSL error cancels the load. Subclasses supply the title as a
 * string resource id or a literal string.
 */
package com.valvanex.android.application.common;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.webcomponent.classes.AbstractWebViewFragment;
import com.valvanex.android.R;

import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("NullableProblems")
public abstract class AbstractLWebViewFragment extends AbstractWebViewFragment {

    // ________________________________ Constants

    private static final String SCROLL_VALUE_BUNDLE_KEY = "SCROLL_VALUE";
    private static final String WEB_VIEW_DATA_BUNDLE_KEY = "WEB_VIEW_DATA";

    // ________________________________ View

    private ProgressBar loader;

    // ________________________________ Lifecycle

    private String webViewData;
    private boolean alertDialogMode;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getNavigationFragmentController() == null) {
            // Dialog mode depends only on whether a navigation controller is attached when the
            // view is created.
            alertDialogMode = true;
        } else {
            alertDialogMode = false;
        }

        View v = super.onCreateView(inflater, container, savedInstanceState);

        loader = searchView(R.id.fragment_webview_default_scroll_view_loader, v, ProgressBar.class);
        DGTextView headerTitle = searchView(R.id.fragment_webview_default_title, v, DGTextView.class);
        DGTextView okButton = searchView(R.id.fragment_webview_default_ok_button, v, DGTextView.class);
        if (alertDialogMode) {
            // An Integer title is used as a string resource id and a String as literal text; any
            // other type leaves the layout's title text in place.
            if (getNavigationBarTitle() instanceof Integer) {
                headerTitle.setText((Integer) getNavigationBarTitle());
            } else if (getNavigationBarTitle() instanceof String) {
                headerTitle.setText((String) getNavigationBarTitle());
            }
            headerTitle.setVisibility(View.VISIBLE);
            okButton.setVisibility(View.VISIBLE);
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handleOkClick();
                }
            });
        } else {
            // Under a navigation controller the title shows in the navigation bar instead, so the
            // header and OK button are hidden and the click listener is cleared.
            headerTitle.setVisibility(View.GONE);
            okButton.setVisibility(View.GONE);
            okButton.setOnClickListener(null);
        }

        getWebView().getSettings().setJavaScriptEnabled(true);
        getWebView().setWebChromeClient(new WebChromeClient());

        // Content is loaded only here, so a later setWebViewData call does not reload the page
        // until the view is created again.
        refreshView();

        return v;
    }

    private void refreshView() {
        if (webViewData != null) {
            URL url = null;
            // A string without a recognised protocol, for example "<b>Hi</b>", makes the URL
            // constructor throw and is treated as HTML below; an empty string loads nothing.
            try {
                url = new URL(webViewData);
            } catch (MalformedURLException e) {
                // The string is not a URL
            }
            if (url != null) {
                getWebView().loadUrl(url.toString());
            } else if (!webViewData.isEmpty()) {
                // The HTML is loaded with no base URL as UTF-8 text, after being wrapped by
                // getHTMLString.
                getWebView().loadDataWithBaseURL(null, getHTMLString(webViewData), "text/html", "utf-8", null);
            }
        }
    }

    protected String getHTMLString(String rawHTML) {
        // Wraps the raw markup in a body with a fixed font size and text colour; subclasses can
        // override the wrapping.
        return "<html><body style=\"font-size:15;color:7a8999;\">" + rawHTML + "</body></html>";
    }

    @Override
    protected boolean linkClicked(String url) {
        boolean result = false;
        // Only mailto links, matched case-insensitively, are sent to an external app and reported
        // as handled with true; all other links return false.
        if (url.toLowerCase().startsWith("mailto:")) {
            launchURL(url);
            result = true;
        }
        return result;
    }

    protected void launchURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        try {
            // When no installed app can handle the intent, the click is silently ignored.
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            // No installed app handles this link
        }
    }

    // ________________________________ Event handlers

    private void handleOkClick() {
        // A parent dialog is dismissed first; otherwise the fragment is popped from the navigation
        // controller, and with neither present the click does nothing.
        if (getParentFragment() instanceof AlertDialogFragment) {
            ((AlertDialogFragment) getParentFragment()).dismiss();
        } else if (getNavigationFragmentController() != null) {
            getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }
    }

    // ________________________________ Properties

    public void setWebViewData(String webViewData) {
        this.webViewData = webViewData;
    }

    // ________________________________ WebViewClient

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loader.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        loader.setVisibility(View.GONE);
    }

    @Override
    protected void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the request, so pages with certificate problems never load.
        handler.cancel();
    }

    // ________________________________ Fragment

    protected abstract Object getNavigationBarTitle();

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem nbi = new NavigationBarItem();
        // Uses the same Integer or String rule as the dialog header; another type leaves the
        // navigation bar title unset.
        if (getNavigationBarTitle() instanceof Integer) {
            nbi.setTitle((Integer) getNavigationBarTitle());
        } else if (getNavigationBarTitle() instanceof String) {
            nbi.setTitleString((String) getNavigationBarTitle());
        }
        return nbi;
    }

    // ________________________________ AbstractWebComponent

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_webview_valvanex;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the content string is saved; it is read back in onReceiveBundle under the same key.
        outState.putString(WEB_VIEW_DATA_BUNDLE_KEY, webViewData);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // A bundle without this key yields null, which makes refreshView load nothing.
        webViewData = bundle.getString(WEB_VIEW_DATA_BUNDLE_KEY);
    }
}
