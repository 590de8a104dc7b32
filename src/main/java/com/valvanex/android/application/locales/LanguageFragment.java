/*
 * Shows the app's supported locales as a tappable list and switches the app language when one is
 * picked. configureAdapter fills the adapter from LocalesManager, and LanguageCellDrawer draws
 * each row. onCellClick stores the chosen locale in PreferencesManager, pushes it into the base
 * context's resources, then starts SwitchActivity and recreates the host activity. The preferred
 * locale also picks the layout, with a separate one for Arabic.
 */
package com.valvanex.android.application.locales;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.foundation.classes.utils.ApiUtils;
import com.zaltarix.libraries.foundation.classes.utils.StringUtils;
import com.zaltarix.libraries.ui.classes.navigation.NavigationBarItem;
import com.zaltarix.libraries.ui.list.classes.adapters.AppendableListAdapter;
import com.zaltarix.libraries.ui.list.classes.fragments.AbstractAppendableListFragment;
import com.zaltarix.libraries.ui.list.interfaces.adapters.ICellDrawer;
import com.valvanex.android.R;
import com.valvanex.android.application.activities.SwitchActivity;
import com.valvanex.android.application.locales.cells.LanguageCellDrawer;
import com.valvanex.android.application.settings.PreferencesManager;
import com.valvanex.android.application.test.SimpleTextItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageFragment extends AbstractAppendableListFragment {

    public static LanguageFragment newInstance() {
        LanguageFragment f = DependencyInjectorHelper.inject(LanguageFragment.class);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        return v;
    }

    @Override
    protected void configureAdapter() {
        super.configureAdapter();
        // The rows are built from LocalesManager each time the adapter is configured and appended
        // in a single call.
        this.getAdapter().appendData(this.buildData(), null);
    }

    /**
     * Each row wraps a locale, labelled with its name written in that same locale and capitalized,
     * so fr_FR appears as "Français (France)" rather than "French (France)". Rows keep the order
     * returned by LocalesManager.getAllLanguages.
     */
    private List<? extends Parcelable> buildData() {
        ArrayList<SimpleTextItem> items = new ArrayList<>();
        for (Locale locale : LocalesManager.getSharedInstance().getAllLanguages()) {
            items.add(new LocaleListItem(StringUtils.capitalize(locale.getDisplayName(locale)), locale));
        }
        return items;
    }

    @SuppressLint("NewApi")
    @Override
    public void onCellClick(AppendableListAdapter adapter, int position) {
        super.onCellClick(adapter, position);
        final LocaleListItem item = (LocaleListItem) adapter.getItem(position);
        // Only language codes are compared, so picking en_GB while the app runs in en_US changes
        // nothing. A switch happens only when the language part differs.
        String curLanguage = this.getContext().getResources().getConfiguration().locale.getLanguage();
        String newLanguage = item.getLocale().getLanguage();
        if (!curLanguage.equals(newLanguage)) {
            // change the locale
            Configuration config = new Configuration();
            // setLocale exists from API 17 onward; older versions need the public locale field set
            // directly.
            if (ApiUtils.hasApi(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                config.setLocale(item.getLocale());
            } else {
                config.locale = item.getLocale();
            }
            // The choice is saved before the resources are updated, so getLayoutRes and
            // LanguageCellDrawer read the new language once the activity is rebuilt.
            PreferencesManager.getSharedInstance().setPreferredLocale(item.getLocale());
            this.getActivity().getBaseContext().getResources()
                    .updateConfiguration(config,
                            this.getActivity().getBaseContext().getResources().getDisplayMetrics());

            // SwitchActivity is started and the current activity recreated, so its views are
            // inflated again under the updated configuration.
            Intent intent = new Intent(getActivity(), SwitchActivity.class);
            getActivity().startActivity(intent);
            getActivity().recreate();
        }
    }

    @Override
    protected ICellDrawer createCellDrawer() {
        return new LanguageCellDrawer(getContext());
    }

    @Override
    public NavigationBarItem getNavigationBarItem(Context context) {
        NavigationBarItem item = new NavigationBarItem();
        item.setTitle(R.string.language);
        return item;
    }

    @Override
    protected int getLayoutRes() {
        Locale prefLocale = PreferencesManager.getSharedInstance().getPreferredLocale();
        // Arabic ("ar") gets its own layout; every other language uses the default one.
        return prefLocale.getLanguage().equals("ar") ? R.layout.fragment_language_arabic : R.layout.fragment_language;
    }

    @Override
    public String getTrackedViewName() {
        return "Settings - language";
    }
}
