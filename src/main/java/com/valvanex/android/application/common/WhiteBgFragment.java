/*
 * Fragment that only shows a fixed layout resource; instances come from the dependency injector,
 * not from a constructor.
 */
package com.valvanex.android.application.common;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;

public class WhiteBgFragment extends AbstractFragment {

    public static WhiteBgFragment newInstance() {
        WhiteBgFragment f = DependencyInjectorHelper.inject(WhiteBgFragment.class);
        return f;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_white_bg;
    }
}
