/*
 * Presents a list of invitation channels (message, email, Facebook, Twitter, Google+, WhatsApp,
 * LinkedIn) and sends the user's referral invitation through whichever one is tapped. On view
 * creation it shows a loading screen and fetches the referral campaign configuration; that
 * configuration, together with the referral account details passed to newInstance, feeds
 * getInvitationMessage, which builds every channel's text. Intent-based shares are started on the
 * host activity with a channel-specific request code, and onActivityResult maps successful results
 * back to a one-letter source code that is reported to the referral service and to tracking.
 * LinkedIn posts directly through its SDK, and email goes through a dialog whose listener
 * callbacks (onShare, onEmailError) lead to a user-service call. Dialog listeners are reattached
 * after recreation, and the fetched state plus the last email address survive through the
 * saved-instance bundle.
 */
package com.valvanex.android.application.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zaltarix.libraries.bootstrap.interfaces.activities.IActivityResultListener;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.activities.DGActivity;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGImageView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.linkedin.platform.APIHelper;
import com.linkedin.platform.LISessionManager;
import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;
import com.valvanex.android.R;
import com.valvanex.android.application.bookings.DialUtils;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.currencies.CurrencyUtils;
import com.valvanex.android.application.invite.cells.InviteChannelCellDrawer;
import com.valvanex.android.application.invite.cells.InviteChannelCellHolder;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.data.ReferralCustomerTokenableData;
import com.valvanex.android.domains.classes.data.ReferralInviteData;
import com.valvanex.android.domains.classes.data.ShareInviteCodeByEmailData;
import com.valvanex.android.domains.classes.referrals.ReferralCampaignActionElement;
import com.valvanex.android.domains.classes.results.CommonResult;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralCampaignActionResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.results.ResultCode;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.users.IUserManager;
import com.valvanex.android.domains.interfaces.users.IUserService;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class InviteChannelsFragment extends AbstractAppendableListFragment implements IAlertDialogDefaultChildFragmentListener, IActivityResultListener, IShareByMailFragmentListener {
    /**
     * Public static tags ending in "DIALOG_TAG" are found by reflection in
     * restoreListenersOnAlertDialogs, so a new dialog tag must keep this naming and visibility to
     * get its listener reattached after recreation.
     */
    public static final String RETRY_DIALOG_TAG = "RETRY_REQUEST";
    public static final String CALL_DIALOG_TAG = "CALL";

    public static final String EMAIL_DIALOG_TAG = "EMAIL";
    public static final String RETRY_SHARE_DIALOG_TAG = "RETRY_SHARE_DIALOG_TAG";
    /**
     * Private and lacking "DIALOG_TAG" in its name, so the reflective listener restore never picks
     * up this bundle key.
     */
    private static final String EMAIL_BUNDLE_KEY = "EMAIL";

    private static final String REFERRAL_ACCOUNT_DETAILS_RESULT_BUNDLE_KEY = "REFERRAL_ACCOUNT_DETAILS_RESULT";
    private static final String REFERRAL_CAMPAIGN_ACTION_RESULT_BUNDLE_KEY = "REFERRAL_CAMPAIGN_ACTION_RESULT";
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares incoming codes
     * against these, and getRequestFromPrefix maps the one-letter channel prefixes to them.
     */
    private static final int WHATSAPP_REQUEST_CODE = 891;
    private static final int FACEBOOK_REQUEST_CODE = 123;
    private static final int TWITTER_REQUEST_CODE = 456;
    private static final int LINKEDIN_REQUEST_CODE = 234;
    private static final int GOOGLE_REQUEST_CODE = 345;
    private static final int FOURSQUARE_REQUEST_CODE = 567;
    private static final int MAIL_REQUEST_CODE = 678;
    private static final int SMS_REQUEST_CODE = 789;
    private static final int DEFAULT_REQUEST_CODE = 912;

    /**
     * Supplies the referral code used in every message and in the email share; it must be set
     * before any share runs, since getInvitationMessage and onShare dereference it without a null
     * check.
     */
    private ReferralAccountDetailsResult referralAccountDetails;
    /**
     * Stays null until the campaign request succeeds (or is restored from the bundle); while null,
     * messages use the no-campaign text without a reward amount.
     */
    private ReferralCampaignActionResult referralCampaignAction;
    private IReferralService referralService;
    private IUserManager userManager;
    private IUserService userService;
    /**
     * Remembers the address of a failed email share so confirming the retry dialog can resend it,
     * and so the retry still works after the fragment is recreated.
     */
    private String email;

    /**
     * Obtains the fragment from the injector instead of a constructor, then attaches the account
     * details that all message building depends on.
     */
    public static InviteChannelsFragment newInstance(ReferralAccountDetailsResult referralAccountDetails) {
        InviteChannelsFragment fragment = DependencyInjectorHelper.inject(InviteChannelsFragment.class);
        fragment.setReferralAccountDetails(referralAccountDetails);
        return fragment;
    }

    /**
     * LinkedIn permissions requested at sign-in: reading the basic profile and writing shares, the
     * latter being needed for the post made in shareLinkedIn.
     */
    private static Scope buildScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.W_SHARE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The loading screen is shown before the campaign request starts; the request callback
        // dismisses it on every outcome.
        presentFragment(LoadingFragment.newInstance());
        TrackingManager.getSharedInstance().track("Invite a Friend");
        // Runs on each view creation, so returning to this fragment refetches the campaign
        // configuration.
        sendRequest();
        // The Facebook SDK must be initialized before shareFacebook builds a ShareDialog; this
        // guard avoids initializing twice.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getContext());
        }
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.setApplicationName("Valvanex App");
        // Runs after the view is built so dialogs recreated by the child fragment manager point
        // back at this instance instead of the destroyed one.
        restoreListenersOnAlertDialogs();

        return v;
    }

    // Reattaches this fragment as listener on dialogs restored under any public "*DIALOG_TAG" tag
    protected void restoreListenersOnAlertDialogs() {
        // Only worth scanning when the child fragment manager already holds fragments, which is
        // the case after recreation with dialogs open.
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
            // getFields returns only public fields, inherited ones included; in this class the
            // four public tag constants match the filter below.
            Field[] fields = this.getClass().getFields();
            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);
                        String dialogTag = null;
                        try {
                            // The fields are static, so the instance argument is ignored; a failed
                            // read leaves the tag null and that field is skipped.
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                        }
                        if (dialogTag != null) {
                            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {
                                Method setListenerMethod = null;
                                try {
                                    // Dialogs without a public
                                    // setListener(IAlertDialogFragmentListener) make getMethod
                                    // throw, leaving the method null so the dialog is silently
                                    // skipped.
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
                                } catch (Exception e) {
                                }
                                if (setListenerMethod != null) {
                                    try {
                                        setListenerMethod.invoke(dialogFragment, this);
                                    } catch (Exception e) {

                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Fetches the campaign configuration that decides whether invitation texts mention a reward
     * amount, authenticating with the connected user's id and secured token.
     */
    private void sendRequest() {

        ReferralCustomerTokenableData data = new ReferralCustomerTokenableData();
        data.setSecuredToken(this.getConnectedUser().getSecuredToken());
        data.setCustomerId(this.getConnectedUser().getId());

        this.getReferralService().getCampaignActionConfig(data, new AbstractLTaskResultListener<ReferralCampaignActionResult>() {
            @Override
            public void onResult(TaskResponse<ReferralCampaignActionResult> response) {
                super.onResult(response);

                // On an exception or an empty result the retry dialog is shown and
                // referralCampaignAction keeps its previous value, so messages fall back to the
                // no-campaign wording.
                if (response.getException() == null) {
                    if (response.getResult() != null) {
                        referralCampaignAction = response.getResult();
                    } else {
                        //No result: unknown error message
                        AlertDialogUtils.showRetryDialog(getActivity(), getChildFragmentManager(), InviteChannelsFragment.this, RETRY_DIALOG_TAG, InviteChannelsFragment.this.getString(R.string.dialog_message_error_unknown));
                    }
                } else {
                    //Exception
                    AlertDialogUtils.showRetryDialog(getActivity(), getChildFragmentManager(), InviteChannelsFragment.this, RETRY_DIALOG_TAG, response.getException());
                }

                // Dismisses the loading fragment presented in onCreateView, whatever the outcome
                // above.
                InviteChannelsFragment.this.dismissFragment();
            }
        });
    }

    @Override
    protected void configureAdapter() {
        // Fills the list once with the fixed channel entries; there is no paging, so the extra
        // data argument is null.
        this.getAdapter().appendData(this.buildInviteChannelsList(), null);
    }

    /**
     * Row order here is the order shown on screen; each holder's label resource also acts as the
     * channel key matched in onCellClick.
     */
    private List<? extends Parcelable> buildInviteChannelsList() {
        List<InviteChannelCellHolder> holders = new ArrayList<>();
        holders.add(new InviteChannelCellHolder(R.drawable.invite_by_message, R.string.invite_by_message, R.color.l_invite_message));
        holders.add(new InviteChannelCellHolder(R.drawable.invite_by_email, R.string.invite_by_email, R.color.l_invite_email));
        holders.add(new InviteChannelCellHolder(R.drawable.invite_by_facebook, R.string.invite_by_facebook, R.color.l_facebook_blue));
        holders.add(new InviteChannelCellHolder(R.drawable.invite_by_twitter, R.string.invite_by_twitter, R.color.l_twitter_blue));
        holders.add(new InviteChannelCellHolder(R.drawable.invite_by_google_plus, R.string.invite_by_google_plus, R.color.l_google_plus_red));
        holders.add(new InviteChannelCellHolder(R.drawable.invite_by_whatsapp, R.string.invite_by_whatsapp, R.color.l_whatsapp_green));
        holders.add(new InviteChannelCellHolder(R.drawable.invite_by_linkedin, R.string.invite_by_linkedin, R.color.l_linkedin_blue));
        return holders;
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {
        // Non-holder items are ignored, and a holder with an unmatched label does nothing, so a
        // new channel needs both a row in buildInviteChannelsList and a case here.
        Object object = adapter.getItem(index);
        if (object instanceof InviteChannelCellHolder) {
            InviteChannelCellHolder item = (InviteChannelCellHolder) object;
            switch (item.getLabelRes()) {
                case R.string.invite_by_email:
                    // Wraps the email-entry fragment in an alert dialog with this fragment as
                    // listener; the entered address comes back through onShare or onEmailError.
                    AlertDialogFragment.newInstance(ShareByMailFragment.newInstance(this), this).show(getChildFragmentManager(), EMAIL_DIALOG_TAG);
                    break;
                case R.string.invite_by_facebook:
                    shareFacebook();

                    break;
                case R.string.invite_by_twitter:
                    // Each one-letter prefix both starts the referral code embedded in the message
                    // and selects the request code used when the activity result comes back.
                    shareSocial(getActivity(), "T", "com.twitter.android");
                    break;
                case R.string.invite_by_whatsapp:
                    shareSocial(getActivity(), "W", "com.whatsapp");

                    break;
                case R.string.invite_by_message:
                    shareSms(getActivity(), "S");
                    break;
                case R.string.invite_by_google_plus:
                    shareSocial(getActivity(), "G", "com.google.android.apps.plus");
                    break;
                case R.string.invite_by_linkedin:
                    shareLinkedIn(getActivity(), "L", "com.linkedin.android");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shares a link post through the Facebook SDK dialog, using the "F" variant of the invitation
     * text as description and the configured app URL as the link.
     */
    private void shareFacebook() {
        ShareDialog dial = new ShareDialog(getActivity());
        ShareLinkContent.Builder slc = new ShareLinkContent.Builder();
        slc.setContentDescription(getInvitationMessage("F"));
        slc.setContentTitle(getString(R.string.app_name));
        slc.setContentUrl(Uri.parse(getString(R.string.valvanex_app_url)));
        dial.show(slc.build());
    }


    /**
     * Opens an SMS composer prefilled with the invitation text; the text goes both in EXTRA_TEXT
     * and in "sms_body" so different messaging apps can pick it up.
     */
    public void shareSms(Activity activity, String prefix) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setType("text/plain");
            String shareMessage = getInvitationMessage(prefix);
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            intent.putExtra("sms_body", shareMessage);
            intent.putExtra("exit_on_sent", true);
            // On Android, setData clears any type set earlier, so the intent resolves on the
            // "sms:" URI alone.
            intent.setData(Uri.parse("sms:"));
            // Started on the activity rather than the fragment, so the request code reaches
            // onActivityResult unmodified; the SMS result is reported as source "S" only when
            // RESULT_OK comes back.
            getActivity().startActivityForResult(intent, getRequestFromPrefix(prefix));
        } catch (Exception e) {
            // Reached when no app can handle the intent, for example when
            // ActivityNotFoundException is thrown.
            AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.share_sms_no_app_found).show();
            LogManager.e(e);
        }
    }

    @Override
    public void onResume() {
        // Registers this fragment as an activity-result listener on the host, which must be a
        // DGActivity or this cast fails; share results arrive at the activity because the intents
        // are started there.
        super.onResume();
        ((DGActivity) getActivity()).addActivityResultListener(this);
    }

    /**
     * Sends the invitation text as a plain-text ACTION_SEND, limited by setPackage to a single
     * app; when that app is not installed the start throws and the "must have application" dialog
     * is shown instead.
     */
    public void shareSocial(Activity activity, String prefix, String packageName) {
        try {
            Intent sendIntent = new Intent();
            String shareMessage = getInvitationMessage(prefix);
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            sendIntent.setType("text/plain");
            sendIntent.putExtra("exit_on_sent", true);
            sendIntent.setPackage(packageName);
            getActivity().startActivityForResult(sendIntent, getRequestFromPrefix(prefix));
        } catch (Exception e) {
            AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager(), R.string.must_have_application_to_share).show();
            e.printStackTrace();
        }
    }

    /**
     * Signs in with the LinkedIn SDK and, once authenticated, posts the invitation as a share
     * through its REST API; success is reported as source "L" from the API callback rather than
     * from onActivityResult.
     */
    public void shareLinkedIn(Activity activity, String prefix, String packageName) {
        LISessionManager.getInstance(getActivity()).init(getActivity(), buildScope(), new AuthListener() {

            @Override
            public void onAuthSuccess() {
                LogManager.d("onAuthSuccess");
                String url = "https://api.linkedin.com/v1/people/~/shares";
                // Quoted and escaped as a JSON string literal
                String message = JSONObject.quote(getInvitationMessage("L"));
                // Share body: the invitation text as both comment and description, the app name as
                // title, the store page as link, and visibility open to anyone.
                String payload = "{" +
                        "\"comment\":" + message + "," +
                        "\"content\":{" +
                        "\"title\":\"" + InviteChannelsFragment.this.getString(R.string.app_name) + "\"," +
                        "\"submitted-url\":\"https://play.google.com/store/apps/details?id=com.valvanex.android\"," +
                        "\"description\":" + message + "},\"visibility\":{    \"code\":\"anyone\"}}";
                APIHelper apiHelper = APIHelper.getInstance(getActivity().getApplicationContext());
                apiHelper.postRequest(getActivity(), url, payload, new ApiListener() {
                    @Override
                    public void onApiSuccess(ApiResponse apiResponse) {
                        LogManager.d("onApiSuccess");
                        InviteChannelsFragment.this.callReferralInvitationSentService("L", null);
                        TrackingManager.getSharedInstance().track("ReferUs_Action[linkedin]");
                        Toast.makeText(getActivity(), R.string.invite_by_linkedin_success, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onApiError(LIApiError liApiError) {
                        // Only a short toast is shown on failure; nothing is reported to the
                        // referral service.
                        Toast.makeText(getActivity(), R.string.invite_by_linkedin_error, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onAuthError(LIAuthError error) {
                // An authentication failure is only logged; the user sees no message.
                LogManager.d(error);
            }
        }, true);
    }


    /**
     * Maps a channel prefix to its request code, for example "W" gives 891 and "S" gives 789; any
     * unlisted prefix yields 0, which no branch in onActivityResult handles.
     */
    private int getRequestFromPrefix(String prefix) {
        int i;
        switch (prefix) {
            case "T":
                i = TWITTER_REQUEST_CODE;
                break;
            case "F":
                i = FACEBOOK_REQUEST_CODE;
                break;
            case "S":
                i = SMS_REQUEST_CODE;
                break;
            case "W":
                i = WHATSAPP_REQUEST_CODE;
                break;
            case "G":
                i = GOOGLE_REQUEST_CODE;
                break;
            case "L":
                i = LINKEDIN_REQUEST_CODE;
                break;
            case "Q":
                i = FOURSQUARE_REQUEST_CODE;
                break;
            case "M":
                i = MAIL_REQUEST_CODE;
                break;
            case "N":
                i = DEFAULT_REQUEST_CODE;
                break;
            default:
                i = 0;
        }
        return i;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first on every result so the LinkedIn SDK can complete its sign-in flow
        // started in shareLinkedIn.
        LISessionManager.getInstance(getActivity()).onActivityResult(getActivity(),
                requestCode, resultCode, data);
        // Each channel is credited only on RESULT_OK; any other result code is only logged, so a
        // cancelled share is never reported.
        if (requestCode == SMS_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                TrackingManager.getSharedInstance().track("ReferUs_Action[text]");
                callReferralInvitationSentService("S", null);
            } else {
                LogManager.d("SMS NOT SENT");
            }
        } else if (requestCode == WHATSAPP_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                callReferralInvitationSentService("W", null);
                TrackingManager.getSharedInstance().track("ReferUs_Action[whatsapp]");
            } else {
                LogManager.d("WHATSAPP MSG NOT SENT");
            }
        } else if (requestCode == MAIL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                callReferralInvitationSentService("M", null);
                TrackingManager.getSharedInstance().track("ReferUs_Action[mail]");
            } else {
                LogManager.d("MAIL NOT SENT");
            }
        } else if (requestCode == FACEBOOK_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Facebook and Twitter report the target "WORLD"; all other channels report a null
                // target.
                callReferralInvitationSentService("F", "WORLD");
                TrackingManager.getSharedInstance().track("ReferUs_Action[facebook]");
            } else {
                LogManager.d("FACEBOOK NOT SENT");
            }
        } else if (requestCode == TWITTER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                callReferralInvitationSentService("T", "WORLD");
                TrackingManager.getSharedInstance().track("ReferUs_Action[twitter]");
            } else {
                LogManager.d("TWITTER NOT SENT");
            }
        } else if (requestCode == LINKEDIN_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                callReferralInvitationSentService("L", null);
                TrackingManager.getSharedInstance().track("ReferUs_Action[linkedin]");
            } else {
                LogManager.d("LINKEDIN NOT SENT");
            }
        } else if (requestCode == GOOGLE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                callReferralInvitationSentService("G", null);
                TrackingManager.getSharedInstance().track("ReferUs_Action[googleplus]");
            } else {
                LogManager.d("GOOGLE PLUS NOT SENT");
            }
        } else if (requestCode == FOURSQUARE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                callReferralInvitationSentService("Q", null);
            } else {
                LogManager.d("FOURSQUARE NOT SENT");
            }
        }

    }

    /**
     * Reports a sent invitation to the referral service under its one-letter source; a null source
     * sends nothing.
     */
    private void callReferralInvitationSentService(String invitationSource, String invitationTarget) {
        if (invitationSource != null) {


            ReferralInviteData data = new ReferralInviteData();

            data.setCustomerId(this.getConnectedUser().getId());
            data.setSecuredToken(this.getConnectedUser().getSecuredToken());
            data.setInvitationSource(invitationSource);
            data.setInvitationTarget(invitationTarget);
            this.getReferralService().createPendingActionAfterInvitation(data, new AbstractLTaskResultListener<ReferralDefaultResult>() {
                @Override
                public void onResult(TaskResponse<ReferralDefaultResult> response) {
                    super.onResult(response);

                    // The outcome is only logged as SUCCESS or FAIL; no error is shown to the user
                    // either way.
                    if (response.getException() == null) {
                        if (response.getResult() != null && response.getResult().getStatus() == Boolean.TRUE) {
                            LogManager.d("referralInvitationSent " + data.getInvitationSource() + " SUCCESS");
                        } else {
                            LogManager.d("referralInvitationSent " + data.getInvitationSource() + " FAIL");
                        }
                    } else {
                        LogManager.d("referralInvitationSent " + data.getInvitationSource() + " FAIL");
                    }
                }
            });
        }
    }

    /**
     * Builds the invitation text: the referral code is the prefix joined to the account code, for
     * example prefix "T" with code "AB12" gives "TAB12", followed by a store link for this app's
     * package.
     */
    private String getInvitationMessage(String referralCodePrefix) {
        String message = null;
        String referralCode = referralCodePrefix + referralAccountDetails.getCode();
        String appLink = "market://details?id=" + getContext().getPackageName();
        int messageRes = R.string.refer_us_message;
        int messageNoCampaignRes = R.string.refer_us_message_nocampaign;
        // Twitter gets its own pair of string resources; every other prefix uses the default pair.
        if (referralCodePrefix.equals("T")) {
            messageRes = R.string.refer_us_twitter_message;
            messageNoCampaignRes = R.string.refer_us_twitter_message_nocampaign;
        }
        // The first element keyed "REGISTERED_REFERRED" with a non-null value supplies the reward
        // amount, formatted with its currency, and ends the loop.
        if (referralCampaignAction != null && referralCampaignAction.getElements() != null && !referralCampaignAction.getElements().isEmpty()) {
            for (ReferralCampaignActionElement element : referralCampaignAction.getElements()) {

                if (element.getKey().equals("REGISTERED_REFERRED")) {
                    if (element.getValue() != null) {
                        String referralMoneySum = CurrencyUtils.getFormattedString(element.getValue().getAmount().doubleValue(), element.getValue().getCurrency());
                        // Reward format arguments in order: user's first name, referral code,
                        // formatted amount, store link.
                        message = String.format(getString(messageRes), this.getConnectedUser().getFirstName(), referralCode, referralMoneySum, appLink);
                        break;
                    }
                }
            }

        }
        // Fallback when no campaign data has loaded or no matching element carries a value: first
        // name, referral code and store link, with no amount.
        if (message == null) {
            message = String.format(getString(messageNoCampaignRes), this.getConnectedUser().getFirstName(), referralCode, appLink);
        }
        return message;
    }

    public void setReferralAccountDetails(ReferralAccountDetailsResult referralAccountDetails) {
        this.referralAccountDetails = referralAccountDetails;
    }

    /**
     * Created lazily through the injector on first use and cached; getReferralService and
     * getIUserService follow the same pattern.
     */
    public IUserManager getUserManager() {
        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return this.userManager;
    }

    public IReferralService getReferralService() {
        if (this.referralService == null) {
            this.referralService = DependencyInjectorHelper.inject(IReferralService.class);
        }
        return this.referralService;
    }

    private LoggedUser getConnectedUser() {
        // Every request and message reads the user from here, so a connected user is required
        // before any share or service call.
        return this.getUserManager().getConnectedUser();
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new InviteChannelCellDrawer(this.getActivity());
    }


    @Override
    public NavigationBarItem getNavigationBarItem(final Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.invite_and_earn);

        // Adds a phone button to the navigation bar; tapping it opens the call confirmation
        // dialog.
        DGImageView callImageView = (DGImageView) inflateView(context, R.layout.top_bar_img_button_view);
        callImageView.setImageResource(R.drawable.phone_icon);
        callImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleCallButton();
            }
        });

        item.setRightBarViews(callImageView);

        return item;
    }

    /**
     * Confirm-style dialog tagged CALL_DIALOG_TAG; its positive button comes back through
     * onPositiveButtonClick, which starts the support call.
     */
    private void handleCallButton() {
        AlertDialogFragmentBuilder alertBuilder = AlertDialogFragmentBuilder.newInstance(getActivity(), getChildFragmentManager());
        alertBuilder.setTitle(R.string.call_us);
        alertBuilder.setIcon(R.drawable.phone_my_bookings);
        alertBuilder.setText(R.string.call_us_text);
        alertBuilder.setIsConfirmAlertDialog(true);
        alertBuilder.setListener(this);
        alertBuilder.setListenerTag(CALL_DIALOG_TAG);
        alertBuilder.show();
    }

    @Override
    public void onPositiveButtonClick(String tag) {
        // Dispatches on the dialog tag; a RETRY_SHARE_DIALOG_TAG confirmation resends the email
        // share to the address kept in the email field.
        if (tag.equals(InviteChannelsFragment.CALL_DIALOG_TAG)) {
            callValvanexSupport();
        } else if (tag.equals(InviteChannelsFragment.RETRY_DIALOG_TAG)) {
        } else if (tag.equals(InviteChannelsFragment.RETRY_SHARE_DIALOG_TAG)) {
            onShare(email);

        }

    }

    private void callValvanexSupport() {
        DialUtils.tryCallValvanex(this);
    }

    @Override
    public void onNegativeButtonClick(String tag) {

    }

    @Override
    public void onCancel(String tag) {

    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener", IAlertDialogFragmentListener.class);
            } catch (Exception e) {
            }
            if (setListenerMethod != null) {
                try {
                    setListenerMethod.invoke(restoredFragment, this);
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_invite_channels;
    }

    @Override
    public String getTrackedViewName() {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The two results are stored as Parcelables and the pending email address as a string;
        // onReceiveBundle reads them back under the same keys.
        outState.putParcelable(REFERRAL_ACCOUNT_DETAILS_RESULT_BUNDLE_KEY, this.referralAccountDetails);
        outState.putParcelable(REFERRAL_CAMPAIGN_ACTION_RESULT_BUNDLE_KEY, this.referralCampaignAction);
        outState.putString(EMAIL_BUNDLE_KEY, this.email);
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        super.onReceiveBundle(bundle);
        this.referralAccountDetails = bundle.getParcelable(REFERRAL_ACCOUNT_DETAILS_RESULT_BUNDLE_KEY);
        this.referralCampaignAction = bundle.getParcelable(REFERRAL_CAMPAIGN_ACTION_RESULT_BUNDLE_KEY);
        this.email = bundle.getString(EMAIL_BUNDLE_KEY);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Only a service that was already created is cancelled, so stopping the fragment before
        // any request never triggers injection.
        if (this.referralService != null) {
            this.referralService.cancel();
        }
    }

    @Override
    public void onShare(final String email) {
        ShareInviteCodeByEmailData data = new ShareInviteCodeByEmailData();
        data.setUserId(getConnectedUser().getId());
        data.setReceiverEmail(email);
        data.setSecuredToken(getConnectedUser().getSecuredToken());
        data.setFromUser(getConnectedUser().getEmail());
        data.setCode("M" + this.referralAccountDetails.getCode());
        data.setFromUserName(getConnectedUser().getFirstName() + " " + getConnectedUser().getLastName());
        data.setUrl(getString(R.string.valvanex_app_url));
        this.getIUserService().shareInviteCodeByEmail(data, new AbstractLTaskResultListener<CommonResult>() {
            @Override
            public void onResult(TaskResponse<CommonResult> response) {
                super.onResult(response);


                if (response.getException() == null) {
                    // Treated as failure when the result carries any message, has no code, or has
                    // a code other than OK; a null result with no exception falls to the success
                    // branch.
                    if (response.getResult() != null && (response.getResult().getMessage() != null || response.getResult().getCode() == null || !response.getResult().getCode().equals(ResultCode.OK))) {
                        //onServiceError with error message or unknown error message
                        InviteChannelsFragment.this.email = email;
                        AlertDialogUtils.showRetryDialog(InviteChannelsFragment.this.getActivity(), getChildFragmentManager(), InviteChannelsFragment.this, RETRY_SHARE_DIALOG_TAG, response.getResult().getMessage());
                    } else {
                        //Success
                        AlertDialogFragmentBuilder dial = AlertDialogFragmentBuilder.newInstance(InviteChannelsFragment.this.getActivity(), getChildFragmentManager(), getString(R.string.share_email_sucess_dialog_body));
                        dial.setTitle(R.string.share_email_sucess_dialog_title);
                        dial.show();
                    }
                } else {
                    //Exception
                    InviteChannelsFragment.this.email = email;
                    AlertDialogUtils.showRetryDialog(InviteChannelsFragment.this.getActivity(), getChildFragmentManager(), InviteChannelsFragment.this, RETRY_SHARE_DIALOG_TAG, response.getException());
                }
            }
        });
    }

    @Override
    public void onEmailError() {
        // Called by the email-entry dialog when the entered address is rejected; only an error
        // dialog is shown, and no request is sent.
        AlertDialogFragmentBuilder.newInstance(getContext(), this.getChildFragmentManager(), R.string.dialog_message_error_invalid_email).show();
    }

    public IUserService getIUserService() {
        if (this.userService == null) {
            this.userService = DependencyInjectorHelper.inject(IUserService.class);
        }
        return userService;
    }
}
