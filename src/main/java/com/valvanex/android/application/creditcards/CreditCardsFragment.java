/*
 * Shows the connected user's credit cards in an appendable list, either for managing them or for
 * picking one into a CreditCardHolder. requestData fetches the cards through the payment service,
 * filters them by the accepted types, settles which card the holder points at and fills the
 * adapter. onDataLoaded then swaps in an empty-state screen or removes the overlay. Cell clicks
 * either save the card as default or open the editor, and failed calls are re-sent up to three
 * times before a dialog appears. The holder and the accepted types survive recreation through the
 * saved bundle, and onStop/onStart cancel a running fetch and re-send it.
 */
package com.valvanex.android.application.creditcards;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.component.classes.DGTextView;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragmentBuilder;
import com.valvanex.android.application.common.AlertDialogUtils;
import com.valvanex.android.application.common.IAlertDialogDefaultChildFragmentListener;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.common.NoResultFragment;
import com.valvanex.android.application.creditcards.cells.CreditCardCellDrawer;
import com.valvanex.android.application.creditcards.cells.ICreditCardCellListener;
import com.valvanex.android.application.loading.LoadingFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.tracking.TrackingManager;
import com.valvanex.android.domains.classes.criteria.CreditCardCriteria;
import com.valvanex.android.domains.classes.data.SaveCreditCardData;
import com.valvanex.android.domains.classes.payments.CreditCard;
import com.valvanex.android.domains.classes.payments.CreditCardType;
import com.valvanex.android.domains.classes.results.CreditCardResult;
import com.valvanex.android.domains.classes.results.CreditCardsResult;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.interfaces.payments.IPaymentService;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows the list of the connected user's credit cards and lets the user
 * add, edit or choose the default one.
 */
public class CreditCardsFragment extends AbstractAppendableListFragment implements ICreditCardCellListener,
        IAlertDialogDefaultChildFragmentListener {

    /**
     * Bundle keys written by onSaveInstanceState and read back by onReceiveBundle, so the two must
     * stay in step.
     */
    private static final String CREDIT_CARD_HOLDER_BUNDLE_KEY = "CREDIT_CARD_HOLDER";
    private static final String ACCEPTED_CREDIT_CARD_TYPES_BUNDLE_KEY = "ACCEPTED_CREDIT_CARD_TYPES";

    /**
     * restoreListenersOnAlertDialogs finds these tags by reflection: they must stay public static
     * and keep "DIALOG_TAG" in their names, or reopened dialogs lose their listener.
     */
    public static final String GET_CREDIT_CARDS_RETRY_DIALOG_TAG = "GET_CREDIT_CARDS_RETRY";
    public static final String DEFAULT_CREDIT_CARD_RETRY_DIALOG_TAG = "DEFAULT_CREDIT_CARD_RETRY";

    /**
     * User Manager
     */
    private IUserManager userManager;


    /**
     * Payment Service to get and save credit cards
     */
    private IPaymentService paymentService;

    /**
     * Retry counter for get credit cards call
     */
    private int creditCardsRetry;

    /**
     * Retry counter for default credit card selection call
     */
    private int defaultCreditCardRetry;

    /**
     * Set when onStop cancels a running request, so onStart requests the cards again.
     */
    private boolean isRequestCancelled;

    /**
     * Holder used to select a CreditCard if needed.
     */
    private CreditCardHolder creditCardHolder;

    /**
     * Filter for allowed types. If null all types are accepted.
     */
    @Nullable
    private List<CreditCardType> acceptedCreditCardTypes;

    /**
     * Static constructor
     *
     * @return the CreditCardsFragment
     */
    public static CreditCardsFragment newInstance() {
        // The fragment comes from the dependency injector rather than a plain constructor, so
        // injected members are set up before the caller configures it.
        return DependencyInjectorHelper.inject(CreditCardsFragment.class);
    }

    /**
     * With a holder set, a click on a cell saves that card as default, stores it in the holder and
     * pops back instead of opening the editor.
     */
    public static CreditCardsFragment newInstance(CreditCardHolder creditCardHolder) {

        CreditCardsFragment ccf = newInstance();
        ccf.setCreditCardHolder(creditCardHolder);
        return ccf;
    }

    /**
     * A null or empty type list leaves every card type visible; see requestData.
     */
    public static CreditCardsFragment newInstance(CreditCardHolder creditCardHolder, List<CreditCardType> acceptedCreditCardTypes) {

        CreditCardsFragment ccf = newInstance(creditCardHolder);
        ccf.setAcceptedCreditCardTypes(acceptedCreditCardTypes);
        return ccf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base class builds the list view first, then the cards are requested for this new
        // view.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Clearing the flag here stops onStart from sending a second request right after this one.
        this.isRequestCancelled = false;
        requestData();
        // Dialogs that the child fragment manager recreates after a configuration change no longer
        // point at a listener, so they are reattached to this fragment.
        restoreListenersOnAlertDialogs();

        return v;
    }

    /**
     * Reads the value of every public static field whose name contains "DIALOG_TAG" as a tag and
     * looks up a child fragment with that tag. It calls that fragment's public
     * setListener(IAlertDialogFragmentListener) with this fragment. Any reflection failure is
     * swallowed, so a dialog without that method is simply skipped.
     */
    protected void restoreListenersOnAlertDialogs() {
        if (getChildFragmentManager().getFragments() != null && !getChildFragmentManager().getFragments().isEmpty()) {
            // getFields returns public fields only, inherited ones included, so tags declared in a
            // subclass are found as well.
            Field[] fields = getClass().getFields();

            if (fields != null && fields.length > 0) {
                for (Field field : fields) {
                    if (Modifier.isStatic(field.getModifiers()) && field.getName() != null
                            && field.getName().contains("DIALOG_TAG")) {
                        field.setAccessible(true);

                        String dialogTag = null;
                        try {
                            // The fields are static, so the instance passed to get is ignored; a
                            // value that is not a String falls into the empty catch and leaves
                            // dialogTag null.
                            dialogTag = (String) field.get(this);
                        } catch (Exception e) {
                        }

                        if (dialogTag != null) {
                            // For example, the tag "GET_CREDIT_CARDS_RETRY" finds the retry dialog
                            // shown after the card request failed four times.
                            Fragment dialogFragment = getChildFragmentManager().findFragmentByTag(dialogTag);
                            if (dialogFragment != null) {

                                Method setListenerMethod = null;
                                try {
                                    setListenerMethod = dialogFragment.getClass().getMethod("setListener",
                                            IAlertDialogFragmentListener.class);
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

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        // Row selection is off; taps reach onCellClick and the cell listener callbacks instead.
        this.getAdapter().setSelectionEnabled(false);
    }

    /**
     * Clears the rows before requesting again, so reloading never shows the old cards next to the
     * new ones; the card-list retry dialog's positive button calls this.
     */
    public void onReload() {
        if (this.getAdapter() != null) {
            this.getAdapter().clear();
        }
        requestData();
    }

    @Override
    public void onDataLoaded(AppendableListAdapter appendableListAdapter, int countData) {
        super.onDataLoaded(appendableListAdapter, countData);

        // Zero rows puts the empty-state screen over the list; any rows remove whatever fragment
        // is presented, such as that empty state.
        if (countData == 0) {
            this.presentFragment(NoResultFragment.newInstance(R.string.my_credit_cards_no_cards,
                    R.drawable.my_credit_cards_empty));
        } else {
            this.dismissFragment();
        }
    }

    @Override
    public void onCellClick(AppendableListAdapter adapter, int index) {

        // With a credit card holder, the clicked card becomes the selected default one;
        // otherwise the card is opened for editing.

        if (this.creditCardHolder != null) {
            onCardDefaultClick(index);
        } else {
            onCardEditClick(index);
        }
    }

    /**
     * Shows the loading screen, then asks the payment service for the connected user's cards with
     * the user's secured token and id. A connected user is required, since both calls here read
     * from it.
     */
    private void requestData() {
        this.presentFragment(LoadingFragment.newInstance());
        CreditCardCriteria creditCardCriteria = new CreditCardCriteria();
        creditCardCriteria.setSecuredToken(getConnectedUser().getSecuredToken());
        creditCardCriteria.setUserId(getConnectedUser().getId());

        this.getPaymentService().getCreditCards(creditCardCriteria, new AbstractLTaskResultListener<CreditCardsResult>() {
            @Override
            public void onResult(TaskResponse<CreditCardsResult> response) {
                // The loading screen is removed first, in every branch of the response.
                CreditCardsFragment.this.dismissFragment();
                if (response.getException() == null) {
                    if (response.getResult() != null) {
                        // The adapter is emptied before appending, so a retried or repeated
                        // response replaces the rows instead of adding to them.
                        CreditCardsFragment.this.getAdapter().clear();

                        List<CreditCard> creditCards = response.getResult().getCreditCards();

                        // If allowed types is set then we need to remove the non accepted ones.

                        if (CreditCardsFragment.this.getAcceptedCreditCardTypes() != null
                                && !CreditCardsFragment.this.getAcceptedCreditCardTypes().isEmpty()) {

                            // An empty accepted list is treated like null, and all types are kept.
                            creditCards = keepAcceptedCardTypes(creditCards);
                        }

                        if (creditCardHolder != null) {

                            // The holder is emptied and then filled again from the new list, so it
                            // always ends up pointing at an instance in this result. For example,
                            // with the holder on card B and cards [A, B', C] where B' equals B,
                            // the holder gets B'. If the list is empty, the holder stays null.
                            CreditCard tmp = creditCardHolder.getCreditCard();
                            creditCardHolder.setCreditCard(null);

                            if (!creditCards.isEmpty()) {
                                boolean found = false;

                                for (CreditCard card : creditCards) {
                                    if (card.equals(tmp)) {
                                        tmp = card;
                                        found = true;
                                        break;
                                    }
                                }

                                if (found) {
                                    creditCardHolder.setCreditCard(tmp);
                                } else {
                                    // If we don't find the selected CC we pick the last default one
                                    // and if none we pick the first one

                                    for (CreditCard card : creditCards) {
                                        // The loop does not break, so the last default card wins:
                                        // for [A, B(default), C(default)] the holder gets C.
                                        // Boolean.TRUE.equals also treats a null flag as not
                                        // default.
                                        if (Boolean.TRUE.equals(card.getIsDefault())) {
                                            creditCardHolder.setCreditCard(card);
                                        }
                                    }

                                    // With no match and no default card, the first card of the
                                    // filtered list is chosen.
                                    if (creditCardHolder.getCreditCard() == null) {
                                        creditCardHolder.setCreditCard(creditCards.get(0));
                                    }
                                }
                            }
                        }

                        CreditCardsFragment.this.getAdapter().appendData(creditCards, null);

                    } else {
                        // The call worked but returned no result. Each failure adds one, so
                        // failures one to three re-send the request, and the fourth shows a plain
                        // unknown-error dialog with no retry tag.
                        CreditCardsFragment.this.creditCardsRetry++;
                        if (CreditCardsFragment.this.creditCardsRetry <= 3) {
                            CreditCardsFragment.this.requestData();
                        } else {
                            AlertDialogFragmentBuilder.newInstance(CreditCardsFragment.this.getContext(),
                                    CreditCardsFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                        }
                    }
                } else {
                    // Same counting for a failed call, but the fourth failure shows the tagged
                    // retry dialog, whose buttons come back to onPositiveButtonClick,
                    // onNegativeButtonClick or onCancel.
                    CreditCardsFragment.this.creditCardsRetry++;
                    if (CreditCardsFragment.this.creditCardsRetry <= 3) {
                        CreditCardsFragment.this.requestData();
                    } else {
                        AlertDialogUtils.showRetryDialog(CreditCardsFragment.this.getContext(),
                                CreditCardsFragment.this.getChildFragmentManager(), CreditCardsFragment.this,
                                GET_CREDIT_CARDS_RETRY_DIALOG_TAG, response.getException());
                    }
                }
            }
        });
    }

    @NonNull
    private List<CreditCard> keepAcceptedCardTypes(@NonNull List<CreditCard> creditCards) {
        // Keeps the server's order and drops cards whose type is not in the accepted list. The
        // caller has already checked that the list is non-null.
        List<CreditCard> newList = new ArrayList<>();

        for (CreditCard creditCard : creditCards) {
            if (getAcceptedCreditCardTypes().contains(creditCard.getType())) {
                newList.add(creditCard);
            }
        }

        return newList;
    }

    @Override
    public void onCardDefaultClick(final int position) {
        // A click on the card that is already default sends nothing. In holder mode the screen
        // then stays open and the holder is unchanged.
        final CreditCard card = (CreditCard) CreditCardsFragment.this.getAdapter().getItem(position);
        if (!Boolean.TRUE.equals(card.getIsDefault())) {
            SaveCreditCardData saveCreditCardData = new SaveCreditCardData();
            if (card.getAddress() != null) {
                // For example, street number "12" and street line "Main St" give "12 Main St";
                // with no street number only the street line is used.
                saveCreditCardData.setAddressLine1((card.getAddress().getStreetNumber() != null
                        ? card.getAddress().getStreetNumber() + " " : "") + card.getAddress().getStreetLine1());
                saveCreditCardData.setAddressLine2(card.getAddress().getStreetLine2());
                // City and country are optional; when one is missing, its fields stay unset in the
                // request.
                if (card.getAddress().getCity() != null) {
                    saveCreditCardData.setCity(card.getAddress().getCity().getName());
                    saveCreditCardData.setPostCode(card.getAddress().getCity().getZipcode());
                }
                if (card.getAddress().getCountry() != null) {
                    saveCreditCardData.setCountry(card.getAddress().getCountry().getCode());
                    saveCreditCardData.setStateCode(card.getAddress().getCountry().getStateCode());
                }
            }

            // Apart from these two flags, the request copies the card's stored fields, so the save
            // re-sends the whole card with only its default flag changed.
            saveCreditCardData.setRemove(false);
            saveCreditCardData.setDefault(true);
            saveCreditCardData.setCardName(card.getName());
            saveCreditCardData.setCardType(card.getType());
            saveCreditCardData.setCardHolder(card.getHolder());
            saveCreditCardData.setExpiryDate(card.getExpiryDate());
            saveCreditCardData.setIssueDate(card.getIssueDate());
            saveCreditCardData.setIssueNumber(card.getIssueNumber());
            saveCreditCardData.setCardId(card.getId());
            saveCreditCardData.setSecuredToken(getConnectedUser().getSecuredToken());
            saveCreditCardData.setUserId(getConnectedUser().getId());

            getPaymentService().saveCreditCard(saveCreditCardData, new AbstractLTaskResultListener<CreditCardResult>() {

                @Override
                public void onResult(TaskResponse<CreditCardResult> response) {
                    if (response.getException() == null) {
                        // A call counts as successful only when the result carries a card;
                        // otherwise it goes down the retry path below.
                        if (response.getResult() != null && response.getResult().getCreditCard() != null) {
                            TrackingManager.getSharedInstance().track("MyCards_Action[Set default card]");
                            // In holder mode, the holder gets the clicked card (not the returned
                            // one) and the screen pops back to its caller.
                            if (getCreditCardHolder() != null) {
                                getCreditCardHolder().setCreditCard(card);
                                // manage tracking case
                                TrackingManager.getSharedInstance().track("BookScreen_Action[Card change]");
                                getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
                            } else {
                                // In list mode, the adapter rows are updated from the returned
                                // card, and a confirmation names the card. For example, last four
                                // "1234" gives "<type label> XXXX 1234", or " XXXX 1234" when the
                                // card has no type label resource.
                                setDefaultCard(response.getResult().getCreditCard());
                                AlertDialogFragmentBuilder dialog = AlertDialogFragmentBuilder.newInstance(
                                        CreditCardsFragment.this.getContext(), CreditCardsFragment.this.getChildFragmentManager(),
                                        CreditCardsFragment.this.getResources().getString(
                                                R.string.credit_card_switch_default_success_popup_message,
                                                (card.getTypeLabelRes() > 0 ? getString(card.getTypeLabelRes()) : "") + " XXXX "
                                                        + card.getLastFour()));
                                dialog.setIcon(R.drawable.my_payment_info_icon);
                                dialog.setTitle(R.string.credit_card_switch_default_success_popup_title);
                                dialog.setPositiveButtonLabel(R.string.credit_card_switch_default_success_popup_ok);
                                dialog.show();
                            }
                        } else {
                            // The retry calls this method again with the same position, so it
                            // reads the adapter item at that position again. The fourth failure
                            // shows the server's message when a result came back.
                            CreditCardsFragment.this.defaultCreditCardRetry++;
                            if (CreditCardsFragment.this.defaultCreditCardRetry <= 3) {
                                CreditCardsFragment.this.onCardDefaultClick(position);
                            } else if (response.getResult() != null) {
                                AlertDialogFragmentBuilder.newInstance(CreditCardsFragment.this.getContext(),
                                        CreditCardsFragment.this.getChildFragmentManager(), response.getResult().getMessage()).show();
                            } else {
                                AlertDialogFragmentBuilder.newInstance(CreditCardsFragment.this.getContext(),
                                        CreditCardsFragment.this.getChildFragmentManager(), R.string.dialog_message_error_unknown).show();
                            }
                        }
                    } else {
                        // After three automatic retries, a failed call shows a retry dialog tagged
                        // DEFAULT_CREDIT_CARD_RETRY.
                        CreditCardsFragment.this.defaultCreditCardRetry++;
                        if (CreditCardsFragment.this.defaultCreditCardRetry <= 3) {
                            CreditCardsFragment.this.onCardDefaultClick(position);
                        } else {
                            AlertDialogUtils.showRetryDialog(CreditCardsFragment.this.getContext(),
                                    CreditCardsFragment.this.getChildFragmentManager(), CreditCardsFragment.this,
                                    DEFAULT_CREDIT_CARD_RETRY_DIALOG_TAG);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCardEditClick(int position) {
        // Opens the editor for this card and passes on the accepted types and the holder, so the
        // editor works under the same filter and selection mode.
        final CreditCard card = (CreditCard) CreditCardsFragment.this.getAdapter().getItem(position);
        getNavigationFragmentController().pushFragment(CreditCardFragment.newInstance(card,
                        acceptedCreditCardTypes, creditCardHolder),
                new FragmentControllerOptions(true));
    }

    /**
     * Set the default card in adapter items
     *
     * @param creditCard credit card
     */
    private void setDefaultCard(CreditCard creditCard) {
        // The raw cast views the adapter's items as cards. Exactly the row whose id matches is
        // marked default, and every other row is cleared. Each row's id must be non-null for the
        // equals call.
        for (CreditCard card : (List<CreditCard>) (List) this.getAdapter().getItems()) {
            if (card.getId().equals(creditCard.getId())) {
                card.setIsDefault(true);
            } else {
                card.setIsDefault(false);
            }
        }
        // Redraws the rows so the new default marker shows.
        this.getAdapter().notifyDataSetChanged();
    }

    public CreditCardHolder getCreditCardHolder() {
        return creditCardHolder;
    }

    public void setCreditCardHolder(CreditCardHolder creditCardHolder) {
        this.creditCardHolder = creditCardHolder;
    }

    /**
     * Get the payment service
     *
     * @return payment service
     */
    public IPaymentService getPaymentService() {
        // Injected on first use; onStop reads the field directly, so a fragment that never used
        // the service does not inject one there.
        if (paymentService == null) {
            paymentService = DependencyInjectorHelper.inject(IPaymentService.class);
        }
        return paymentService;
    }

    /**
     * Get the user manager
     *
     * @return the user manager
     */
    public IUserManager getUserManager() {
        // Also injected lazily, on the first getConnectedUser call.
        if (this.userManager == null) {
            this.userManager = DependencyInjectorHelper.inject(IUserManager.class);
        }
        return this.userManager;
    }

    /**
     * Method to get the connected user
     *
     * @return user
     */
    public LoggedUser getConnectedUser() {
        return this.getUserManager().getConnectedUser();
    }

    @Nullable
    public List<CreditCardType> getAcceptedCreditCardTypes() {
        return acceptedCreditCardTypes;
    }

    public void setAcceptedCreditCardTypes(@Nullable List<CreditCardType> acceptedCreditCardTypes) {
        this.acceptedCreditCardTypes = acceptedCreditCardTypes;
    }

    @Override
    public void onPositiveButtonClick(String tag) {
        if (tag != null) {
            // Only the card-list retry tag is acted on; any other tag does nothing here.
            switch (tag) {
                case GET_CREDIT_CARDS_RETRY_DIALOG_TAG:
                    onReload();
                    break;
            }
        }
    }

    @Override
    public void onNegativeButtonClick(String tag) {
        if (tag != null) {
            switch (tag) {
                case GET_CREDIT_CARDS_RETRY_DIALOG_TAG:
                    // Declining the card-list retry shows the empty state instead of the list.
                    presentFragment(NoResultFragment.newInstance(R.string.my_credit_cards_no_cards,
                            R.drawable.my_credit_cards_empty));
                    break;
            }
        }
    }

    @Override
    public void onCancel(String tag) {
        if (tag != null) {
            switch (tag) {
                case GET_CREDIT_CARDS_RETRY_DIALOG_TAG:
                    // Dismissing the retry dialog behaves like declining it.
                    presentFragment(NoResultFragment.newInstance(R.string.my_credit_cards_no_cards,
                            R.drawable.my_credit_cards_empty));
                    break;
            }
        }
    }

    @Override
    public void onAlertDialogChildFragmentRestored(AbstractFragment restoredFragment) {
        // Uses the same reflective setListener call as restoreListenersOnAlertDialogs, for one
        // restored dialog; failures are swallowed, and a null fragment is ignored.
        if (restoredFragment != null) {
            Method setListenerMethod = null;
            try {
                setListenerMethod = restoredFragment.getClass().getMethod("setListener",
                        IAlertDialogFragmentListener.class);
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
    protected ICellDrawer createCellDrawer() {

        // The drawer gets this fragment as its cell listener, so default and edit taps in a cell
        // come back to onCardDefaultClick and onCardEditClick.
        return new CreditCardCellDrawer(getContext(), this);
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();

        item.setTitle(R.string.my_credit_cards);

        // The add-card button is inflated without a parent, then handed to the navigation item as
        // its right bar view.
        DGTextView textView = (DGTextView) LayoutInflater.from(context).inflate(R.layout.top_bar_text_button_view, null);
        textView.setText(context.getString(R.string.add_card));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAddCard();
            }
        });

        item.setRightBarViews(textView);

        return item;
    }

    private void handleAddCard() {
        // Opens the editor with no card, so it creates a new one under the same accepted types and
        // holder.
        TrackingManager.getSharedInstance().track("MyCards_Action[Save card]");
        getNavigationFragmentController().pushFragment(CreditCardFragment.newInstance(
                acceptedCreditCardTypes, creditCardHolder),
                new FragmentControllerOptions(true));
    }

    @Override
    protected int getLayoutRes() {
        // Get the current Locale from User's settings
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();

        // Only the "ar" and "ja" languages get the alternate layout; every other language gets the
        // standard one.
        if (!prefLocale.getLanguage().equals("ar") && !prefLocale.getLanguage().equals("ja")) {
            return R.layout.fragment_credit_cards;
        }
        return R.layout.fragment_credit_card_arabic;
    }

    @Override
    public String getTrackedViewName() {
        // Returns null instead of a name for this screen.
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The holder is saved as a Parcelable even when null, and the types are saved only when
        // set; an unset list stays absent, and onReceiveBundle then leaves it null, meaning all
        // types are accepted.
        super.onSaveInstanceState(outState);

        // credit card holder
        outState.putParcelable(CREDIT_CARD_HOLDER_BUNDLE_KEY, creditCardHolder);

        // accepted types
        if (acceptedCreditCardTypes != null) {
            // enum values are stored by name as a List<String>
            ArrayList<String> acceptedCreditCardTypesBundle = new ArrayList<>();
            for (CreditCardType acceptedCreditCardType : acceptedCreditCardTypes) {
                // Each type is saved by its enum name, for example a constant called VISA as
                // "VISA", and restored with valueOf.
                acceptedCreditCardTypesBundle.add(acceptedCreditCardType.name());
            }
            outState.putStringArrayList(ACCEPTED_CREDIT_CARD_TYPES_BUNDLE_KEY, acceptedCreditCardTypesBundle);
        }
    }

    @Override
    protected void onReceiveBundle(Bundle bundle) {
        // A missing holder key gives a null holder, which puts the fragment back in edit mode.
        super.onReceiveBundle(bundle);

        // credit card holder
        creditCardHolder = bundle.getParcelable(CREDIT_CARD_HOLDER_BUNDLE_KEY);

        // accepted types
        ArrayList<String> acceptedCreditCardTypesBundle = bundle.getStringArrayList(ACCEPTED_CREDIT_CARD_TYPES_BUNDLE_KEY);
        if (acceptedCreditCardTypesBundle != null) {
            // enum values are stored by name as a List<String>
            acceptedCreditCardTypes = new ArrayList<>();
            for(String acceptedCreditCardTypeBundleItem : acceptedCreditCardTypesBundle) {
                // valueOf throws IllegalArgumentException for a name that matches no
                // CreditCardType constant.
                acceptedCreditCardTypes.add(CreditCardType.valueOf(acceptedCreditCardTypeBundleItem));
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a request that onStop cancelled is sent again; a fragment that stopped while idle
        // does not reload.
        if (this.isRequestCancelled) {
            this.isRequestCancelled = false;
            requestData();
        }
    }

    @Override
    public void onStop() {
        // A null service means no request was ever made through it, so there is nothing to cancel.
        // isStarted is read before cancel so that the flag records whether a call was running.
        if(this.paymentService != null) {
            // Pending payment calls are cancelled before the fragment stops; onStart requests
            // the cards again.
            this.isRequestCancelled = this.paymentService.isStarted();
            this.paymentService.cancel();
        }
        super.onStop();
    }
}
