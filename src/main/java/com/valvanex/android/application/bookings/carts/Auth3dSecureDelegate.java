/*
 * Runs the 3-D Secure step of a booking through one shared coordinator that links the booking cart
 * fragment with two dialogs. startAuthenticationProcess shows a notice dialog, which parses a JSON
 * array of per-room entries into mAuthDetailsList and lists the booked rooms. Its continue button
 * opens a web view dialog for the first entry that still has no PaRes. Each web view reports back
 * to onSingleAuthenticationComplete, which merges the result by resRoomId and then either opens
 * the next pending entry or hands the whole list to the cart fragment on the UI thread.
 * getInstance must be called first, since it installs the list and the fragment that the other
 * methods use.
 */
package com.valvanex.android.application.bookings.carts;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.utils.DimensionUtils;
import com.valvanex.android.R;
import com.valvanex.android.domains.classes.data.CreditCardData;
import com.valvanex.android.domains.classes.data.FinalizeBookingData;
import com.valvanex.android.domains.classes.data.FinalizeBookingRoomData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Auth3dSecureDelegate implements On3dSecureSingleAuthenticationComplete {

    /**
     * The one shared instance outlives any fragment, so getInstance replaces the fragment and list
     * it holds on every call.
     */
    private static Auth3dSecureDelegate sInstance;

    private BookingCartFragment mBookingCartFragment;

    /**
     * Holds one entry per resRoomId, because AuthDetails equality compares only that id. Insertion
     * order decides which room is authenticated next.
     */
    private ArrayList<AuthDetails> mAuthDetailsList;

    private CreditCardData mCreditCardData;

    /**
     * Booking summary kept from startAuthenticationProcess and passed to the notice dialog, which
     * reads its room list.
     */
    private FinalizeBookingData mFinalizeBookingData;

    /**
     * Private, so instances come only from getInstance, which also sets the list; a bare instance
     * would have a null list.
     */
    private Auth3dSecureDelegate() {
    }

    /**
     * Creates the instance lazily, then on every call resets the list to empty and rebinds the
     * fragment, so entries left from an earlier flow are dropped.
     */
    public static final Auth3dSecureDelegate getInstance(BookingCartFragment bookingCartFragment) {
        if (sInstance == null) {
            sInstance = new Auth3dSecureDelegate();
        }
        sInstance.setmAuthDetailsList(new ArrayList<AuthDetails>());
        sInstance.setmBookingCartFragment(bookingCartFragment);
        return sInstance;
    }

    /**
     * Skips an entry whose resRoomId is already present, because contains relies on
     * AuthDetails.equals. The first copy for a room wins: two JSON entries with resRoomId 7 leave
     * one entry holding the first entry's URLs.
     */
    public final void addAuthDetails(AuthDetails authDetails) {
        if (!mAuthDetailsList.contains(authDetails)) {
            mAuthDetailsList.add(authDetails);
        }
    }

    /**
     * Returns the first entry, in insertion order, whose PaRes is still null. It returns null when
     * every entry has a PaRes or the list is empty. Example: with rooms 11 and 12 where only 11
     * has a PaRes, it returns 12. It logs each entry it passes.
     */
    private final AuthDetails getNextAuthDetails() {
        for (AuthDetails authDetails : mAuthDetailsList) {
            LogManager.d("3DSecure " + authDetails.getResRoomId() + " : " + (authDetails.getCreditCardPasPaRes() == null ? "NULL" : authDetails.getCreditCardPasPaRes()));
            if (!authDetails.isSuccess()) {
                LogManager.d("3DSecure Found: " + authDetails.toString());
                return authDetails;
            }
        }
        return null;
    }

    /**
     * Finds the stored entry with the same resRoomId and copies the other fields onto it, so the
     * list keeps its original objects. A result for an unknown room id changes nothing.
     */
    private final void updateAuthDetailsList(AuthDetails updateAuthDetails) {
        for (AuthDetails authDetails : mAuthDetailsList) {
            if (authDetails.getResRoomId() == updateAuthDetails.getResRoomId()) {
                authDetails.update(updateAuthDetails);
                break;
            }
        }
    }

    /**
     * Stores the booking data and shows the notice dialog in the cart fragment's child fragment
     * manager. The JSON string is parsed later, when that dialog builds its view.
     */
    public final void startAuthenticationProcess(String authDetailsArrayString,FinalizeBookingData bookingDataModel) {
        mFinalizeBookingData = bookingDataModel;
        create3DSecureDialog(getmBookingCartFragment().getChildFragmentManager(),authDetailsArrayString,mFinalizeBookingData);
    }

    /**
     * Hands both inputs to the dialog through its arguments bundle, keyed by the class names that
     * Custom3DSecureDialog reads back.
     */
    public final void create3DSecureDialog(FragmentManager fragmentManager,String authDetailsArrayString,
                                           FinalizeBookingData bookingDataModel) {
        Custom3DSecureDialog custom3DSecureDialog = new Custom3DSecureDialog();
        Bundle args = new Bundle();
        args.putString(AuthDetails.class.getName(), authDetailsArrayString);
        args.putParcelable(FinalizeBookingData.class.getName(), bookingDataModel);
        custom3DSecureDialog.setArguments(args);
        custom3DSecureDialog.show(fragmentManager, "dialog");
    }

    /**
     * The entry travels in the arguments bundle under the AuthDetails class name. Results come
     * back as an AuthDetails that updateAuthDetailsList matches by resRoomId, not by object
     * identity.
     */
    public final void createWebViewDialog(AuthDetails authDetails) {
        CustomWebViewDialog customWebViewDialog = new CustomWebViewDialog();
        Bundle args = new Bundle();
        args.putParcelable(AuthDetails.class.getName(), authDetails);
        customWebViewDialog.setArguments(args);
        customWebViewDialog.show(getmBookingCartFragment().getChildFragmentManager(), "dialog");
    }

    /**
     * Posts the completion callback onto the UI thread through the dialog's activity, reporting
     * success true with the full list. This method does not dismiss the dialog; it is handed to
     * the cart fragment.
     */
    private final void finishAuthentication(final DialogFragment dialog) {
        dialog.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBookingCartFragment.on3dSecureAuthenticationCompleted(dialog, mAuthDetailsList, true);
            }
        });
    }

    /**
     * View3DSecure calls this when one room finishes. It merges the result, then either opens the
     * next pending entry and dismisses the current web view, or finishes the flow when none
     * remain. Whether an entry is pending depends only on its PaRes, so an entry whose merged
     * PaRes is still null is picked again.
     */
    @Override
    public void onSingleAuthenticationComplete(DialogFragment dialog, AuthDetails authDetails, boolean isSuccess) {
        updateAuthDetailsList(authDetails);
        AuthDetails nextAuthDetails = getNextAuthDetails();
        if (nextAuthDetails != null) {
            createWebViewDialog(nextAuthDetails);
            dialog.dismiss();
        } else {
            finishAuthentication(dialog);
        }
    }

    public void setCreditCard(CreditCardData creditCardData) {
        mCreditCardData = creditCardData;
    }

    /**
     * Web view dialog for one entry. It is a non-static inner class, so it reaches the delegate
     * through its outer instance and passes that instance to View3DSecure as the completion
     * listener.
     */
    @SuppressLint("ValidFragment")
    public final class CustomWebViewDialog extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);

            // Android requires window features to be requested before content is set, which is why
            // this call sits in onCreateDialog.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // The transparent background and centring let the layout's own shape be what shows.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setGravity(Gravity.CENTER);

            View view = inflater.inflate(R.layout.dialogfragment_webview, container, false);

            View3DSecure webView3DSecure = (View3DSecure) view.findViewById(R.id.webview_browser);

            Bundle bundle = this.getArguments();
            AuthDetails authDetails = bundle.getParcelable(AuthDetails.class.getName());

            // View3DSecure runs the browser for this entry and reports to
            // onSingleAuthenticationComplete with this dialog.
            webView3DSecure.openBrowserUsingAuthDetails(this, authDetails, Auth3dSecureDelegate.this);

            return view;
        }

    }

    /**
     * Notice dialog that parses the entries and lists the rooms before authentication starts. Its
     * continue button begins the chain of web view dialogs.
     */
    @SuppressLint("ValidFragment")
    public final class Custom3DSecureDialog extends DialogFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setGravity(Gravity.CENTER);

            final View view = inflater.inflate(R.layout.dialogfragment_3dsecure_notice, container, false);
            try {

                LinearLayout roomContainer = (LinearLayout) view.findViewById(R.id.dialog_3dsecure_rooms_layout);

                Bundle bundle = this.getArguments();

                FinalizeBookingData bookingDataModel = bundle.getParcelable(FinalizeBookingData.class.getName());
                String authDetailsArrayString = bundle.getString(AuthDetails.class.getName());
                // Malformed text throws JSONException here, which the catch block below handles.
                JSONArray authDetailsArray = new JSONArray(authDetailsArrayString);

                // Each element must carry all five keys, because getInt and getString throw when
                // one is missing. PaRes is never read, so every parsed entry starts as pending.
                // addAuthDetails collapses duplicate resRoomIds into the first one.
                for (int i = 0; i < authDetailsArray.length(); i++) {
                    JSONObject authDetailsObject = authDetailsArray.getJSONObject(i);
                    AuthDetails authDetails = new AuthDetails();
                    authDetails.setResRoomId(authDetailsObject.getInt("resRoomId"));
                    authDetails.setAcsURL(authDetailsObject.getString("acsURL"));
                    authDetails.setItineraryId(authDetailsObject.getString("itineraryId"));
                    authDetails.setPaReq(authDetailsObject.getString("paReq"));
                    authDetails.setTermURL(authDetailsObject.getString("termURL"));
                    addAuthDetails(authDetails);
                }

                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full-width rows of wrapped
                // height with an 8dp bottom margin.
                LinearLayout.LayoutParams roomTvParams = new LinearLayout.LayoutParams(-1, -2);
                roomTvParams.bottomMargin = DimensionUtils.convertDpToPxSize(getContext(), 8);
                // Adds one row per booked room type, for example "2 x " followed by the room name.
                for (FinalizeBookingRoomData bookingRoomData : bookingDataModel.getBookingRoomDatas()) {

                    TextView textViewValvanex = new TextView(getActivity());
                    textViewValvanex.setLayoutParams(roomTvParams);
                    textViewValvanex.setText(bookingRoomData.getNumberOfRooms() + " x " + bookingRoomData.getRoomName());
                    textViewValvanex.setTextColor(ContextCompat.getColor(getContext(),R.color.l_grape));
                    roomContainer.addView(textViewValvanex);
                }
                // Cancel only dismisses the dialog; the cart fragment gets no completion callback
                // on this path.
                android.widget.Button button = (android.widget.Button) view.findViewById(R.id.dialog_3dsecure_cancel_btn);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                final android.widget.Button button2 = (android.widget.Button) view.findViewById(R.id.dialog_3dsecure_continue_btn);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starts the first pending entry. If the array was empty or every entry is
                        // already complete, it reports success at once with no web view. The
                        // dialog dismisses in both cases.
                        AuthDetails nextAuthDetails = getNextAuthDetails();
                        if (nextAuthDetails != null) {
                            createWebViewDialog(nextAuthDetails);
                        } else {
                            mBookingCartFragment.on3dSecureAuthenticationCompleted(Custom3DSecureDialog.this, mAuthDetailsList, true);
                        }
                        dismiss();
                    }
                });
            } catch (JSONException e) {
                // On a parse failure the cart fragment gets success false along with the list as
                // it stands, which keeps any entries added before the failure. The inflated view
                // is still returned below.
                LogManager.e("Dialog Could not parse JSON array. Corrupt + " + e.getMessage());
                mBookingCartFragment.on3dSecureAuthenticationCompleted(Custom3DSecureDialog.this, mAuthDetailsList, false);
                dismiss();
            }

            return view;
        }

    }

    /**
     * @return the mAuthDetailsList
     */
    public ArrayList<AuthDetails> getmAuthDetailsList() {
        return mAuthDetailsList;
    }

    /**
     * @param mAuthDetailsList the mAuthDetailsList to set
     */
    public void setmAuthDetailsList(ArrayList<AuthDetails> mAuthDetailsList) {
        // Replacing the list discards all progress; getInstance does this at the start of each
        // flow.
        this.mAuthDetailsList = mAuthDetailsList;
    }

    /**
     * @return the mBookingCartFragment
     */
    public BookingCartFragment getmBookingCartFragment() {
        return mBookingCartFragment;
    }

    /**
     * @param mBookingCartFragment the mBookingCartFragment to set
     */
    public void setmBookingCartFragment(BookingCartFragment mBookingCartFragment) {
        this.mBookingCartFragment = mBookingCartFragment;
    }
}
