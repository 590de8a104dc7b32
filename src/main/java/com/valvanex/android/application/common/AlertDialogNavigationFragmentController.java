/*
 * Hosts a NavigationFragmentController inside a frameless, slide-animated dialog, with the given
 * fragment as its first screen and a dialog navigation bar. onCreateView creates the controller
 * only when the child manager has not restored one under FRAGMENT_CONTROLLER_TAG. The dialog
 * registers itself as its own key listener so back presses move back through the navigation before
 * the dialog reacts.
 */
package com.valvanex.android.application.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentElement;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.topbar.LDialogNavigationBarFragment;

public class AlertDialogNavigationFragmentController extends DialogFragment implements DialogInterface.OnKeyListener {

    public static final String FRAGMENT_CONTROLLER_TAG = "FRAGMENT_CONTROLLER";
    /**
     * Applied to the window in onActivityCreated, so changes must come before then.
     */
    private int animationStyle = R.style.DialogAnimationSlideUpSlideDown;
    /**
     * Holds the first screen until onCreateView builds the navigation; it is not saved, since a
     * recreated dialog finds the controller by tag instead.
     */
    private FragmentElement fragmentElement;
    private NavigationFragmentController navigation;

    /**
     * With cancelable false, a back press the navigation does not consume leaves the dialog open.
     */
    public static AlertDialogNavigationFragmentController newInstance(AbstractFragment af, boolean cancelable) {
        AlertDialogNavigationFragmentController f = DependencyInjectorHelper.inject(AlertDialogNavigationFragmentController.class);
        f.setFragmentElement(new FragmentElement(af));
        f.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogBaseTheme);
        f.setCancelable(cancelable);
        return f;
    }

    public static AlertDialogNavigationFragmentController newInstance(AbstractFragment af) {
        return newInstance(af, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_dialog, container, false);

        // A restored controller already holds its back stack, and creating a new one would restart
        // navigation from the first screen.
        navigation = (NavigationFragmentController) getChildFragmentManager().findFragmentByTag(FRAGMENT_CONTROLLER_TAG);
        if (navigation == null) {
            navigation = NavigationFragmentController.newInstance(fragmentElement.getFragment(), LDialogNavigationBarFragment.newInstance());
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.alert_dialog_fragment_container, navigation, FRAGMENT_CONTROLLER_TAG)
                    .commit();
        }
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getDialog().setOnKeyListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = getAnimationStyle();
    }

    public int getAnimationStyle() {
        return animationStyle;
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public FragmentElement getFragmentElement() {
        return fragmentElement;
    }

    public void setFragmentElement(FragmentElement fragmentElement) {
        this.fragmentElement = fragmentElement;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumed only on key release and only when the navigation handled the back press;
        // otherwise false lets the dialog's own back handling cancel it when cancelable. Key-down
        // events always return false, so the navigation sees one back per press.
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && navigation != null && navigation.onBackPressed();
    }
}
