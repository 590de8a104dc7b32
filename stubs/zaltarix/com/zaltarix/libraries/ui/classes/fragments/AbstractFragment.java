// Stand-in for the maker's library com.zaltarix.libraries (ui): base fragment of every screen.
package com.zaltarix.libraries.ui.classes.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.ui.R;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.interfaces.navigation.INavigationFragmentController;

/**
 * Base fragment of the screens.
 * <ul>
 * <li>onCreateView inflates {@link #getLayoutRes()} (not attached to the container) and returns
 * it; {@link #searchView} looks views up in it.</li>
 * <li>On re-creation, {@link #onReceiveBundle(Bundle)} gets the saved state in onCreate, before
 * onCreateView.</li>
 * <li>{@link #presentFragment} shows one child fragment over this one, in the view with id
 * R.id.presented_fragment_container (added on top of the root layout when the layout has none);
 * {@link #dismissFragment()} removes it.</li>
 * <li>A navigation controller sets itself as the navigation controller and context fragment of the
 * fragments it shows; without an explicit one, the enclosing AbstractFragments are asked.</li>
 * </ul>
 */
public abstract class AbstractFragment extends Fragment {

    private static final String PRESENTED_FRAGMENT_TAG = "PRESENTED_FRAGMENT";
    private static final String ADDED_OVERLAY = "ADDED_PRESENTED_OVERLAY";

    private INavigationFragmentController navigationFragmentController;
    private AbstractFragment contextFragment;
    private AbstractFragment presentedFragment;
    /**
     * True when presentFragment was called while there was no view to show it in; the fragment is
     * then shown once the view exists.
     */
    private boolean presentationPending;
    /**
     * The view being created (before Fragment.getView() returns it) or the current view.
     */
    private View rootView;

    public AbstractFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The child manager has restored the presented fragment, if any.
            Fragment presented = this.getChildFragmentManager().findFragmentByTag(PRESENTED_FRAGMENT_TAG);
            if (presented instanceof AbstractFragment) {
                this.presentedFragment = (AbstractFragment) presented;
            }
            this.onReceiveBundle(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutRes = this.getLayoutRes();
        View view = layoutRes != 0 ? inflater.inflate(layoutRes, container, false) : null;
        this.rootView = view;
        if (this.presentedFragment != null) {
            // The presented fragment's view is re-created into this container.
            this.findOrCreatePresentedContainer();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.getView() != null) {
            this.rootView = this.getView();
        }
        if (this.presentationPending) {
            this.commitPresentation();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
    }

    /**
     * Layout inflated by onCreateView; 0 means no layout.
     */
    protected int getLayoutRes() {
        return 0;
    }

    /**
     * Called with the saved state when the fragment is re-created, before onCreateView. Never
     * called with null.
     */
    protected void onReceiveBundle(Bundle bundle) {
    }

    /**
     * What the navigation bar shows while this fragment is the visible one of its navigation
     * controller; null shows an empty bar.
     */
    public NavigationBarItem getNavigationBarItem(Context context) {
        return null;
    }

    /**
     * Gives the fragment the first chance to handle the back key; true when it did.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Called when the fragment is about to leave its navigation stack.
     */
    public void fragmentWillBePoped() {
    }

    /**
     * The navigation controller this fragment was pushed into or given; otherwise the one of the
     * nearest enclosing AbstractFragment. May be null.
     */
    public INavigationFragmentController getNavigationFragmentController() {
        if (this.navigationFragmentController != null) {
            return this.navigationFragmentController;
        }
        Fragment parent = this.getParentFragment();
        while (parent instanceof AbstractFragment) {
            if (parent instanceof INavigationFragmentController) {
                return (INavigationFragmentController) parent;
            }
            AbstractFragment abstractParent = (AbstractFragment) parent;
            if (abstractParent.navigationFragmentController != null) {
                return abstractParent.navigationFragmentController;
            }
            parent = abstractParent.getParentFragment();
        }
        return null;
    }

    public void setNavigationFragmentController(INavigationFragmentController navigationFragmentController) {
        this.navigationFragmentController = navigationFragmentController;
    }

    /**
     * The container fragment that owns this one (the navigation or side controller, or the
     * fragment that set itself); without one, the parent fragment when it is an AbstractFragment.
     */
    public AbstractFragment getContextFragment() {
        if (this.contextFragment != null) {
            return this.contextFragment;
        }
        Fragment parent = this.getParentFragment();
        return parent instanceof AbstractFragment ? (AbstractFragment) parent : null;
    }

    public void setContextFragment(AbstractFragment contextFragment) {
        this.contextFragment = contextFragment;
    }

    /**
     * Shows the fragment over this one, replacing the one presented before. When there is no view
     * yet (for example during configureAdapter inside onCreateView, or before the fragment is
     * attached) it is shown as soon as the view exists.
     */
    public void presentFragment(AbstractFragment fragment) {
        if (fragment == null || fragment == this.presentedFragment) {
            return;
        }
        this.presentedFragment = fragment;
        fragment.setContextFragment(this);
        if (this.getHost() != null && this.currentView() != null) {
            this.commitPresentation();
        } else {
            this.presentationPending = true;
        }
    }

    /**
     * Removes the presented fragment, if any.
     */
    public void dismissFragment() {
        AbstractFragment presented = this.presentedFragment;
        this.presentedFragment = null;
        if (this.presentationPending) {
            this.presentationPending = false;
            return;
        }
        if (presented != null && this.getHost() != null && presented.getFragmentManager() != null) {
            this.getChildFragmentManager().beginTransaction().remove(presented).commitAllowingStateLoss();
        }
        // An overlay added by this class is hidden too, so it takes no room from the layout's own views.
        View root = this.currentView();
        View overlay = root != null ? root.findViewById(R.id.presented_fragment_container) : null;
        if (overlay != null && ADDED_OVERLAY.equals(overlay.getTag())) {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * The fragment shown by presentFragment, or null.
     */
    public AbstractFragment getPresentedFragment() {
        return this.presentedFragment;
    }

    /**
     * root.findViewById(id), or null when root is null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T searchView(int id, View root) {
        return root != null ? (T) root.findViewById(id) : null;
    }

    /**
     * root.findViewById(id) as a T (ClassCastException when the view is of another class), or
     * null when root is null or has no such view.
     */
    public <T extends View> T searchView(int id, View root, Class<T> viewClass) {
        return root != null ? viewClass.cast(root.findViewById(id)) : null;
    }

    /**
     * Inflates the layout with the context, without a parent.
     */
    public View inflateView(Context context, int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }

    /**
     * Hides the soft keyboard of the fragment's window.
     */
    public void hideKeyboard() {
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        View target = focus != null ? focus : this.getView();
        if (imm != null && target != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }

    private View currentView() {
        View view = this.getView();
        return view != null ? view : this.rootView;
    }

    private void commitPresentation() {
        this.presentationPending = false;
        if (this.presentedFragment == null) {
            return;
        }
        if (this.findOrCreatePresentedContainer() == null) {
            LogManager.w("Cannot present " + this.presentedFragment.getClass().getSimpleName() + " over "
                    + this.getClass().getSimpleName() + ": its root view cannot hold R.id.presented_fragment_container");
            return;
        }
        this.getChildFragmentManager().beginTransaction()
                .replace(R.id.presented_fragment_container, this.presentedFragment, PRESENTED_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Returns the view with id R.id.presented_fragment_container, adding a full-size FrameLayout
     * with that id as the last (topmost) child of the root layout when there is none. Returns null
     * when there is no view or the root cannot take another child.
     */
    private ViewGroup findOrCreatePresentedContainer() {
        View root = this.currentView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(R.id.presented_fragment_container);
        if (found instanceof ViewGroup) {
            if (ADDED_OVERLAY.equals(found.getTag())) {
                found.setVisibility(View.VISIBLE);
            }
            return (ViewGroup) found;
        }
        if (!(root instanceof ViewGroup) || root instanceof ScrollView || root instanceof HorizontalScrollView
                || root instanceof AdapterView) {
            return null;
        }
        FrameLayout overlay = new FrameLayout(root.getContext());
        overlay.setId(R.id.presented_fragment_container);
        overlay.setTag(ADDED_OVERLAY);
        ((ViewGroup) root).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }
}
