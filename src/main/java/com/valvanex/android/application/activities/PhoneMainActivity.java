/*
 * Phone version of the main activity. It installs the phone dependency module, then either shows
 * an injected splash controller or, when a root fragment already exists, removes the splash. When
 * the splash reports it is done, switchSplashToRoot builds a side-menu root whose content is a
 * navigation stack opened at the fragment chosen by the intent's deep-link data, and cross-fades
 * from splash to content. Deep links, restarts and search navigation all act on that root: they
 * push onto the content stack, select the matching menu entry and close the side menu. The welcome
 * dialog fetches the referral account and shows its code in an alert.
 */
package com.valvanex.android.application.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.tasks.TaskResponse;
import com.zaltarix.libraries.ui.classes.navigation.FragmentControllerOptions;
import com.zaltarix.libraries.ui.interfaces.navigation.INavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.NavigationFragmentController;
import com.zaltarix.libraries.ui.navigation.classes.side.SideFragmentController;
import com.valvanex.android.R;
import com.valvanex.android.application.common.AlertDialogFragment;
import com.valvanex.android.application.deeplinking.DeepLinkingManager;
import com.valvanex.android.application.deeplinking.DeepLinkingResult;
import com.valvanex.android.application.dependencies.DependencyPhoneModule;
import com.valvanex.android.application.menu.AbstractMenuFragment;
import com.valvanex.android.application.menu.MenuFragment;
import com.valvanex.android.application.search.SearchFragment;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.splash.SplashNavigationFragmentControllerPhone;
import com.valvanex.android.application.tasks.AbstractLTaskResultListener;
import com.valvanex.android.application.topbar.LNavigationBarFragment;
import com.valvanex.android.domains.classes.data.ReferralCustomerTokenableData;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.users.LoggedUser;

import java.util.Locale;

public class PhoneMainActivity extends LActivity {

    /**
     * While true, a further animated call to switchSplashToRoot removes the splash at once instead
     * of starting a second fade.
     */
    private boolean animating;
    private FrameLayout contentContainer;
    private FrameLayout splashContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Added before showSplash makes its injection of the splash controller.
        DependencyInjectorManager.getSharedInstance().addModule(new DependencyPhoneModule());

        contentContainer = (FrameLayout) findViewById(R.id.fragment_root_view);
        splashContainer = (FrameLayout) findViewById(R.id.splash_container);

        // Content is made visible up front; the splash container is shown or hidden separately by
        // showSplash and removeSplash.
        contentContainer.setVisibility(View.VISIBLE);
        // No root means navigation has not been built yet, so the splash runs and its completion
        // builds the root; an existing root means the splash is only cleared.
        if (getRootFragment() == null) {
            this.showSplash();
        } else {
            this.removeSplash();
        }
    }


    /**
     * Builds the side-menu root and installs it as the activity's root fragment; runs on every
     * call to switchSplashToRoot.
     */
    private void initRoot() {
        SideFragmentController sideFragmentController = SideFragmentController.newInstance();
        this.setupSideFragmentController(sideFragmentController);
        this.setRootFragment(sideFragmentController);
    }

    private void setupSideFragmentController(SideFragmentController sideFragmentController) {

        // The deep link is parsed from the intent as it is now; its fragment opens the stack and
        // its menu title is selected in the menu.
        DeepLinkingResult deepLinkResult = DeepLinkingManager.parse(this.getIntent().getData(), this);

        sideFragmentController.setDraggingEnabled(false);

        sideFragmentController.setLeftFragment(AbstractMenuFragment.newInstance(deepLinkResult.getMenuTitleRes()),
                80);
        NavigationFragmentController nav = NavigationFragmentController.newInstance(deepLinkResult.getFragment(),
                LNavigationBarFragment.newInstance());
        sideFragmentController.setContentFragment(nav);
    }

    @Override
    public void pushDeepLinkResult(DeepLinkingResult result) {
        // The casts expect the root built by initRoot; with no root yet the calls below throw, and
        // LActivity.onResume catches and logs that.
        SideFragmentController sideFragmentController = (SideFragmentController) super.getRootFragment();
        INavigationFragmentController navigationController = (INavigationFragmentController) sideFragmentController.getContentFragment();
        navigationController.pushFragment(result.getFragment(), new FragmentControllerOptions(true));

        MenuFragment menuFragment = (MenuFragment) sideFragmentController.getLeftFragment();
        menuFragment.selectTitleRes(result.getMenuTitleRes());

        // Closes the side menu with animation after the push.
        sideFragmentController.hideSideFragment(true);
    }

    @Override
    public void showWelcomeDialog() {
        // Requires a connected user, since loggedUser is used without a check.
        final LoggedUser loggedUser = getUserManager().getConnectedUser();
        ReferralCustomerTokenableData data = new ReferralCustomerTokenableData();
        data.setSecuredToken(loggedUser.getSecuredToken());
        data.setCustomerId(loggedUser.getId());

        getReferralService().getReferralAccount(data, new AbstractLTaskResultListener<ReferralAccountDetailsResult>() {
            @Override
            public void onResult(TaskResponse<ReferralAccountDetailsResult> response) {
                Log.d("APP", "REFERRAL SERVICE" + response);
                // Base listener handling runs first; the dialog is built only for a response with
                // no exception and a non-null result.
                super.onResult(response);
                if (response.getException() == null) {
                    if (response.getResult() != null) {
                        String text = getString(R.string.register_dialog_text);
                        Spannable span = new SpannableString(text);
                        Log.d("APP", "WL_REFERRAL_ACCOUNT response.getResult()" + response.getResult().toString());
                        Log.d("APP", "WL_REFERRAL_ACCOUNT span" + span);
                        Locale locale = PreferencesManager.getSharedInstance().getPreferredLocale();
                        if (!locale.getLanguage().equals("ar")) {
                            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(PhoneMainActivity.this,
                                    R.color.l_darkskyeblue)), text.indexOf("\u00a310"), text.indexOf("\u00a310") + 3,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The dialog shows the title, a gift icon, the highlighted text, the
                        // user's code after " N" and a done button.
                        AlertDialogFragment dialog = AlertDialogFragment.newInstance(getString(R.string.register_dialog_title), R.drawable.giftbox_icon,
                                span, getString(R.string.register_dialog_your_code) + " N" + response.getResult().
                                        getCode(), getString(R.string.done));
                        // commitAllowingStateLoss lets the dialog be added even if the response
                        // arrives after the activity's state was saved; such an add is not kept in
                        // the saved state.
                        getSupportFragmentManager().beginTransaction().add(dialog, "DIALOG").commitAllowingStateLoss();
                    }
                }
            }
        });

    }

    private void showSplash() {
        splashContainer.setVisibility(View.VISIBLE);
        // The splash controller comes from the injector and reports completion back to this
        // activity through splashNavigationControllerDidFinish.
        SplashNavigationFragmentControllerPhone splashNavigationFragmentController = DependencyInjectorHelper.inject(SplashNavigationFragmentControllerPhone.class);
        splashNavigationFragmentController.setSplashListener(this);
        // replace keeps a single splash in the container, and the tag lets removeSplash find it
        // again.
        getSupportFragmentManager().beginTransaction().replace(R.id.splash_container, splashNavigationFragmentController, SPLASH_FRAGMENT_CONTROLLER_TAG).commitAllowingStateLoss();
    }

    private void removeSplash() {
        // Looked up by tag, so a missing splash is tolerated; the container is hidden either way.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(SPLASH_FRAGMENT_CONTROLLER_TAG);
        if(fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        splashContainer.setVisibility(View.GONE);
    }

    @Override
    public void switchSplashToRoot(boolean animated) {
        // The root is built before the fade starts, so the content is in place when it fades in.
        this.initRoot();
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
     * Makes a new search screen the stack root, selects the search menu entry and closes the side
     * menu; any failure, such as having no root yet, is only logged.
     */
    @Override
    public void restartActivity() {
        try {
            SideFragmentController sideFragmentController = (SideFragmentController) super.getRootFragment();
            INavigationFragmentController navigationFragmentController = (INavigationFragmentController) sideFragmentController.getContentFragment();
            navigationFragmentController.pushFragmentAsRoot(SearchFragment.newInstance(), new FragmentControllerOptions(true, true));

            MenuFragment menuFragment = (MenuFragment) sideFragmentController.getLeftFragment();
            menuFragment.selectTitleRes(R.string.menu_search);

            sideFragmentController.hideSideFragment(true);
        } catch (Exception e) {
            LogManager.e(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void goToSearch() {
        // The type checks make this do nothing before the side-menu root exists or when its left
        // pane is not a MenuFragment; otherwise it fires a click on the search entry.
        if (super.getRootFragment() instanceof SideFragmentController) {
            SideFragmentController sideFragmentController = (SideFragmentController) super.getRootFragment();
            if (sideFragmentController.getLeftFragment() instanceof MenuFragment) {
                ((MenuFragment) sideFragmentController.getLeftFragment()).performItemTitleClick(R.string.menu_search);
            }
        }
    }
}
