/*
 * Builds a list of test entries for app screens and dialogs and opens the chosen one when a cell
 * is tapped. configureAdapter fills the list once with items from buildItemList. Each item is a
 * Parcelable carrying a title, a navigation bar setup and layout resources, and
 * SimpleTextCellDrawer draws it. onCellClick dispatches on the item's runtime type: dialog items
 * show an AlertDialogFragment, list and no-result items push preview fragments, and plain items
 * are matched by title to push a screen or a generic layout preview. Every push goes through the
 * navigation controller with FragmentControllerOptions(true).
 */
package com.valvanex.android.application.test;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.BookingsFragment;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.creditcards.CreditCardsFragment;
import com.valvanex.android.application.hotel.details.HotelDetailsParallaxFragment;
import com.valvanex.android.application.profile.ProfileFragment;
import com.valvanex.android.application.reviews.ReviewFragment;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.hotels.Hotel;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Listens for alert dialog events because it passes itself as the listener of the filters dialog;
 * both callbacks are left empty.
 */
public class TestViewsFragment extends AbstractAppendableListFragment implements IAlertDialogFragmentListener {

    /**
     * Instances come from DependencyInjectorHelper, so callers should use this factory to get
     * whatever the injector sets up.
     */
    public static TestViewsFragment newInstance() {
        return DependencyInjectorHelper.inject(TestViewsFragment.class);
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        // Every cell is rendered by the same text drawer, whatever the item type.
        return new SimpleTextCellDrawer(this.getContext());
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int position) {
        // Branches are tried in order and the first matching runtime type wins, so TestListItem is
        // checked last. A dialog item shows its title, icon, spannable text, optional framed text
        // and button label in a child dialog tagged DIALOG.
        if (adapter.getItem(position) instanceof DialogTestListItem) {
            DialogTestListItem item = (DialogTestListItem) adapter.getItem(position);
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(item.getDialogTitle(),
                    item.getDialogIconRes(),
                    item.getDialogText(),
                    item.getDialogFramedText(),
                    item.getDialogValidateText());
            dialog.show(this.getChildFragmentManager(), "DIALOG");
        } else if (adapter.getItem(position) instanceof ListTestListItem) {
            ListTestListItem item = (ListTestListItem) adapter.getItem(position);
            // List items open a generic list preview built from the item's bar setup, screen
            // layout and cell layout.
            this.getNavigationFragmentController().pushFragment(TestListViewFragment.newInstance(item.getNavigationBarItem(), item.getLayout(), item.getCellLayout()), new FragmentControllerOptions(true));
        } else if (adapter.getItem(position) instanceof NoResultTestListItem) {
            NoResultTestListItem item = (NoResultTestListItem) adapter.getItem(position);
            // No-result items preview the empty state from the item's message and drawable
            // resource ids.
            this.getNavigationFragmentController().pushFragment(NoResultFragment.newInstance(item.getMessageRes(), item.getDrawableRes()), new FragmentControllerOptions(true));
        } else if (adapter.getItem(position) instanceof TestListItem) {
            TestListItem item = (TestListItem) adapter.getItem(position);

            // Plain items are routed by comparing their title with localized strings or fixed
            // literals, so these must match the titles given in buildItemList exactly. Any title
            // that isn't matched falls through to the generic layout preview at the end.
            if (item.getTitle().equals(this.getString(R.string.filters))) {
                // Filters opens as content embedded in a dialog, with this fragment as listener,
                // which is why the class implements IAlertDialogFragmentListener.
                AlertDialogFragment dialog = AlertDialogFragment.newInstance(FiltersFragment.newInstance(), this);
                dialog.show(this.getChildFragmentManager(), "DIALOG");

            } else if (item.getTitle().equals(this.getString(R.string.leave_a_review))) {
                // The review screen is given an empty Reservation, so it opens with no booking
                // data.
                this.getNavigationFragmentController().pushFragment(ReviewFragment.newInstance(new Reservation()), new FragmentControllerOptions(true));

            } else if (item.getTitle().equals(this.getString(R.string.my_credit_cards))) {
                this.getNavigationFragmentController().pushFragment(CreditCardsFragment.newInstance(), new FragmentControllerOptions(true));

            } else if (item.getTitle().equals(this.getString(R.string.bookings))) {
                this.getNavigationFragmentController().pushFragment(BookingsFragment.newInstance(), new FragmentControllerOptions(true));

            } else if (item.getTitle().equals("profile")) {
                this.getNavigationFragmentController().pushFragment(ProfileFragment.newInstance(), new FragmentControllerOptions(true));

            } else if (item.getTitle().equals("hotel")) {
                // A blank Hotel gets only picture URLs, so the details screen has images to show.
                Hotel hotel = new Hotel();
                ArrayList<URL> urls = new ArrayList<>();

                // The URL constructor throws MalformedURLException on a bad string. The catch logs
                // it and keeps the URLs added before the failure, so the hotel screen still opens
                // with a shorter picture list.
                try {
                    urls.add(new URL("https://photos.example/profile/photo.jpg"));
                    urls.add(new URL("https://mymotels.com/propertyimages/176741/palace_station_hotel_and_casino_photo8_las_vegas_nv_unitedstates.jpg"));
                    urls.add(new URL("https://palacestation.sclv.com/~/media/Images/Page%20Background%20Images/Palace/Hotel/PS_Hotel_KingRoom_new.jpg"));
                    urls.add(new URL("http://www.themresort.com/media/gallery/images/HOTEL-ROOMS/M-Resort-Hotel-Room-King-Suite.jpg"));

                } catch (Exception e) {
                    LogManager.d(e.getMessage());
                }

                hotel.setPictures(urls);

                this.getNavigationFragmentController().pushFragment(HotelDetailsParallaxFragment.newInstance(new SearchHotelsCriteria(), hotel), new FragmentControllerOptions(true));


            } else {
                // Any other plain item, such as sign in or register, shows its layout in a generic
                // preview using the item's bar setup.
                this.getNavigationFragmentController().pushFragment(TestViewFragment.newInstance(item.getNavigationBarItem(), item.getLayout()), new FragmentControllerOptions(true));
            }

        }
    }

    @Override
    public void onCancel(String tag) {

    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {

    }

    @Override
    protected void configureAdapter() {
        // The base setup runs first so that getAdapter returns a ready adapter. Then all built
        // items are appended in one call, with a null second argument.
        super.configureAdapter();
        this.getAdapter().appendData(this.buildItemList(), null);
    }

    /**
     * Each entry pairs a visible title with the layouts to preview and with either a plain string
     * for the bar title or a NavigationBarItem whose custom views are inflated here.
     */
    private List<Parcelable> buildItemList() {
        ArrayList<Parcelable> items = new ArrayList<>();

        // One variable is reused, but each block assigns a fresh NavigationBarItem before
        // configuring it, so earlier entries keep their own instance.
        NavigationBarItem item;
        item = new NavigationBarItem();
        // The connect screen's bar shows a logo image instead of a text title.
        ImageView iv = (ImageView) inflateView(this.getContext(), R.layout.top_bar_title_img_view);
        iv.setImageResource(R.drawable.valvanex_logo_topbar);
        item.setTitleView(iv);
        items.add(new TestListItem(this.getString(R.string.connect), item, R.layout.fragment_connect));

        items.add(new TestListItem(this.getString(R.string.sign_in), this.getString(R.string.sign_in), R.layout.fragment_sign_in));

        items.add(new TestListItem(this.getString(R.string.password_reset), this.getString(R.string.password_reset), R.layout.fragment_password_reset));

        // The framed-text argument is null here, unlike the register dialog, which frames a code.
        items.add(new DialogTestListItem(this.getString(R.string.password_reset_dialog),
                this.getString(R.string.password_reset),
                R.drawable.letter_icon,
                new SpannableString(this.getString(R.string.password_reset_dialog_explaination)),
                null,
                this.getString(R.string.done)));


        // Register's bar gets a text title and a Done text button on the right.
        item = new NavigationBarItem();
        TextView tv = (TextView) inflateView(this.getContext(), R.layout.top_bar_text_button_view);
        tv.setText(R.string.done);
        item.setTitle(R.string.register);
        item.setRightBarViews(tv);
        items.add(new TestListItem(this.getString(R.string.register), item, R.layout.fragment_register));

        // Colours exactly the three characters starting at the first occurrence of the £10
        // substring in the localized text. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
        // edge out of the colour.
        String s = this.getString(R.string.register_dialog_text);
        Spannable span = new SpannableString(s);
        span.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(this.getContext(),
                                R.color.l_darkskyeblue)),
                s.indexOf("£10"),
                s.indexOf("£10") + 3,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The framed text joins the localized label and a fixed sample code with a space.
        items.add(new DialogTestListItem(this.getString(R.string.register_success_dialog),
                this.getString(R.string.register_dialog_title),
                R.drawable.giftbox_icon,
                span,
                this.getString(R.string.register_dialog_your_code) + " " + "sampleCode",
                this.getString(R.string.done)));


        // Search shows a clock image button to the right of a text title.
        item = new NavigationBarItem();
        ImageView iv1 = (ImageView) inflateView(this.getContext(), R.layout.top_bar_img_button_view);
        iv1.setImageResource(R.drawable.clock);
        item.setTitle(R.string.search);
        item.setRightBarViews(iv1);
        items.add(new TestListItem(this.getString(R.string.search), item, R.layout.fragment_search));

        items.add(new ListTestListItem(this.getString(R.string.recent_searches), this.getString(R.string.recent_searches), R.layout.fragment_recent_searches, R.layout.cell_recent_search));

        // The message and drawable are passed as resource ids rather than resolved values.
        items.add(new NoResultTestListItem(this.getString(R.string.recent_searches_none),R.string.no_recent_searches,R.drawable.clock_icon_empty));


        // Deals around me and the search results entry below both preview the hotel list layout
        // with hotel cells and a map button on the right; they differ only in the title area.
        item = new NavigationBarItem();
        ImageView iv2 = (ImageView) inflateView(this.getContext(), R.layout.top_bar_img_button_view);
        iv2.setImageResource(R.drawable.map_icon_nav_bar);
        item.setRightBarViews(iv2);
        item.setTitle(R.string.deals_around_me);
        items.add(new ListTestListItem(this.getString(R.string.deals_around_me), item, R.layout.fragment_hotel_list, R.layout.cell_hotel));

        item = new NavigationBarItem();
        // Search results replace the text title with an inflated view whose four text fields hold
        // fixed sample values for place, date, nights and guests.
        RelativeLayout rv = (RelativeLayout) inflateView(this.getContext(), R.layout.top_bar_search_result_view);
        ((TextView) rv.findViewById(R.id.top_bar_search_result_title)).setText("Berlin, DE");
        ((TextView) rv.findViewById(R.id.top_bar_search_result_date)).setText("Mon 22 Jun");
        ((TextView) rv.findViewById(R.id.top_bar_search_result_nights)).setText("1");
        ((TextView) rv.findViewById(R.id.top_bar_search_result_guests)).setText("1");
        ImageView iv3 = (ImageView) inflateView(this.getContext(), R.layout.top_bar_img_button_view);
        iv3.setImageResource(R.drawable.map_icon_nav_bar);
        item.setRightBarViews(iv3);
        item.setTitleView(rv);
        items.add(new ListTestListItem(this.getString(R.string.search_resuls), item, R.layout.fragment_hotel_list, R.layout.cell_hotel));

        items.add(new TestListItem(this.getString(R.string.filters), this.getString(R.string.filters), R.layout.fragment_filters));

        items.add(new TestListItem(this.getString(R.string.leave_a_review), this.getString(R.string.leave_a_review), R.layout.fragment_review));

        items.add(new TestListItem(this.getString(R.string.my_credit_cards), this.getString(R.string.my_credit_cards), R.layout.fragment_credit_cards));

        items.add(new TestListItem(this.getString(R.string.bookings), this.getString(R.string.bookings), R.layout.fragment_bookings));

        // Profile and hotel use fixed untranslated titles, which onCellClick matches with the same
        // literals.
        items.add(new TestListItem("profile", "profile", R.layout.fragment_profile));

        items.add(new TestListItem("hotel", "hotel", R.layout.fragment_hotel_details_content));

        // Reversing puts the last built entry, hotel, at index 0 and connect at the end.
        Collections.reverse(items);
        return items;
    }

    @Override
    public String getTrackedViewName() {
        // Returns null, so this screen supplies no name for tracking.
        return null;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_test_views;
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem navigationBarItem = new NavigationBarItem();
        navigationBarItem.setTitle(R.string.menu_test_views);
        return navigationBarItem;
    }
}
