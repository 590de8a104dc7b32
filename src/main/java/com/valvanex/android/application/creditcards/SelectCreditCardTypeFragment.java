/*
 * Shows a list of credit card types and reports the one the user taps. A factory stores the
 * listener and an optional whitelist on the instance. When the base list fragment asks for adapter
 * content, buildItems filters every CreditCardType against that whitelist and appends the result.
 * A tap hands the chosen type to the listener first and only then closes the screen, by popping
 * the navigation controller and by dismissing a parent DialogFragment, so the listener runs while
 * the fragment is still attached.
 */
package com.valvanex.android.application.creditcards;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.common.IAlertDialogFragmentListener;
import com.valvanex.android.application.creditcards.cells.CardTypeItemCellDrawer;
import com.valvanex.android.domains.classes.payments.CreditCardType;

import java.util.ArrayList;
import java.util.List;

public class SelectCreditCardTypeFragment extends AbstractAppendableListFragment {

    /**
     * Receives the chosen type; may be null, in which case a tap only closes the screen.
     */
    private ISelectCreditCardTypeListener listener;

    /**
     * Whitelist of types to offer; null means every type except UNKNOWN, while an empty list gives
     * an empty screen.
     */
    @Nullable
    private List<CreditCardType> acceptedCreditCardType;

    public static SelectCreditCardTypeFragment newInstance(ISelectCreditCardTypeListener listener) {
        // A null whitelist shows every type except UNKNOWN.
        return newInstance(listener, null);
    }

    public static SelectCreditCardTypeFragment newInstance(ISelectCreditCardTypeListener listener, @Nullable List<CreditCardType> acceptedCreditCardTypes) {
        SelectCreditCardTypeFragment fragment = DependencyInjectorHelper.inject(SelectCreditCardTypeFragment.class);
        fragment.setListener(listener);
        fragment.setAcceptedCreditCardType(acceptedCreditCardTypes);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void configureAdapter() {
        getAdapter().appendData(buildItems(), null);
    }

    /**
     * Keeps enum declaration order. UNKNOWN is always left out even if the whitelist holds it, so
     * a whitelist of UNKNOWN and one real type produces a single row.
     */
    private List<? extends Parcelable> buildItems() {
        List<CreditCardTypeItem> items = new ArrayList<>();
        for (CreditCardType creditCardType : CreditCardType.values()) {
            if (creditCardType != CreditCardType.UNKNOWN) {
                if (getAcceptedCreditCardType() == null || getAcceptedCreditCardType().contains(creditCardType)) {
                    items.add(new CreditCardTypeItem(creditCardType));
                }
            }
        }
        return items;
    }

    @Override
    public void onCellClick(AppendableListAdapter appendableListAdapter, int index) {
        // The rows are filled from buildItems, so each item here is a CreditCardTypeItem.
        CreditCardTypeItem cCardTypeItem = ((CreditCardTypeItem) getAdapter().getItem(index));
        if (listener != null) {
            listener.onCreditCardTypeSelected(cCardTypeItem.getCreditCardType());
        }
        // Both closing checks run independently, so a fragment pushed inside a dialog is popped
        // and the dialog is also dismissed.
        if (getNavigationFragmentController() != null) {
            getNavigationFragmentController().popFragment(new FragmentControllerOptions(true));
        }
        if (getParentFragment() instanceof DialogFragment) {
            ((DialogFragment) getParentFragment()).dismiss();
        }
    }

    public ISelectCreditCardTypeListener getListener() {
        return listener;
    }

    public void setListener(IAlertDialogFragmentListener listener) {
        // The argument must also implement ISelectCreditCardTypeListener, otherwise the cast
        // throws ClassCastException; null passes through unchanged.
        this.listener = (ISelectCreditCardTypeListener) listener;
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new CardTypeItemCellDrawer(getActivity());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_select_card_type;
    }

    @Override
    public String getTrackedViewName() {
        return "Select card type";
    }

    @Nullable
    public List<CreditCardType> getAcceptedCreditCardType() {
        return acceptedCreditCardType;
    }

    public void setAcceptedCreditCardType(@Nullable List<CreditCardType> acceptedCreditCardType) {
        this.acceptedCreditCardType = acceptedCreditCardType;
    }
}
