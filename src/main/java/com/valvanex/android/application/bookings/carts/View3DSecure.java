/*
 * Web view that runs a 3-D Secure card authentication step and hands the result back to a
 * listener. openBrowserUsingAuthDetails enables JavaScript, installs a client that tracks the
 * current page URL, loads an HTML form posting the PaReq and TermUrl to the ACS URL, and registers
 * a JavaScript interface. After each page finishes, the client asks the page to pass its
 * creditCardPasRes value to that interface, which stores it in the auth details and notifies the
 * listener only when the current page shares scheme, host and port with the term URL.
 */
package com.valvanex.android.application.bookings.carts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;

@SuppressLint("SetJavaScriptEnabled")
public class View3DSecure extends WebView {

    private Secure3DWebViewClient mWebViewClient;
    private AuthDetails mAuthDetails;
    /**
     * Volatile because the web client writes it on the UI thread while WebView invokes JavaScript
     * interface methods on a separate background thread.
     */
    private volatile String mCurrentUrl;

    public View3DSecure(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
    }

    public View3DSecure(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View3DSecure(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        initWebView();
        super.onFinishInflate();
    }

    private final void initWebView() {
    }

    private boolean isTermUrlPage(String url) {
        if (url == null || mAuthDetails == null || mAuthDetails.getTermURL() == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri term = Uri.parse(String.valueOf(mAuthDetails.getTermURL()));
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(term.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(term.getHost())
                && page.getPort() == term.getPort();
    }

    public final void openBrowserUsingAuthDetails(
            DialogFragment dialog,
            AuthDetails authDetails,
            On3dSecureSingleAuthenticationComplete listener) {
        mAuthDetails = authDetails;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);

        mWebViewClient = new Secure3DWebViewClient();
        mWebViewClient.setDialog(dialog);
        this.setWebViewClient(mWebViewClient);

        // Auto-submittable form posting the PaReq to the ACS URL
        String str = String.format("<form action=\"%s\" method=\"post\" name=\"acsUrlForm\"><input type=\"hidden\" name=\"PaReq\" value=\"%s\"><input type=\"hidden\" name=\"TermUrl\" value=\"%s\"><input type=\"submit\" value=\"Authorize Purchase\"></form>",
                authDetails.getAcsURL(),
                authDetails.getPaReq(),
                authDetails.getTermURL());

        this.loadData(str, "text/html", null);

        // Registered under the name MyHandler, which is the object the script injected in
        // onPageFinished calls.
        this.addJavascriptInterface(new Secure3DJavaScriptInterface(
                this.getContext(), mAuthDetails, dialog, listener), "MyHandler");
    }

    private class Secure3DWebViewClient extends WebViewClient {

        private DialogFragment mDialog;

        public final void setDialog(DialogFragment dialog) {
            mDialog = dialog;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Recorded at page start as well as at finish so the term URL check sees the page now
            // loading.
            mCurrentUrl = url;
            LogManager.d("3DSecure " + getSettings().getJavaScriptEnabled() + " onPageStarted: " + url);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mCurrentUrl = url;

            LogManager.d("3DSecure " + getSettings().getJavaScriptEnabled() + " onPageFinished: " + url);
            // Hands the page's creditCardPasRes variable back to the JavaScript interface
            View3DSecure.this.loadUrl("javascript:window.MyHandler.setResult(creditCardPasRes)");
        }
    }

    public class Secure3DJavaScriptInterface {
        Context mContext;
        private On3dSecureSingleAuthenticationComplete mListener;
        private DialogFragment mDialog;
        private AuthDetails authDetails;

        Secure3DJavaScriptInterface(
                Context context,
                AuthDetails authDetails,
                DialogFragment dialog,
                On3dSecureSingleAuthenticationComplete listener) {
            mContext = context;
            mListener = listener;
            mAuthDetails = authDetails;
            mDialog = dialog;
        }

        @JavascriptInterface
        public void setResult(String creditCardPasRes) {
            // Results arriving while any page outside the term URL's scheme, host and port is
            // current are dropped and the listener is not called.
            if (!isTermUrlPage(mCurrentUrl)) {
                LogManager.d("3DSecure getCreditCardPasRes ignored from page: " + mCurrentUrl);
                return;
            }
            LogManager.d("3DSecure getCreditCardPasRes received");
            View3DSecure.this.mAuthDetails.setCreditCardPasPaRes(creditCardPasRes);

            // This is the only place the listener is called, and it always passes true for
            // authSuccess.
            mListener.onSingleAuthenticationComplete(mDialog, mAuthDetails, true);
        }

    }

    /**
     * Returns the details passed to the last openBrowserUsingAuthDetails call, with the PaRes set
     * once an accepted result has arrived; null before any call.
     */
    public final AuthDetails getAuthDetails() {
        return mAuthDetails;
    }
}
