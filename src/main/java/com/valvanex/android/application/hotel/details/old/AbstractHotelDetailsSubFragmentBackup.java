/*
 * Shows one kind of hotel detail for a chosen supplier in a web view that sits inside a scroll
 * view, with a progress bar shown while a page loads. Subclasses give the navigation bar title and
 * override refreshView to load their content. refreshView runs at the end of onCreateView, so the
 * hotel and supplier must be set before the view is created. The scroll offset is written to the
 * saved state under SCROLL_VALUE_BUNDLE_KEY and read back from the same key in onReceiveBundle. A
 * layout listener added in onPageFinished then applies that offset.
 */
package com.valvanex.android.application.hotel.details.old;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zaltarix.libraries.foundation.classes.utils.ApiUtils;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.scrollviews.ScrollViewCompat;
import com.zaltarix.libraries.ui.classes.utils.ViewUtils;
import com.zaltarix.libraries.ui.webcomponent.classes.AbstractWebViewFragment;
import com.valvanex.android.R;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.suppliers.Supplier;

public abstract class AbstractHotelDetailsSubFragmentBackup extends AbstractWebViewFragment {

    /**
     * The same key is used to write the offset in onSaveInstanceState and to read it in
     * onReceiveBundle.
     */
    private static final String SCROLL_VALUE_BUNDLE_KEY = "SCROLL_VALUE";

    /**
     * Vertical offset in pixels that is applied after each finished page. It stays 0 unless a
     * received bundle holds the key.
     */
    private int lastScrollPositionY = 0;

    /**
     * The scroll view and loader are assigned only in onCreateView. The page callbacks and
     * onSaveInstanceState use them afterwards.
     */
    private ScrollViewCompat scrollView;
    private ProgressBar loader;

    /**
     * Set through the setters, which the subclass factories call right after creating the
     * instance. refreshView reads both fields.
     */
    private Hotel hotel;
    private Supplier chosenSupplier;

    public AbstractHotelDetailsSubFragmentBackup() {
        // Default Constructor
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root layout, and the scroll view and loader are then looked up
        // inside it by id.
        View rootLayout = super.onCreateView(inflater, container, savedInstanceState);
        this.scrollView = this.searchView(R.id.fragment_webview_default_scroll_view, rootLayout, ScrollViewCompat.class);
        this.loader = this.searchView(R.id.fragment_webview_default_scroll_view_loader, rootLayout, ProgressBar.class);

        // Zoom is turned off and file access, DOM storage and JavaScript are turned on before
        // refreshView below loads any content.
        this.getWebView().setWebChromeClient(new WebChromeClient());
        this.getWebView().getSettings().setBuiltInZoomControls(false);
        this.getWebView().getSettings().setSupportZoom(false);
        this.getWebView().getSettings().setAllowFileAccess(true);
        this.getWebView().getSettings().setDomStorageEnabled(true);
        this.getWebView().getSettings().setJavaScriptEnabled(true);

        // setLayerType exists only from API level 11, so software rendering is requested only on
        // those devices.
        if (ApiUtils.hasApi(Build.VERSION_CODES.HONEYCOMB)) {
            this.getWebView().setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

        // Runs last so that the web view is fully configured before a subclass loads content into
        // it.
        this.refreshView();
        return rootLayout;
    }

    /**
     * Subclasses call this first and then choose what to load, based on the hotel's supplier
     * details for the chosen supplier.
     */
    protected void refreshView() {
        if (this.hotel != null && this.hotel.getSupplierDetails() != null && !this.hotel.getSupplierDetails().isEmpty()
                && this.chosenSupplier == null) {
            // Nothing Here
        }
    }

    /**
     * The detail text is inserted as is, so any markup it contains is rendered. For example "Late
     * check-in" becomes "<html><body style=...>Late check-in</body></html>".
     */
    protected String getHTMLString(String hotelDetail) {
        return "<html><body style=\"font-size:15;color:7a8999;\">" + hotelDetail + "</body></html>";
    }

    @Override
    protected boolean linkClicked(String url) {
        return true;
    }

    public Hotel getHotel() {
        return this.hotel;
    }

    public void setHotel(Hotel hotel) {
        this.hotel = hotel;
    }

    public Supplier getChosenSupplier() {
        return this.chosenSupplier;
    }

    public void setChosenSupplier(Supplier chosenSupplier) {
        this.chosenSupplier = chosenSupplier;
    }

    /**
     * String resource id that getNavigationBarItem uses as the bar title.
     */
    protected abstract int getTopBarTitleRes();

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The loader becomes visible on each page start and is hidden again in onPageFinished or
        // onReceivedError.
        this.loader.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A new listener is added after each finished page. Scrolling waits for a layout pass so
        // that the height of the loaded content is known when lastScrollPositionY is applied.
        ViewUtils.addOnGlobalLayoutListener(this.scrollView, new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                AbstractHotelDetailsSubFragmentBackup.this.scrollView.scrollTo(0, AbstractHotelDetailsSubFragmentBackup.this.lastScrollPositionY);
            }
        });
        this.loader.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.loader.setVisibility(View.GONE);
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem navigationBarItem = new NavigationBarItem();
        navigationBarItem.setTitle(this.getTopBarTitleRes());
        return navigationBarItem;
    }

    @Override
    protected int getLayoutRes() {
        // This layout must contain both ids that onCreateView looks up.
        return R.layout.fragment_webview_default;
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        int y = this.scrollView.getScrollY();
        state.putInt(SCROLL_VALUE_BUNDLE_KEY, y);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Falls back to 0 when the key is absent, so a bundle without a saved offset shows the
        // page from the top.
        this.lastScrollPositionY = bundle.getInt(SCROLL_VALUE_BUNDLE_KEY, 0);
    }

    @Override
    protected void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Pages with an invalid certificate are not loaded
        handler.cancel();
    }
}
