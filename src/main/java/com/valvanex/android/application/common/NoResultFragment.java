package com.valvanex.android.application.common;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;

/**
 * Empty-state screen showing a message, an optional drawable above it and an optional background.
 */
public class NoResultFragment extends AbstractFragment {

    private int textResId;
    private int drawableTopResId;
    private int bgColor;

    private TextView text;

    public static NoResultFragment newInstance(int textResId, int drawableTopResId) {
        NoResultFragment nrf = new NoResultFragment();
        nrf.setTextResId(textResId);
        nrf.setDrawableTopResId(drawableTopResId);
        return nrf;
    }

    /**
     * Same as the two-argument overload, plus a background color resource.
     */
    public static NoResultFragment newInstance(int textResId, int drawableTopResId, int bgColor) {
        NoResultFragment nrf = newInstance(textResId, drawableTopResId);
        nrf.setBgColor(bgColor);
        return nrf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // bgColor is a color resource ID resolved through ContextCompat; 0 keeps the layout's
        // background.
        if (this.bgColor != 0) {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), this.bgColor));
        }
        v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Consume clicks so they don't reach views underneath
				}
			}
        );

        this.text = searchView(R.id.fragment_no_result_text, v, TextView.class);
        // A non-positive ID leaves the layout's default; the drawable below follows the same rule.
        if (this.textResId > 0) {
            this.text.setText(this.textResId);
        }
        if (this.drawableTopResId > 0) {
            // Only the top drawable is set; the other three sides are cleared.
            this.text.setCompoundDrawablesWithIntrinsicBounds(0, this.drawableTopResId, 0, 0);
        }
        return v;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    @Override protected int getLayoutRes() {
        return R.layout.fragment_no_result;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public void setDrawableTopResId(int drawableTopResId) {
        this.drawableTopResId = drawableTopResId;
    }
}
