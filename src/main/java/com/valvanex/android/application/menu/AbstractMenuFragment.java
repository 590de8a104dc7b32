/*
 * Side-menu list fragment that builds its rows from the user's sign-in state and shortlist size,
 * and turns each row tap into a screen shown in the side controller's navigation content. A tap
 * goes through onCellClick, which debounces it, builds the target fragment and hands it to
 * pushFragment. The selected row is remembered in itemTitleRes and restored whenever a tap is
 * ignored or a push is refused. The profile picture flow starts in handleUserPictureClick, then
 * onActivityResult decodes the image and re-saves it as a file, stores its Uri in preferences and
 * redraws it. Observers added in onResume and removed in onPause rebuild the menu when the user or
 * shortlist changes, and the location callbacks turn a resolved address into a deals search.
 */
package com.valvanex.android.application.menu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.environments.EnvironmentManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.AsyncTask;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.foundation.interfaces.environments.EnvironmentDeviceFormat;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.layouts.DGRelativeLayout;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.utils.ImageUtils;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.interfaces.layouts.DGRelativeLayoutListener;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.side.SideFragmentController;
import com.zaltarix.libraries.ui.navigation.interfaces.side.IMenuFragment;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.BookingsFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.location.ILocationManagerListener;
import com.valvanex.android.application.common.location.LLocationManager;
import com.valvanex.android.application.common.location.LocationManagerException;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.getintouch.GetInTouchFragment;
import com.valvanex.android.application.hotel.HotelRecentlyViewedFragment;
import com.valvanex.android.application.hotel.HotelShortlistFragment;
import com.valvanex.android.application.hotel.list.AbstractHotelListFragment;
import com.valvanex.android.application.hotel.list.HotelListFragmentFactory;
import com.valvanex.android.application.invite.InviteFragmentFactory;
import com.valvanex.android.application.invite.InviteSignInFragment;
import com.valvanex.android.application.login.ConnectFragment;
import com.valvanex.android.application.logs.LogsFragment;
import com.valvanex.android.application.menu.cells.MenuCellDrawer;
import com.valvanex.android.application.profile.ProfileFragment;
import com.valvanex.android.application.search.LDateUtils;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.IPreferencesObservableListener;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.settings.SettingsFragment;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.test.TestViewsFragment;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.GPSCoordinatesCriteria;
import com.valvanex.android.domains.classes.criteria.RoomOccupancyCriteria;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.data.ReferralCustomerTokenableData;
import com.valvanex.android.domains.classes.results.ReferralDashboardDetailsResult;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.classes.users.User;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistManager;
import com.valvanex.android.domains.interfaces.hotels.IHotelShortlistObservableListener;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserObservableListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Abstract, so concrete menus come from the dependency injector in newInstance; subclasses may
 * override buildMenuItemList, handleSettingsClick, logoutUser and pushFragment to change rows and
 * navigation.
 */
public abstract class AbstractMenuFragment extends AbstractAppendableListFragment implements IMenuFragment, IUserObservableListener, IPreferencesObservableListener, IHotelShortlistObservableListener, ILocationManagerListener, DGRelativeLayoutListener {

    /**
     * Bundle key under which a pending picture bitmap is saved in onSaveInstanceState and read
     * back in onReceiveBundle.
     */
    private static final String BITMAP_BUNDLE_KEY = "BITMAP";

    /**
     * String resource id of the currently selected row's title; 0 means none, and
     * getItemIndexFromTitle maps 0 to -1, so a 0 here never selects a row.
     */
    private int itemTitleRes;

    private ImageView userSettings;
    private View bottomLogo;
    private IUserManager userManager;
    private IHotelShortlistManager hotelShortlistManager;
    private User user;

    /**
     * Holds the decoded picture only while it is being processed; it is set back to null once
     * written to a file, so handlePictureBitmapChange falls back to the Uri kept in preferences.
     */
    private Bitmap bitmap;

    /**
     * Injected on first use and cached, so every later call returns the same manager.
     */
    protected IUserManager getUserManager() {
        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return this.userManager;
    }

    /**
     * Not cached: the shared instance is fetched on each call.
     */
    protected PreferencesManager getPreferencesManager() {
        return PreferencesManager.getSharedInstance();
    }

    /**
     * Injected on first use and cached, like the user manager.
     */
    protected IHotelShortlistManager getHotelShortlistManager() {
        if (this.hotelShortlistManager == null) {
            this.hotelShortlistManager = DependencyInjectorHelper.inject(IHotelShortlistManager.class);
        }
        return this.hotelShortlistManager;
    }

    /**
     * Absolute path of a temp file: first the camera output target created in
     * handleUserPictureClick, later replaced by the PNG copy written in onActivityResult.
     */
    private String filename;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the picture result.
     */
    private static final int SELECT_PICTURE = 1;
    private DGImageView userImage;
    private DGRelativeLayout relative;

    /**
     * The injector decides which concrete subclass is returned.
     */
    public static AbstractMenuFragment newInstance() {
        return DependencyInjectorHelper.inject(AbstractMenuFragment.class);
    }

    /**
     * The title is only stored here; configureAdapter selects the matching row once the items
     * exist.
     */
    public static AbstractMenuFragment newInstance(int itemTitleRes) {
        AbstractMenuFragment fragment = newInstance();
        fragment.setItemTitleRes(itemTitleRes);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Picture and settings views get click listeners here; both ids must exist in the layout
        // chosen by getLayoutRes, or the listener calls would fail.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.userImage = this.searchView(R.id.fragment_menu_user_image, v,
                DGImageView.class);
        this.userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractMenuFragment.this.handleUserPictureClick();
            }
        });
        this.userSettings = this.searchView(R.id.fragment_menu_user_settings, v,
                ImageView.class);
        this.userSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractMenuFragment.this.handleSettingsClick();
            }
        });
        // The bottom logo is hidden and shown again in onSizeChanged as the available height
        // changes.
        this.bottomLogo = this.searchView(R.id.fragment_menu_bottom_logo, v);

        // Manage views correctly with keyboard appearance on tablet's device
        if (v instanceof DGRelativeLayout) {
            // Only when the root view is a DGRelativeLayout is this fragment registered as its
            // size listener, so onSizeChanged and the relative field both depend on this cast.
            this.relative = (DGRelativeLayout) v;
            this.relative.setListener(this);
        }

        // Shows the bitmap restored from the bundle if any, otherwise the picture stored in
        // preferences.
        this.handlePictureBitmapChange();

        return v;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Ignore size changes on tablets in portrait orientation
        final boolean reject = EnvironmentManager.getSharedInstance().getDeviceFormat() == EnvironmentDeviceFormat.TABLET && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        if (oldw != 0 && oldh != 0 && Math.abs(h - oldh) > 250 && !reject) {
            // Change visibility of bottom logo depending on the change of size
            if (oldh > h) {
                this.bottomLogo.setVisibility(View.GONE);
            } else {
                this.bottomLogo.setVisibility(View.VISIBLE);
            }
            // Re-measures the layout at exactly the new width and height so the changed logo
            // visibility is taken into account.
            this.relative.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        }
    }

    private LLocationManager locationManager;

    /**
     * Fetched from the shared instance for this context on first use and cached;
     * cancelCurrentServiceTask reads the field directly so it never creates it.
     */
    public LLocationManager getLocationManager() {
        if (this.locationManager == null) {
            this.locationManager = LLocationManager.getSharedInstance(this.getContext());
        }

        return this.locationManager;
    }

    /**
     * Disables the picture view until onActivityResult re-enables it, so a second tap cannot start
     * another pick. Offers the gallery picker alone, or, when external storage is mounted, a
     * chooser over the gallery with a camera capture added as an extra choice.
     */
    private void handleUserPictureClick() {
        this.userImage.setEnabled(false);
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        Intent chooserIntent = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            File storageDir;
            try {
                // Directory under the app's package on external storage; created when missing
                // before a temp file is made in it.
                storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "Android/data/" + getActivity().getPackageName() + "/files/");
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                // A null suffix makes createTempFile use ".tmp". The path is kept in filename
                // because a camera result may carry no data Uri, and onActivityResult then reads
                // this file.
                File image = File.createTempFile("tmp", null, storageDir);
                this.filename = image.getAbsolutePath();
                Uri uri = Uri.fromFile(image);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } catch (IOException e) {
                LogManager.e(e);
            }
            String title = getString(R.string.select_a_picture);
            chooserIntent = Intent.createChooser(galleryIntent, title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent});
        }

        // The chooser is null only when external storage is not mounted, in which case the plain
        // gallery intent is started.
        if (chooserIntent != null) {
            this.startActivityForResult(chooserIntent, SELECT_PICTURE);
        } else {
            this.startActivityForResult(galleryIntent, SELECT_PICTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every result, including cancellations and other request codes, so the picture
        // view is never left disabled.
        this.userImage.setEnabled(true);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the picture request starts processing.
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PICTURE) {
            // Decoding and file writing are placed in doInBackground and the view update in
            // onPostExecute.
            AsyncTask<Void, Void, Uri> task = new AsyncTask<Void, Void, Uri>() {
                @Override
                protected Uri doInBackground(Void... params) {
                    // A gallery pick returns the image Uri in data; otherwise the camera's output
                    // file in filename is used.
                    if (data != null && data.getData() != null) {
                        Uri uri = data.getData();
                        AbstractMenuFragment.this.bitmap = ImageUtils.getOrientedBitmapFromUri(getActivity(), uri, 0, 4);
                    } else if (AbstractMenuFragment.this.filename != null) {
                        Uri uri = Uri.fromFile(new File(AbstractMenuFragment.this.filename));
                        AbstractMenuFragment.this.bitmap = ImageUtils.getOrientedBitmapFromUri(getActivity(), uri, 0, 4);
                    }
                    // The decoded image is re-encoded as PNG into a new temp file in the app
                    // directory, and that file's Uri is what gets stored. PNG is lossless, so the
                    // quality argument of 100 has no effect.
                    if (AbstractMenuFragment.this.bitmap != null) {
                        File storageDir;
                        try {
                            storageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separatorChar + "Android/data/" + getActivity().getPackageName() + "/files/");
                            if (!storageDir.exists()) {
                                storageDir.mkdirs();
                            }
                            File image = File.createTempFile("tmp", null, storageDir);
                            AbstractMenuFragment.this.filename = image.getAbsolutePath();
                            FileOutputStream out = new FileOutputStream(AbstractMenuFragment.this.filename);
                            try {
                                AbstractMenuFragment.this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            } finally {
                                out.close();
                            }
                            Uri uri = Uri.fromFile(image);
                            // Clearing the bitmap makes handlePictureBitmapChange load the image
                            // from the newly stored Uri instead.
                            AbstractMenuFragment.this.bitmap = null;
                            return uri;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Null when no image could be decoded or written; handlePictureUriChange then
                    // keeps the previous preference.
                    return null;
                }

                @Override
                protected void onPostExecute(Uri newUri) {
                    AbstractMenuFragment.this.handlePictureUriChange(newUri);
                    AbstractMenuFragment.this.handlePictureBitmapChange();
                }
            };

            task.execute();
        }
    }

    /**
     * A null Uri leaves the stored picture unchanged.
     */
    private void handlePictureUriChange(Uri uri) {
        if (uri != null) {
            this.getPreferencesManager().setPreferredUserPictureUri(uri);
        }
    }

    /**
     * Prefers the in-memory bitmap, otherwise decodes the stored Uri; when neither gives an image
     * the view keeps what it already shows. Does nothing while the fragment has no activity.
     */
    private void handlePictureBitmapChange() {
        if (this.getActivity() != null) {
            Bitmap shownBitmap = this.bitmap;
            if (shownBitmap == null) {
                Uri uri = this.getPreferencesManager().getPreferredUserPictureUri();
                if (uri != null) {
                    shownBitmap = ImageUtils.getOrientedBitmapFromUri(this.getActivity(), uri, 0, 1);
                }
            }
            if (shownBitmap != null) {
                this.userImage.setImageBitmap(shownBitmap);
            }
        }
    }

    /**
     * Protected so subclasses can open a different settings screen.
     */
    protected void handleSettingsClick() {
        this.pushFragment(SettingsFragment.newInstance());
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        this.getAdapter().setSelectionEnabled(true);
        this.getAdapter().appendData(this.buildMenuItemList(), null);
        this.getAdapter().setSelectedIndex(0);
        this.getAdapter().setMultiSelectionEnabled(false);
        if (this.itemTitleRes != 0 && this.getAdapter() != null && this.getAdapter().getItems() != null) {
            this.selectTitleRes(this.itemTitleRes);
        }
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new MenuCellDrawer(this.getActivity());
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        this.onCellClick(adapter, index, false);
    }

    /**
     * Time in milliseconds of the last accepted tap; 0 until the first one.
     */
    long lastClick;

    public void onCellClick(AppendableListAdapter adapter, int index, boolean force) {
        // Ignore clicks repeated within 250 ms unless forced
        if (force || this.lastClick == 0 || System.currentTimeMillis() - this.lastClick >= 250) {
            // Example: taps at 1000 and 1100 ms leave a 100 ms gap, so the second is ignored and
            // the previous row reselected; a tap at 1300 ms passes.
            this.lastClick = System.currentTimeMillis();
            // The title resource id identifies the row, so a row's position can change without
            // affecting this switch.
            int menuClicked = ((MenuItem) adapter.getItem(index)).getTitle();
            AbstractFragment af = null;

            // Hide keyboard
            this.hideKeyboard();

            // Cancel menu item loaders
            this.cancelDealsForTonight();

            // Sign-out only disconnects the user and leaves af null; the user observer then
            // rebuilds the menu.
            switch (menuClicked) {
                case R.string.menu_search:
                    af = SearchFragment.newInstance();
                    break;

                case R.string.menu_recently_viewed:
                    af = HotelRecentlyViewedFragment.newInstance();
                    break;

                case R.string.menu_shortlist:
                    af = HotelShortlistFragment.newInstance();
                    break;

                case R.string.menu_my_bookings:
                    af = BookingsFragment.newInstance();
                    break;

                case R.string.menu_profile:
                    af = ProfileFragment.newInstance();
                    break;

                case R.string.menu_get_in_touch:
                    af = GetInTouchFragment.newInstance();
                    break;

                case R.string.menu_signout:
                    this.logoutUser();
                    break;

                case R.string.menu_deals_tonight:
                    af = SearchFragment.newInstance(true);
                    break;

                case R.string.menu_signing_or_register:
                    af = ConnectFragment.newInstance();
                    break;
                // Invite opens the invite screen for a connected user and a sign-in screen
                // otherwise.
                case R.string.menu_invite_earn:

                    if (this.getUserManager().getConnectedUser() != null) {
                        af = InviteFragmentFactory.newInstance();
                    } else {
                        af = InviteSignInFragment.newInstance();
                    }
                    break;

                case R.string.menu_logs:
                    af = LogsFragment.newInstance();
                    break;

                case R.string.menu_test_views:
                    af = TestViewsFragment.newInstance();
                    break;

                // Unknown titles leave af null, which pushFragment treats as success.
                default:
                    break;
            }

            // pushFragment returns true for a null fragment or a normal push, so the tapped title
            // becomes the remembered selection; it returns false only when the shortlist is pushed
            // over a hotel list, and the previous row is reselected.
            if (this.pushFragment(af)) {
                this.itemTitleRes = menuClicked;
            } else {
                this.selectTitleRes(this.itemTitleRes);
            }
        } else {
            // An ignored tap still moved the list selection, so the remembered row is selected
            // again.
            this.selectTitleRes(this.itemTitleRes);
        }
    }

    /**
     * Tracking is sent before disconnecting; the disconnect notifies observers, including this
     * fragment, which then rebuild the menu.
     */
    protected void logoutUser() {
        // Tracking logOut action
        TrackingManager.getSharedInstance().trackLogOut();

        // Log out the user
        this.getUserManager().disconnectUser();
    }

    /**
     * Casts the context fragment to SideFragmentController and its content to
     * NavigationFragmentController; both must hold. When the visible screen already has af's class
     * the side menu is only closed, except for SearchFragment. Otherwise the visible screen is
     * told it will be popped, the menu closes, and af becomes the new root.
     */
    protected boolean pushFragment(AbstractFragment af) {
        if (af != null) {
            NavigationFragmentController navigationFragmentController = (NavigationFragmentController) ((SideFragmentController) this.getContextFragment()).getContentFragment();
            // SearchFragment is exempt, so tapping search while a search screen is shown,
            // including the one opened from deals tonight, still builds a fresh one.
            if (!af.getClass().equals(SearchFragment.class) && navigationFragmentController.getVisibleFragment().getClass().equals(af.getClass())) {
                ((SideFragmentController) this.getContextFragment()).hideSideFragment(true);
            } else {
                navigationFragmentController.getVisibleFragment().fragmentWillBePoped();
                ((SideFragmentController) this.getContextFragment()).hideSideFragment(true);
                // The shortlist is pushed on top of a hotel list instead of replacing the stack.
                if (af instanceof HotelShortlistFragment && navigationFragmentController.getVisibleFragment() instanceof AbstractHotelListFragment) {
                    navigationFragmentController.pushFragment(af, new FragmentControllerOptions(true));
                    // Returning false makes onCellClick keep the previous row highlighted.
                    return false;
                } else {
                    navigationFragmentController.pushFragmentAsRoot(af, new FragmentControllerOptions(true));
                }
            }
        }
        return true;
    }

    /**
     * Sets the loading flag of the row at menuItemIndex and redraws the list; callers obtain the
     * index from getItemIndexFromTitle.
     */
    private void handleMenuItemLoader(int menuItemIndex, boolean isLoading) {
        if (this.getAdapter() != null) {
            ((MenuItem) this.getAdapter().getItems().get(menuItemIndex)).setLoading(isLoading);
            this.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Stops a pending address lookup and clears the deals row loader; it runs on each accepted
     * tap, so a lookup started earlier is stopped when another row is chosen.
     */
    private void cancelDealsForTonight() {
        this.getLocationManager().cancelGetAdressFromCurrentLocation(this);
        this.handleMenuItemLoader(this.getItemIndexFromTitle(R.string.menu_deals_tonight), false);
    }

    /**
     * Shows the loader on the row and starts an address lookup; the result arrives in
     * onAdressReceived or onExceptionReceived, both of which clear the loader.
     */
    private void handleDealsForTonight(int itemIndex) {
        // Handle menu item loader
        this.handleMenuItemLoader(itemIndex, true);

        // Launch the location manager
        this.getLocationManager().getAddressFromCurrentLocation(this);
    }

    /**
     * Builds a one-night search for one adult in one room; the token and user id are set only when
     * a user is connected, and currency and language come from preferences.
     */
    public SearchHotelsCriteria getDealsForTonightCriteria() {
        SearchHotelsCriteria searchHotelsCriteria = new SearchHotelsCriteria();
        if (this.getUserManager().getConnectedUser() != null) {
            searchHotelsCriteria.setSecuredToken(this.getUserManager().getConnectedUser().getSecuredToken());
            searchHotelsCriteria.setUserId(this.getUserManager().getConnectedUser().getId());
        }
        searchHotelsCriteria.setLanguageId(this.getPreferencesManager().getPreferredLocale().getISO3Country());
        searchHotelsCriteria.setMobileRates(true);
        searchHotelsCriteria.setQuickSearch(true);
        searchHotelsCriteria.setCurrency(this.getPreferencesManager().getPreferredCurrency());

        searchHotelsCriteria.setRoomOccupancy(new RoomOccupancyCriteria());
        searchHotelsCriteria.getRoomOccupancy().setNumberOfPersons(1);
        searchHotelsCriteria.getRoomOccupancy().setNumberOfRooms(1);
        searchHotelsCriteria.getRoomOccupancy().setNumberOfAdults(1);
        searchHotelsCriteria.getRoomOccupancy().setNumberOfChilds(0);

        // Arrival is the current time after LDateUtils adjusts the calendar; departure is one day
        // later, so arrival on the 31st gives the 1st of next month, as Calendar.add rolls the
        // month.
        Calendar calendar = Calendar.getInstance();
        LDateUtils.shiftTZtoBe1AmUTCSameDayIfPossible(calendar);

        searchHotelsCriteria.setArrivalDate(calendar.getTime());

        calendar.add(Calendar.DAY_OF_MONTH, 1);

        searchHotelsCriteria.setDepartureDate(calendar.getTime());

        searchHotelsCriteria.setImageCategoryId(8);

        return searchHotelsCriteria;
    }

    /**
     * Order matters because configureAdapter selects index 0, the search row, by default.
     * Signed-in users get profile and bookings rows, others a single sign-in row, giving 8 rows or
     * 7.
     */
    protected List<Parcelable> buildMenuItemList() {
        List<Parcelable> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.string.menu_search, R.color.l_steel, R.color.l_grape, R.drawable.search_icon_menu, R.drawable.search_icon_menu_active));
        menuItems.add(new MenuItem(R.string.menu_deals_tonight, R.color.l_steel, R.color.l_grape, R.drawable.deals_icon_menu, R.drawable.deals_icon_menu_active));
        menuItems.add(new MenuItem(R.string.menu_recently_viewed, R.color.l_steel, R.color.l_grape, R.drawable.recently_viewed_icon_menu, R.drawable.recently_viewed_icon_menu_active));
        MenuItem shortlistItem = new MenuItem(R.string.menu_shortlist, R.color.l_steel, R.color.l_grape, R.drawable.shortlist_icon_menu, R.drawable.shortlist_icon_menu_active);
        // The shortlist badge shows the number of shortlisted models, or 0 when the list is null;
        // hotelShortlistHasChanged rebuilds the rows so the count follows changes.
        if (this.getHotelShortlistManager().getHotelSearchRepoModels() != null) {
            shortlistItem.setNotifCount(this.getHotelShortlistManager().getHotelSearchRepoModels().size());
        } else {
            shortlistItem.setNotifCount(0);
        }
        menuItems.add(shortlistItem);
        if (this.getUserManager().getConnectedUser() != null) {
            menuItems.add(new MenuItem(R.string.menu_profile, R.color.l_steel, R.color.l_grape, R.drawable.profile_icon_menu, R.drawable.profile_icon_menu_active));
            menuItems.add(new MenuItem(R.string.menu_my_bookings, R.color.l_steel, R.color.l_grape, R.drawable.bookings_icon_menu, R.drawable.bookings_icon_menu_active));
        } else {
            menuItems.add(new MenuItem(R.string.menu_signing_or_register, R.color.l_steel, R.color.l_grape, R.drawable.profile_icon_menu, R.drawable.profile_icon_menu_active));
        }

        // The invite row uses the same colour and icon for both states, so selecting it does not
        // change its look.
        menuItems.add(new MenuItem(R.string.menu_invite_earn, R.color.l_darkskyeblue, R.color.l_darkskyeblue, R.drawable.invite_icon_menu, R.drawable.invite_icon_menu));
        menuItems.add(new MenuItem(R.string.menu_get_in_touch, R.color.l_steel, R.color.l_grape, R.drawable.get_in_touch_icon_menu, R.drawable.get_in_touch_icon_menu_active));
        return menuItems;
    }

    /**
     * Injected on first use by getReferralService; cancelCurrentServiceTask reads the field
     * directly so stopping never creates it.
     */
    private IReferralService referralService;

    /**
     * Runs only for a connected user when an invite row exists. Requests the referral dashboard
     * and shows the earned credit on that row; an error or a missing amount or currency shows 0
     * with a null currency.
     */
    private void refreshMoneyCount() {
        final MenuItem menuItem = this.getItemFromTitle(R.string.menu_invite_earn);
        if (menuItem != null && this.getUserManager().getConnectedUser() != null) {
            LoggedUser connectedUser = this.getUserManager().getConnectedUser();

            ReferralCustomerTokenableData data = new ReferralCustomerTokenableData();
            data.setSecuredToken(connectedUser.getSecuredToken());
            data.setCustomerId(connectedUser.getId());
            this.getReferralService().getReferralDashboardInfo(data, new AbstractLTaskResultListener<ReferralDashboardDetailsResult>() {
                @Override
                public void onResult(TaskResponse<ReferralDashboardDetailsResult> response) {
                    super.onResult(response);
                    double amount = 0;
                    Currency currency = null;
                    if (response.getException() == null) {
                        // Both the currency and the amount must be present for the earned values
                        // to be used.
                        if (response.getResult() != null && response.getResult().getCreditsEarnedCurrency() != null && response.getResult().getCreditsEarned() != null) {
                            currency = response.getResult().getCreditsEarnedCurrency();
                            amount = response.getResult().getCreditsEarned();
                        }
                    }

                    // Set the money coins
                    menuItem.setMoneyCoins(CurrencyUtils.getFormattedString(amount, currency));

                    // Refresh the adapter
                    AbstractMenuFragment.this.getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Protected so subclasses can supply another service; cached after the first injection.
     */
    protected IReferralService getReferralService() {
        if (this.referralService == null) {
            this.referralService = DependencyInjectorHelper.inject(IReferralService.class);
        }
        return this.referralService;
    }

    @Override
    public void onPreferredCurrencyChanged() {
    }

    @Override
    public void onUserPictureChanged() {
        // Dropping the in-memory bitmap makes the redraw load the newly stored Uri.
        this.bitmap = null;
        this.handlePictureBitmapChange();
    }

    /**
     * Arabic ("ar") locales get a separate layout; both layouts must define the same view ids used
     * in onCreateView.
     */
    @Override
    protected int getLayoutRes() {
        // Handle arabic interface
        Locale prefLocale = this.getPreferencesManager().getPreferredLocale();
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_menu_arabic : R.layout.fragment_menu;
    }

    /**
     * Simulates a tap on the row at position through the list view's own click handling; does
     * nothing before the list view exists.
     */
    public void performItemClick(int position) {
        if (this.getListView() != null) {
            this.getListView().performItemClick(null, position, 0);
        }
    }

    /**
     * Forced, so the debounce is bypassed; a 0 title or one with no row does nothing. The tapped
     * row is selected afterwards, even if onCellClick reselected the previous one.
     */
    public void performItemTitleClick(int titleRes) {
        if (titleRes != 0 && this.getAdapter() != null && this.getAdapter().getItems() != null) {
            int index = this.getItemIndexFromTitle(titleRes);
            if (index != -1) {
                this.onCellClick(this.getAdapter(), index, true);
                this.getAdapter().setSelectedIndex(index);
            }
        }
    }

    /**
     * Linear search over the adapter's items, all cast to MenuItem, returning the index of the
     * first row with this title or -1. Example: with the default rows, menu_deals_tonight gives 1.
     */
    public int getItemIndexFromTitle(int titleRes) {
        if (titleRes == 0) {
            return -1;
        }

        if (this.getAdapter() != null && this.getAdapter().getItems() != null) {
            int res = 0;
            for (Object item : this.getAdapter().getItems()) {
                MenuItem menuItem = (MenuItem) item;
                if (menuItem.getTitle() == titleRes) {
                    return res;
                }
                res++;
            }
        }

        return -1;
    }

    /**
     * Same search as getItemIndexFromTitle but returns the row itself, or null when absent.
     */
    public MenuItem getItemFromTitle(int titleRes) {
        if (titleRes == 0) {
            return null;
        }

        if (this.getAdapter() != null && this.getAdapter().getItems() != null) {
            for (Object item : this.getAdapter().getItems()) {
                MenuItem menuItem = (MenuItem) item;
                if (menuItem.getTitle() == titleRes) {
                    return menuItem;
                }
            }
        }

        return null;
    }


    /**
     * To override in children if needed
     */
    @Override
    public void onExceptionOccurred(AppendableListAdapter adapter, Exception e) {

    }

    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        this.refreshMoneyCount();
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onMenuOpen() {

    }

    @Override
    public void onMenuClose() {

    }

    @Override
    public void onUserConnected() {
        // Connecting changes which rows exist, so the whole list is rebuilt.
        this.refreshMenu();
    }

    @Override
    public void onUserDisconnected() {
        // Rebuilding replaces profile and bookings with the sign-in row.
        this.refreshMenu();
    }

    @Override
    public void onUserUpdated() {
        this.refreshMenu();
    }

    @Override
    public void hotelShortlistHasChanged() {
        // Rebuilding refreshes the shortlist badge count.
        this.refreshMenu();
    }

    /**
     * Clears then re-runs configureAdapter, which rebuilds the rows and restores the selection
     * from itemTitleRes.
     */
    private void refreshMenu() {
        this.getAdapter().clear(true);
        this.configureAdapter();
    }

    /**
     * Touches only services already created, so stopping never instantiates them.
     */
    private void cancelCurrentServiceTask() {
        if (this.referralService != null) {
            this.referralService.cancel();
        }
        if (this.locationManager != null) {
            this.locationManager.cancelGetAdressFromCurrentLocation(this);
        }
    }

    /**
     * Only stores the title; it takes effect at the next configureAdapter.
     */
    public void setItemTitleRes(int itemTitleRes) {
        this.itemTitleRes = itemTitleRes;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null bitmap is stored when no picture is being processed.
        outState.putParcelable(BITMAP_BUNDLE_KEY, this.bitmap);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // Restores the pending picture so handlePictureBitmapChange can show it.
        this.bitmap = bundle.getParcelable(BITMAP_BUNDLE_KEY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Observers are added here and removed in onPause, so notifications only reach the menu
        // while it is resumed.
        this.getUserManager().addObserver(this);
        this.getPreferencesManager().addObserver(this);
        this.getHotelShortlistManager().addObserver(this);
    }

    @Override
    public void onPause() {
        this.getUserManager().removeObserver(this);
        this.getPreferencesManager().removeObserver(this);
        this.getHotelShortlistManager().removeObserver(this);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the referral request and any address lookup when the fragment stops.
        this.cancelCurrentServiceTask();
    }

    /**
     * Leaves the selection unchanged when no row has this title.
     */
    public void selectTitleRes(int titleRes) {
        int index = this.getItemIndexFromTitle(titleRes);
        if (index != -1) {
            this.getAdapter().setSelectedIndex(index);
        }
    }

    @Override
    public void onAdressReceived(Address addr) {
        if (addr != null) {
            StringBuilder strBuilder = new StringBuilder();
            if (addr.getLocality() != null && !addr.getLocality().isEmpty()) {
                strBuilder.append(addr.getLocality());
                strBuilder.append(", ");
            } else if (addr.getSubLocality() != null && !addr.getSubLocality().isEmpty()) {
                strBuilder.append(addr.getSubLocality());
                strBuilder.append(", ");
            } else if (addr.getAdminArea() != null && !addr.getAdminArea().isEmpty()) {
                strBuilder.append(addr.getAdminArea());
                strBuilder.append(", ");
            } else if (addr.getSubAdminArea() != null && !addr.getSubAdminArea().isEmpty()) {
                strBuilder.append(addr.getSubAdminArea());
                strBuilder.append(", ");
            }
            if (addr.getCountryName() != null && !addr.getCountryName().isEmpty()) {
                strBuilder.append(addr.getCountryName());
            }

            if (strBuilder.length() == 0) {
                strBuilder.append(this.getString(R.string.your_location));
            }

            // The deals criteria get the label as city name and the address coordinates as search
            // centre, with no typed destination.
            SearchHotelsCriteria searchHotelsCriteria = this.getDealsForTonightCriteria();
            searchHotelsCriteria.setCityName(strBuilder.toString());
            GPSCoordinatesCriteria coordinates = new GPSCoordinatesCriteria();
            coordinates.setCenterLatitude(addr.getLatitude());
            coordinates.setCenterLongitude(addr.getLongitude());
            searchHotelsCriteria.setGeographicalCoordinates(coordinates);
            searchHotelsCriteria.setDestinationInputData(null);
            // The hotel list is pushed through pushFragment, whose return value is ignored here,
            // so the remembered row is not changed by this push.
            this.pushFragment(HotelListFragmentFactory.newInstance(searchHotelsCriteria, true));
            TrackingManager.getSharedInstance().track("Menu_Action[Deals for tonight]");
        } else {
            // A null address shows an alert instead of searching.
            AlertDialogFragmentBuilder alertDialogFragmentBuilder = AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager(), R.string.fragment_search_location_no_location);
            alertDialogFragmentBuilder.setTitle(R.string.location);
            alertDialogFragmentBuilder.setIcon(R.drawable.valvanex_icon_grey);
            alertDialogFragmentBuilder.show();
        }

        // The deals row loader is cleared whether or not an address was found.
        this.handleMenuItemLoader(this.getItemIndexFromTitle(R.string.menu_deals_tonight), false);

    }

    @Override
    public void onExceptionReceived(LocationManagerException exception) {
        int errMsgRes = 0;
        switch (exception.getCode()) {
            case LocationManagerException.LOCATION_SERVICES_DISABLED:
                errMsgRes = R.string.location_manager_location_services_disabled;
                break;

            case LocationManagerException.LOCATION_SERVICES_NOT_AVAILABLE:
                errMsgRes = R.string.location_manager_location_services_not_available;
                break;

            default:
                break;
        }

        if (errMsgRes > 0 && this.getContext() != null) {
            if (this.getChildFragmentManager() != null) {
                AlertDialogFragmentBuilder alertDialogFragmentBuilder = AlertDialogFragmentBuilder.newInstance(this.getContext(), this.getChildFragmentManager(), errMsgRes);
                alertDialogFragmentBuilder.show();
            } else {
                Toast.makeText(this.getContext(), this.getString(errMsgRes), Toast.LENGTH_LONG).show();
            }
        }

        // The loader is cleared for every exception, including codes that show no message.
        this.handleMenuItemLoader(this.getItemIndexFromTitle(R.string.menu_deals_tonight), false);

    }
}
