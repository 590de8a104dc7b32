/*
 * Profile screen with three navigation rows that push the bookings, details and payment screens.
 * Tapping the avatar opens a picker offering the gallery, plus the camera when external storage is
 * mounted. onActivityResult decodes the chosen image, re-saves it as PNG in the app's external
 * files folder, stores that file's Uri in preferences and shows it with a blurred copy behind it.
 * The filename field carries the camera output path from the picker launch to the result, and the
 * bitmap field holds a decoded image across instance-state saving. The navigation bar shows the
 * user's name and a sign-out button.
 */
package com.valvanex.android.application.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.classes.trackings.TrackedFragment;
import com.zaltarix.libraries.ui.classes.utils.ImageUtils;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.blur.BlurUtils;
import com.valvanex.android.application.bookings.BookingsFragment;
import com.valvanex.android.application.creditcards.CreditCardsFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.domains.classes.users.User;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ProfileFragment extends TrackedFragment {

    /**
     * Bundle key used by onSaveInstanceState and onReceiveBundle to carry the bitmap.
     */
    private static final String BITMAP_BUNDLE_KEY = "BITMAP";
    /**
     * Decoded image waiting to be displayed; it is set to null once saved, so the display falls
     * back to the stored Uri.
     */
    private Bitmap bitmap;

    /**
     * Request code passed to startActivityForResult and checked in onActivityResult.
     */
    private static final int SELECT_PICTURE = 1;

    /**
     * Path of the latest temp file: the camera output when the picker opens, then the saved PNG
     * after a result.
     */
    private String filename;

    private DGImageView userProfileImageView;
    private ImageView userImageBg;
    /**
     * Filled in onCreateView and read by getNavigationBarItem for the title; it stays null when no
     * user is connected.
     */
    public User loggedUser;

    public static ProfileFragment newInstance() {
        return DependencyInjectorHelper.inject(ProfileFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        this.loggedUser = DependencyInjectorHelper.inject(IUserManager.class).getConnectedUser();
        searchView(R.id.fragment_profile_my_bookings, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMyBookingsClick();
            }
        });
        searchView(R.id.fragment_profile_my_details, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMyDetailsClick();
            }
        });
        searchView(R.id.fragment_profile_my_payment_info, v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleMyPaymentInfoClick();
            }
        });
        this.userProfileImageView = searchView(R.id.fragment_profile_user_image, v, DGImageView.class);
        this.userProfileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddPictureClick();
            }
        });
        this.userImageBg = searchView(R.id.fragment_profile_user_image_bg, v, DGImageView.class);
        // Shows either the bitmap restored from state or the picture stored in preferences.
        handlePictureBitmapChange();
        // This refresh follows the assignment of loggedUser, which getNavigationBarItem reads for
        // its title; it is skipped when there is no controller.
        if (this.getNavigationFragmentController() != null) {
            ((NavigationFragmentController) this.getNavigationFragmentController()).refreshNavigationBar();
        }
        return v;
    }

    private void handleMyBookingsClick() {
        this.getNavigationFragmentController().pushFragment(BookingsFragment.newInstance(), new FragmentControllerOptions(true));
    }

    private void handleMyDetailsClick() {
        this.getNavigationFragmentController().pushFragment(ProfileDetailsFragment.newInstance(), new FragmentControllerOptions(true));
    }

    private void handleMyPaymentInfoClick() {
        this.getNavigationFragmentController().pushFragment(CreditCardsFragment.newInstance(), new FragmentControllerOptions(true));
    }

    private void handleAddPictureClick() {
        // Gallery-only intent, used directly when external storage is not mounted.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setType("image/*");

        Intent chooserIntent = null;
        // The camera is offered only when external storage is mounted, because the photo file is
        // created there.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separatorChar + "Android/data/" + this.getActivity().getPackageName() + "/files/";

                File directory = new File(dirPath);
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                // createTempFile makes a unique file with prefix "tmp" and, since the suffix is
                // null, the ".tmp" extension. Its path is kept because the capture writes into
                // this file.
                File tempFile = File.createTempFile("tmp", null, directory);
                this.filename = tempFile.getAbsolutePath();
                Uri uri = Uri.fromFile(tempFile);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } catch (IOException e) {
                LogManager.e(e);
            }

            String pickTitle = getString(R.string.select_a_picture);
            chooserIntent = Intent.createChooser(pickIntent, pickTitle);
            // EXTRA_INITIAL_INTENTS places the camera capture alongside the gallery targets in the
            // chooser.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{takePhotoIntent});
        }

        if (chooserIntent != null) {
            startActivityForResult(chooserIntent, SELECT_PICTURE);
        } else {
            startActivityForResult(pickIntent, SELECT_PICTURE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                Uri uri;

                // A gallery pick returns a data Uri; otherwise the camera file is read from
                // filename. If neither is present, bitmap keeps whatever it already held.
                if (data != null && data.getData() != null) {
                    uri = data.getData();
                    this.bitmap = ImageUtils.getOrientedBitmapFromUri(this.getActivity(), uri, 0, 4);
                } else if (this.filename != null) {
                    uri = Uri.fromFile(new File(this.filename));
                    this.bitmap = ImageUtils.getOrientedBitmapFromUri(this.getActivity(), uri, 0, 4);
                }
                if (this.bitmap != null) {
                    try {
                        String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                                + File.separatorChar + "Android/data/" + this.getActivity().getPackageName() + "/files/";

                        File directory = new File(dirPath);
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }

                        // A fresh file is created for each result, and filename now points at the
                        // saved PNG instead of the camera output.
                        File tempFile = File.createTempFile("tmp", null, directory);
                        this.filename = tempFile.getAbsolutePath();

                        FileOutputStream out = new FileOutputStream(this.filename);
                        try {
                            // PNG is lossless, so the quality value of 100 does not change the
                            // output.
                            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        } finally {
                            // The stream is closed even if compress throws.
                            out.close();
                        }

                        Uri newUri = Uri.fromFile(tempFile);
                        // Clearing bitmap keeps it out of saved state. The Uri is stored before
                        // the redraw, so handlePictureBitmapChange reloads the new picture from
                        // preferences.
                        this.bitmap = null;
                        this.handlePictureUriChange(newUri);
                        this.handlePictureBitmapChange();
                    } catch (IOException e) {
                        // On failure the picture is neither stored nor shown.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void handlePictureUriChange(Uri uri) {
        // A null Uri leaves the stored picture unchanged.
        if (uri != null) {
            // Here we can persist the picture...
            PreferencesManager.getSharedInstance().setPreferredUserPictureUri(uri);
        }
    }

    private void handlePictureBitmapChange() {
        // The in-memory bitmap takes priority; the stored Uri is decoded only when there is none.
        Bitmap shownBitmap = this.bitmap;
        if (shownBitmap == null) {
            Uri uri = PreferencesManager.getSharedInstance().getPreferredUserPictureUri();
            if (uri != null) {
                shownBitmap = ImageUtils.getOrientedBitmapFromUri(this.getActivity(), uri, 0, 1);
            }
        }

        if (shownBitmap != null) {
            this.userProfileImageView.setImageBitmap(shownBitmap);
            // The blurred copy reaches the background view only when the asynchronous callback
            // fires, after the avatar is already set.
            BlurUtils.doBlurAsync(shownBitmap, 10, false, new BlurUtils.IBlurAsyncTaskListener() {
                @Override
                public void onBlurFinished(Bitmap blurredBitmap) {
                    userImageBg.setImageBitmap(blurredBitmap);
                }
            });
            // White border when a picture is shown, l_steel when there is none.
            this.userProfileImageView.setBorderColor(ContextCompat.getColor(this.getContext(), R.color.white));
        } else {
            this.userProfileImageView.setBorderColor(ContextCompat.getColor(this.getContext(), R.color.l_steel));
        }
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        // The sign-out button is built only while attached to an activity, because getString needs
        // an attached fragment.
        if (this.getActivity() != null) {
            DGTextView textView = (DGTextView) View.inflate(context, R.layout.top_bar_text_button_view, null);
            textView.setText(getString(R.string.sign_out));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSignOut();
                }
            });
            item.setRightBarViews(textView);
        }
        if (this.loggedUser != null) {
            // Title is first and last name joined by one space; without a user the item has no
            // title string.
            item.setTitleString(this.loggedUser.getFirstName() + " " + this.loggedUser.getLastName());
        }
        return item;
    }

    private void handleSignOut() {
        // Only disconnects the user through the user manager; this method does no navigation
        // itself.
        DependencyInjectorHelper.inject(IUserManager.class).disconnectUser();
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Language code "ar" selects the Arabic profile layout.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_profile_arabic : R.layout.fragment_profile;
    }

    @Override
    public String getTrackedViewName() {
        return "Profile";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The bitmap is parcelled as is; it is null once a picked picture has been saved.
        outState.putParcelable(BITMAP_BUNDLE_KEY, this.bitmap);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        // The restored bitmap is shown the next time handlePictureBitmapChange runs.
        this.bitmap = bundle.getParcelable(BITMAP_BUNDLE_KEY);
    }
}
