// Stand-in for the maker's library com.zaltarix.libraries (ui): navigation stack of fragments under a navigation bar.
package com.zaltarix.libraries.ui.navigation.classes;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zaltarix.libraries.ui.R;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.classes.navigation.FragmentElement;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.interfaces.navigation.INavigationFragmentController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stack of fragments shown one at a time under a {@link NavigationBarFragment}.
 * <p>
 * The view (built in code) is a vertical layout: the bar's container
 * (R.id.navigation_tmp_layout_id) on top and the stack's container
 * (R.id.navigation_main_layout_id) below it. The stack's fragments are children of this
 * controller: the top one is attached, the others stay added but detached (their views are
 * destroyed and re-created when they come back on top, their fields are kept); popped ones are
 * removed. Every fragment pushed gets this controller as navigation controller and context
 * fragment; {@link AbstractFragment#fragmentWillBePoped()} is called on each fragment that leaves
 * the stack.
 * <p>
 * After every change has been applied, and on {@link #refreshNavigationBar()}, the bar is given
 * the visible fragment's {@link NavigationBarItem}. Changes made before the controller is added
 * are kept and applied when it is. Animated changes slide (R.anim.slide_*). The stack is saved
 * with the instance state and rebuilt from the restored child fragments.
 */
public class NavigationFragmentController extends AbstractFragment implements INavigationFragmentController {

    private static final String STACK_TAGS_BUNDLE_KEY = "NAVIGATION_STACK_TAGS";
    private static final String TAG_COUNTER_BUNDLE_KEY = "NAVIGATION_TAG_COUNTER";
    private static final String BAR_TAG = "NAVIGATION_BAR";
    private static final String ELEMENT_TAG_PREFIX = "NAVIGATION_ELEMENT_";

    private final ArrayList<FragmentElement> stack = new ArrayList<>();
    private NavigationBarFragment navigationBarFragment;
    /**
     * Fragments added to the child manager by this controller (transactions may still be pending),
     * and among them those detached, as requested by the transactions issued so far.
     */
    private final Map<Fragment, Boolean> installed = new IdentityHashMap<>();
    private final Map<Fragment, Boolean> detached = new IdentityHashMap<>();
    private int tagCounter;

    public NavigationFragmentController() {
        super();
    }

    /**
     * A controller whose stack starts with the root fragment (may be null) under the bar (may be
     * null for no bar).
     */
    public static NavigationFragmentController newInstance(AbstractFragment rootFragment, NavigationBarFragment navigationBarFragment) {
        NavigationFragmentController controller = new NavigationFragmentController();
        controller.navigationBarFragment = navigationBarFragment;
        if (navigationBarFragment != null) {
            navigationBarFragment.setContextFragment(controller);
            navigationBarFragment.setNavigationFragmentController(controller);
        }
        if (rootFragment != null) {
            controller.stack.add(controller.wire(rootFragment));
        }
        return controller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        // The child manager has restored the bar and the stack's fragments: the stack is rebuilt
        // from their tags, the top one attached and the others detached as they were saved.
        FragmentManager fragmentManager = this.getChildFragmentManager();
        this.tagCounter = savedInstanceState.getInt(TAG_COUNTER_BUNDLE_KEY);
        Fragment bar = fragmentManager.findFragmentByTag(BAR_TAG);
        if (bar instanceof NavigationBarFragment) {
            this.navigationBarFragment = (NavigationBarFragment) bar;
            this.navigationBarFragment.setContextFragment(this);
            this.navigationBarFragment.setNavigationFragmentController(this);
            this.installed.put(bar, Boolean.TRUE);
        }
        ArrayList<String> tags = savedInstanceState.getStringArrayList(STACK_TAGS_BUNDLE_KEY);
        if (tags != null) {
            this.stack.clear();
            for (String tag : tags) {
                Fragment fragment = fragmentManager.findFragmentByTag(tag);
                if (fragment instanceof AbstractFragment) {
                    this.stack.add(this.wire((AbstractFragment) fragment));
                    this.installed.put(fragment, Boolean.TRUE);
                    if (fragment.isDetached()) {
                        this.detached.put(fragment, Boolean.TRUE);
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            FrameLayout barContainer = new FrameLayout(inflater.getContext());
            barContainer.setId(R.id.navigation_tmp_layout_id);
            layout.addView(barContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            FrameLayout stackContainer = new FrameLayout(inflater.getContext());
            stackContainer.setId(R.id.navigation_main_layout_id);
            layout.addView(stackContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            view = layout;
        }
        // Adds what is not in the child manager yet (the bar and the fragments pushed before the
        // controller was added); their views are created in the containers just built.
        this.applyStack(Collections.<FragmentElement>emptyList(), new FragmentControllerOptions(false), true);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ArrayList<String> tags = new ArrayList<>();
        for (FragmentElement element : this.stack) {
            if (element.getFragment().getTag() != null) {
                tags.add(element.getFragment().getTag());
            }
        }
        outState.putStringArrayList(STACK_TAGS_BUNDLE_KEY, tags);
        outState.putInt(TAG_COUNTER_BUNDLE_KEY, this.tagCounter);
    }

    /**
     * The top fragment of the stack, or null when the stack is empty.
     */
    public AbstractFragment getVisibleFragment() {
        return this.stack.isEmpty() ? null : this.stack.get(this.stack.size() - 1).getFragment();
    }

    /**
     * Gives the bar the visible fragment's item again (for example after the fragment's state
     * changed). Does nothing until the bar is attached; the visible fragment is asked only once it
     * is attached (a change still pending refreshes the bar when it is applied).
     */
    public void refreshNavigationBar() {
        NavigationBarFragment bar = this.navigationBarFragment;
        if (bar == null || !this.isAdded() || !bar.isAdded()) {
            return;
        }
        AbstractFragment visible = this.getVisibleFragment();
        if (visible != null && !visible.isAdded()) {
            return;
        }
        NavigationBarItem item = visible != null ? visible.getNavigationBarItem(this.getActivity()) : null;
        bar.setNavigationBarItem(item);
    }

    @Override
    public List<FragmentElement> pushFragment(AbstractFragment fragment, FragmentControllerOptions options) {
        return this.push(fragment, null, options);
    }

    @Override
    public List<FragmentElement> pushFragment(AbstractFragment fragment, Class<?> popToClass, FragmentControllerOptions options) {
        return this.push(fragment, popToClass, options);
    }

    @Override
    public List<FragmentElement> pushFragmentAsRoot(AbstractFragment fragment, FragmentControllerOptions options) {
        if (fragment == null) {
            return new ArrayList<>();
        }
        List<FragmentElement> removed = this.trimTo(0);
        this.stack.add(this.wire(fragment));
        this.applyStack(removed, options, true);
        return new ArrayList<>(this.stack);
    }

    @Override
    public List<FragmentElement> popFragment(FragmentControllerOptions options) {
        return this.popTo(this.stack.size() - 2, options);
    }

    @Override
    public List<FragmentElement> popToFragment(Class<?> fragmentClass, FragmentControllerOptions options) {
        return this.popTo(this.indexOfTopmost(fragmentClass), options);
    }

    @Override
    public List<FragmentElement> popToRootFragment(FragmentControllerOptions options) {
        return this.popTo(0, options);
    }

    /**
     * The visible fragment handles back first; otherwise the top fragment is popped when there is
     * one below it. Returns whether back was handled.
     */
    @Override
    public boolean onBackPressed() {
        AbstractFragment visible = this.getVisibleFragment();
        if (visible != null && visible.onBackPressed()) {
            return true;
        }
        if (this.stack.size() > 1) {
            this.popFragment(new FragmentControllerOptions(true));
            return true;
        }
        return false;
    }

    private List<FragmentElement> push(AbstractFragment fragment, Class<?> popToClass, FragmentControllerOptions options) {
        if (fragment == null) {
            return new ArrayList<>();
        }
        List<FragmentElement> removed = Collections.emptyList();
        int index = popToClass != null ? this.indexOfTopmost(popToClass) : -1;
        if (index >= 0) {
            removed = this.trimTo(index + 1);
        }
        this.stack.add(this.wire(fragment));
        this.applyStack(removed, options, true);
        return new ArrayList<>(this.stack);
    }

    /**
     * Pops every element above the index (nothing when the index is not below the top).
     */
    private List<FragmentElement> popTo(int index, FragmentControllerOptions options) {
        if (index < 0 || index >= this.stack.size() - 1) {
            return new ArrayList<>();
        }
        List<FragmentElement> removed = this.trimTo(index + 1);
        this.applyStack(removed, options, false);
        return removed;
    }

    /**
     * Removes the elements from this size up (top first) and tells their fragments.
     */
    private List<FragmentElement> trimTo(int size) {
        List<FragmentElement> removed = new ArrayList<>();
        while (this.stack.size() > size) {
            FragmentElement element = this.stack.remove(this.stack.size() - 1);
            element.getFragment().fragmentWillBePoped();
            removed.add(element);
        }
        return removed;
    }

    private int indexOfTopmost(Class<?> fragmentClass) {
        for (int i = this.stack.size() - 1; i >= 0; i--) {
            if (fragmentClass != null && fragmentClass.isInstance(this.stack.get(i).getFragment())) {
                return i;
            }
        }
        return -1;
    }

    private FragmentElement wire(AbstractFragment fragment) {
        fragment.setNavigationFragmentController(this);
        fragment.setContextFragment(this);
        return new FragmentElement(fragment);
    }

    /**
     * Brings the child manager in line with the stack, in one transaction: removes the popped
     * fragments, adds the bar and the new fragments, detaches every fragment but the top one and
     * attaches the top one; the bar is refreshed once the transaction has run. Nothing is done
     * before the controller is added (onCreateView applies the stack then).
     */
    private void applyStack(List<FragmentElement> removed, FragmentControllerOptions options, boolean forward) {
        if (!this.isAdded()) {
            return;
        }
        FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
        if (options != null && options.isAnimated()) {
            if (forward) {
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            } else {
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
        for (FragmentElement element : removed) {
            Fragment fragment = element.getFragment();
            if (this.isInStack(fragment)) {
                // Popped and pushed again by the same change: it stays.
                continue;
            }
            this.detached.remove(fragment);
            if (this.installed.remove(fragment) != null) {
                transaction.remove(fragment);
            }
        }
        if (this.navigationBarFragment != null && !this.installed.containsKey(this.navigationBarFragment)) {
            transaction.add(R.id.navigation_tmp_layout_id, this.navigationBarFragment, BAR_TAG);
            this.installed.put(this.navigationBarFragment, Boolean.TRUE);
        }
        FragmentElement top = this.stack.isEmpty() ? null : this.stack.get(this.stack.size() - 1);
        for (FragmentElement element : this.stack) {
            Fragment fragment = element.getFragment();
            if (!this.installed.containsKey(fragment)) {
                transaction.add(R.id.navigation_main_layout_id, fragment, this.tagFor(fragment));
                this.installed.put(fragment, Boolean.TRUE);
                if (element != top) {
                    // Added now so that it is saved and restored with the others, without a view.
                    transaction.detach(fragment);
                    this.detached.put(fragment, Boolean.TRUE);
                }
            } else if (element == top && this.detached.remove(fragment) != null) {
                transaction.attach(fragment);
            } else if (element != top && !this.detached.containsKey(fragment)) {
                transaction.detach(fragment);
                this.detached.put(fragment, Boolean.TRUE);
            }
        }
        transaction.runOnCommit(new Runnable() {
            @Override
            public void run() {
                NavigationFragmentController.this.refreshNavigationBar();
            }
        });
        if (options != null && options.isAllowingStateLoss()) {
            transaction.commitAllowingStateLoss();
        } else {
            transaction.commit();
        }
    }

    private boolean isInStack(Fragment fragment) {
        for (FragmentElement element : this.stack) {
            if (element.getFragment() == fragment) {
                return true;
            }
        }
        return false;
    }

    /**
     * The fragment's tag when it already has one (a fragment cannot change tag), else a new one.
     */
    private String tagFor(Fragment fragment) {
        if (fragment.getTag() != null) {
            return fragment.getTag();
        }
        this.tagCounter++;
        return ELEMENT_TAG_PREFIX + this.tagCounter;
    }
}
