/*
 * Tablet version of the main activity. Instead of a side menu, it keeps a menu fragment in a
 * separate container, linked to a navigation stack that is the activity's root. On create it
 * installs the tablet dependency module and either shows the splash or, if a root already exists,
 * removes the splash and links the menu found by its tag to that root. Finishing the splash builds
 * the stack from the intent's deep link, links the menu to it and cross-fades to the content. Deep
 * links, restarts and search all act on the root stack and on the menu's selection.
 */
package com.valvanex.android.application.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.interfaces.navigation.INavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.deeplinking.DeepLinkingManager;
import com.valvanex.android.application.deeplinking.DeepLinkingResult;
import com.valvanex.android.application.dependencies.DependencyTabletModule;
import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.application.menu.TabletMenuFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.splash.SplashNavigationFragmentControllerPhone;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.topbar.LNavigationBarFragment;
import com.valvanex.android.domains.classes.data.ReferralCustomerTokenableData;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.users.LoggedUser;

public class TabletMainActivity extends LActivity {
    /**
     * Tag used to add the menu fragment and to find it again in onCreate.
     */
    public static final String MENU_TAG = "MENU";
    private FrameLayout contentContainer;
    private FrameLayout splashContainer;
    private boolean animating;
    private FrameLayout menuContainer;
    /**
     * Current menu, set by setMenuFragment or found by tag in onCreate; cast to TabletMenuFragment
     * when entries are selected.
     */
    private AbstractFragment menuFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DependencyInjectorManager.getSharedInstance().addModule(new DependencyTabletModule());

        contentContainer = (FrameLayout) findViewById(R.id.fragment_root_view);
        splashContainer = (FrameLayout) findViewById(R.id.splash_container);
        menuContainer = (FrameLayout) findViewById(R.id.menu_container);
        contentContainer.setVisibility(View.VISIBLE);
        // Found before the branch below, which needs it when a root already exists; it is null on
        // a first launch until setMenuFragment runs.
        menuFragment = (AbstractFragment) getSupportFragmentManager().findFragmentByTag(MENU_TAG);

        if (getRootFragment() == null) {
            this.showSplash();
        } else {
            this.removeSplash();
            // Links the restored menu to the existing root stack; this expects a menu fragment to
            // be found under MENU_TAG along with the root.
            menuFragment.setNavigationFragmentController((INavigationFragmentController) this.getRootFragment());
        }
    }

    private void initRoot() {
        // Same deep-link parse as the phone version, but here the navigation stack itself becomes
        // the root and the menu sits outside it.
        DeepLinkingResult deepLinkResult = DeepLinkingManager.parse(this.getIntent().getData(), this);
        AbstractFragment menuFragment = AbstractMenuFragment.newInstance(deepLinkResult.getMenuTitleRes());
        NavigationFragmentController nav = NavigationFragmentController.newInstance(deepLinkResult.getFragment(),
                LNavigationBarFragment.newInstance());
        // Links the menu to the stack before either of them is installed.
        menuFragment.setNavigationFragmentController(nav);
        this.setRootFragment(nav);
        this.setMenuFragment(menuFragment);
    }

    @Override
    public void showWelcomeDialog() {
        final LoggedUser loggedUser = getUserManager().getConnectedUser();
        ReferralCustomerTokenableData data = new ReferralCustomerTokenableData();
        data.setSecuredToken(loggedUser.getSecuredToken());
        data.setCustomerId(loggedUser.getId());

        getReferralService().getReferralAccount(data, new AbstractLTaskResultListener<ReferralAccountDetailsResult>() {
            @Override
            public void onResult(TaskResponse<ReferralAccountDetailsResult> response) {
                // Unlike the phone version, the highlight below is applied for every locale.
                super.onResult(response);
                if (response.getException() == null) {
                    if (response.getResult() !=null) {
                        String text = getString(R.string.register_dialog_text);
                        Spannable span = new SpannableString(text);
                        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(TabletMainActivity.this,
                                R.color.l_darkskyeblue)), text.indexOf("\u00a310"), text.indexOf("\u00a310") + 3,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Added with commitAllowingStateLoss, so a response that arrives after the
                        // state is saved still adds the dialog.
                        getSupportFragmentManager().beginTransaction().add(AlertDialogFragment.newInstance(
                                getString(R.string.register_dialog_title), R.drawable.giftbox_icon,
                                span, getString(R.string.register_dialog_your_code) + " N" + response.getResult().
                                        getCode(), getString(R.string.done)), "DIALOG").commitAllowingStateLoss();
                    }
                }
            }
        });

    }

    @Override
    protected void pushDeepLinkResult(DeepLinkingResult result) {
        // Expects the root built by initRoot; with no root yet this throws, and LActivity.onResume
        // catches and logs that.
        NavigationFragmentController nav = (NavigationFragmentController) this.getRootFragment();
        nav.pushFragment(result.getFragment(), new FragmentControllerOptions(true));
        ((TabletMenuFragment) menuFragment).selectTitleRes(result.getMenuTitleRes());
    }

    private void showSplash() {
        splashContainer.setVisibility(View.VISIBLE);
        SplashNavigationFragmentControllerPhone splashNavigationFragmentController = DependencyInjectorHelper.inject(SplashNavigationFragmentControllerPhone.class);
        splashNavigationFragmentController.setSplashListener(this);
        // Uses commit, which throws if it runs after the activity's state is saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.splash_container,
                splashNavigationFragmentController, SPLASH_FRAGMENT_CONTROLLER_TAG).commit();
    }

    private void removeSplash() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SPLASH_FRAGMENT_CONTROLLER_TAG);
        if(fragment != null) {
            // Also uses plain commit, so the same saved-state rule applies as in showSplash.
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        splashContainer.setVisibility(View.GONE);
    }

    @Override
    public void switchSplashToRoot(boolean animated) {
        // Builds the stack and the menu first, so the content is in place when it fades in.
        initRoot();
        if (animated && !animating) {
            animating = true;
            final AlphaAnimation showAnim = new AlphaAnimation(0.0f, 1.0f);
            showAnim.setDuration(1000);
            final AlphaAnimation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
            fadeAnim.setDuration(1000);
            // The splash fades out while the content fades in, both over 1000 ms; only the
            // fade-out's end does the cleanup.
            splashContainer.startAnimation(fadeAnim);
            contentContainer.startAnimation(showAnim);
            fadeAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    contentContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // ignore.
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The splash is removed only once the fade-out ends; clearing animating lets a
                    // later animated switch run its own fade.
                    removeSplash();
                    animating = false;
                }
            });
        } else {
            // A non-animated call, or one made while a fade is running, drops the splash at once.
            this.removeSplash();
        }

    }

    /**
     * Installs a non-null menu under MENU_TAG and ignores null. It goes ahead only when
     * fragment_root_view is in the layout; otherwise the field stays unchanged and a warning is
     * logged.
     */
    public void setMenuFragment(AbstractFragment menuFragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (menuFragment != null) {
            if (findViewById(R.id.fragment_root_view) != null) {
                this.menuFragment = menuFragment;
                fm.beginTransaction().replace(R.id.menu_container, this.menuFragment, MENU_TAG).commit();
            } else {
                LogManager.w("Cannot find menu fragment container with id R.id.menu_fragment");
            }
        }
    }

    @Override
    public void restartActivity() {
        try {
            NavigationFragmentController nav = (NavigationFragmentController) this.getRootFragment();
            // Makes a new search screen the stack root and selects the search entry; any
            // exception, including one from a missing root or menu, is dropped without logging.
            nav.pushFragmentAsRoot(SearchFragment.newInstance(), new FragmentControllerOptions(true));
            ((TabletMenuFragment) menuFragment).selectTitleRes(R.string.menu_search);
        } catch (Exception e) {
        }
    }

    @Override
    public void goToSearch() {
        // Does nothing unless the root is a NavigationFragmentController and the menu is a
        // TabletMenuFragment; in that case it fires a click on the search entry.
        if(this.getRootFragment() instanceof NavigationFragmentController) {
            if (menuFragment != null && menuFragment instanceof TabletMenuFragment) {
                ((TabletMenuFragment) menuFragment).performItemTitleClick(R.string.menu_search);
            }
        }
    }
}
