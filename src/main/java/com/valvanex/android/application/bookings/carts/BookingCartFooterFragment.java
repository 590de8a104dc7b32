/*
 * Shows the booking cart footer: links that open the app's and the supplier's terms dialogs, and a
 * reCAPTCHA box that is visible only when the supplier name contains a fixed substring. The
 * supplier comes from the first supplier detail of the reservation's hotel and is restored from
 * the saved bundle when the fragment is recreated. Building the view requests a challenge
 * asynchronously. The ReCaptcha callbacks then switch the progress bar and the widget on and off,
 * and verification results land in two static flags shared by every instance.
 */
package com.valvanex.android.application.bookings.carts;

import android.lib.recaptcha.ReCaptcha;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.termsandconditions.AlertDialogTermsAndConditionsFragment;
import com.valvanex.android.application.termsandconditions.SupplierTermsAndConditionsFragment;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.suppliers.Supplier;

import java.util.Locale;

public class BookingCartFooterFragment extends AbstractFragment implements View.OnClickListener,
                                                                           ReCaptcha.OnShowChallengeListener,
                                                                           ReCaptcha.OnVerifyAnswerListener {

    /**
     * Bundle key used to save and restore the supplier.
     */
    private static final String SUPPLIER_BUNDLE_KEY = "SUPPLIER";

    /**
     * PUBLIC_KEY is sent when loading a challenge and PRIVATE_KEY when verifying an answer.
     */
    private static final String PUBLIC_KEY = "YOUR_RECAPTCHA_SITE_KEY";
    private static final String PRIVATE_KEY = "YOUR_RECAPTCHA_SECRET_KEY";

    private DGTextView valvanexLink;
    private DGTextView supplierLink;
    private Supplier supplier;

    /**
     * Static, so the last verification result is shared by all instances and outlives this
     * fragment. It starts false and onAnswerVerified sets it.
     */
    public static boolean captchaVerified = false;

    /**
     * Set to true when verify is pressed with an empty answer, and to false when a non-empty
     * answer is sent.
     */
    public static boolean captchaEmpty = false;

    /**
     * ReCaptcha
     */
    private ReCaptcha reCaptcha;
    private ProgressBar progress;
    private EditText answer;

    public static final String TERMS_AND_CONDITIONS_DIALOG_TAG = "TERMS_AND_CONDITIONS";

    /**
     * Built through the dependency injector. The supplier is set on the instance and not placed in
     * the arguments, so only onSaveInstanceState keeps it when the fragment is recreated.
     */
    public static BookingCartFooterFragment newInstance(Reservation reservation) {
        BookingCartFooterFragment instance = DependencyInjectorHelper.inject(BookingCartFooterFragment.class);
        instance.setSupplierFromReservation(reservation);
        return instance;
    }

    /**
     * Root view, kept so that later callbacks can find the captcha box.
     */
    View v;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout named by getLayoutRes.
        this.v = super.onCreateView(inflater, container, savedInstanceState);

        this.valvanexLink = this.searchView(R.id.fragment_booking_cart_terms_and_conditions_valvanex, this.v, DGTextView.class);
        this.valvanexLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleValvanexClick();
            }
        });

        this.supplierLink = this.searchView(R.id.fragment_booking_cart_terms_and_conditions_supplier, this.v, DGTextView.class);
        this.supplierLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSupplierClick();
            }
        });

        this.reCaptcha = (ReCaptcha) this.v.findViewById(R.id.recaptcha);
        this.progress =  (ProgressBar) this.v.findViewById(R.id.progress);
        this.answer = (EditText) this.v.findViewById(R.id.answer);

        this.v.findViewById(R.id.verify).setOnClickListener(this);
        this.v.findViewById(R.id.reload).setOnClickListener(this);

        // The challenge is requested before refreshView decides visibility, so it loads even when
        // the box ends up hidden.
        showChallenge();
        refreshView();
        return this.v;
    }

    /**
     * With no supplier, the box is hidden and the supplier link keeps its layout text. Otherwise
     * the link shows the supplier name, and the box is shown only when that name contains the
     * fixed substring.
     */
    private void refreshView() {
        if (this.supplier == null) {
            v.findViewById(R.id.captcha_box).setVisibility(View.GONE);
            return;
        }
        this.supplierLink.setText(supplier.getName());

        if(supplier.getName().contains("Amoma")){
            v.findViewById(R.id.captcha_box).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.captcha_box).setVisibility(View.GONE);
        }
    }

    private void handleValvanexClick() {
        AlertDialogFragment.newInstance(AlertDialogTermsAndConditionsFragment.newInstance(), null).show(this.getChildFragmentManager(), BookingCartFooterFragment.TERMS_AND_CONDITIONS_DIALOG_TAG);
    }

    private void handleSupplierClick() {
        // Copies the terms value into the URL field before the dialog opens. Any failure of that
        // copy is ignored, and the dialog opens anyway, even when supplier is null.
        if (this.supplier != null && this.supplier.getTermsAndConditions() != null) {
            try {
                this.supplier.setTermsAndConditionsURL(this.supplier.getTermsAndConditions());
            } catch (Exception e) {
                /* no-op */
            }
        }
        AlertDialogFragment.newInstance(SupplierTermsAndConditionsFragment.newInstance(this.supplier), null).show(this.getChildFragmentManager(), BookingCartFooterFragment.TERMS_AND_CONDITIONS_DIALOG_TAG);
    }

    /**
     * A missing link anywhere in the chain leaves the current supplier unchanged rather than
     * clearing it. Only the first supplier detail is used.
     */
    public void setSupplierFromReservation(Reservation reservation) {
        if (reservation == null
            || reservation.getHotel() == null
            || reservation.getHotel().getSupplierDetails() == null
            || reservation.getHotel().getSupplierDetails().size() < 1) {
            return;
        }
        this.supplier = reservation.getHotel().getSupplierDetail(0).getSupplier();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_booking_cart_footer;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable(BookingCartFooterFragment.SUPPLIER_BUNDLE_KEY, this.supplier);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        this.supplier = bundle.getParcelable(BookingCartFooterFragment.SUPPLIER_BUNDLE_KEY);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.verify:
                verifyAnswer();
                break;
            case R.id.reload:
                showChallenge();
                break;
            default:
                break;
        }
    }

    /**
     * Hides the progress bar in both cases. On failure the widget stays hidden and only a toast
     * appears.
     */
    @Override
    public void onChallengeShown(boolean shown) {
        progress.setVisibility(View.GONE);
        if (shown) {
            reCaptcha.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getContext(), R.string.show_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Success hides the whole box and sets the static flag; failure clears the flag. A new
     * challenge is requested in both cases.
     */
    @Override
    public void onAnswerVerified(boolean success) {
        if (success) {
            Toast.makeText(getContext(), R.string.verification_success, Toast.LENGTH_SHORT).show();
            v.findViewById(R.id.captcha_box).setVisibility(View.GONE);
            BookingCartFooterFragment.captchaVerified = true;
        } else {
            Toast.makeText(getContext(), R.string.verification_failed, Toast.LENGTH_SHORT).show();
            BookingCartFooterFragment.captchaVerified = false;
        }
        showChallenge();
    }

    /**
     * Shows the progress bar and hides the widget until onChallengeShown reports back. The
     * challenge language follows the preferred locale's language code, for example "fr" for a
     * French locale.
     */
    private void showChallenge() {
        progress.setVisibility(View.VISIBLE);
        reCaptcha.setVisibility(View.GONE);


        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

        reCaptcha.setLanguageCode(prefLocale.getLanguage());

        reCaptcha.showChallengeAsync(PUBLIC_KEY, this);
    }

    private void verifyAnswer() {
        // An empty answer sends no request and only shows a hint toast. Otherwise the typed text
        // is sent while the progress bar shows. captchaEmpty is set at once, before the
        // asynchronous result arrives.
        if (TextUtils.isEmpty(answer.getText())) {
            Toast.makeText(getContext(), R.string.instruction, Toast.LENGTH_SHORT).show();
            BookingCartFooterFragment.captchaEmpty = true;
        } else {
            progress.setVisibility(View.VISIBLE);
            reCaptcha.verifyAnswerAsync(PRIVATE_KEY, answer.getText().toString(), this);
            BookingCartFooterFragment.captchaEmpty = false;
        }
    }
}
