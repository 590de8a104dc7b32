/*
 * Shows a placeholder view with a text and a top drawable, optionally on a colored background. The
 * factories store resource IDs before any view exists, and onCreateView applies them to the
 * inflated layout. onSaveInstanceState writes the three IDs and onCreate reads them back, so a
 * fragment recreated by the system shows the same content without going through the factories.
 */
package com.valvanex.android.application.common;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltarix.libraries.ui.classes.fragments.AbstractFragment;
import com.valvanex.android.R;

public class NoResultFragment extends AbstractFragment {

    private int textResId;
    private int drawableTopResId;
    private int bgColor;

    private TextView text;

    private static final String STATE_TEXT_RES_ID = "textResId";
    private static final String STATE_DRAWABLE_TOP_RES_ID = "drawableTopResId";
    private static final String STATE_BG_COLOR = "bgColor";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Each read falls back to the current field value, so a bundle lacking a key keeps
            // whatever the setters had assigned.
            this.textResId = savedInstanceState.getInt(STATE_TEXT_RES_ID, this.textResId);
            this.drawableTopResId = savedInstanceState.getInt(STATE_DRAWABLE_TOP_RES_ID, this.drawableTopResId);
            this.bgColor = savedInstanceState.getInt(STATE_BG_COLOR, this.bgColor);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TEXT_RES_ID, this.textResId);
        outState.putInt(STATE_DRAWABLE_TOP_RES_ID, this.drawableTopResId);
        outState.putInt(STATE_BG_COLOR, this.bgColor);
    }

    public static NoResultFragment newInstance(int textResId, int drawableTopResId) {
        // bgColor stays 0 here, which onCreateView treats as no background change.
        NoResultFragment nrf = new NoResultFragment();
        nrf.setTextResId(textResId);
        nrf.setDrawableTopResId(drawableTopResId);
        return nrf;
    }

    public static NoResultFragment newInstance(int textResId, int drawableTopResId, int bgColor) {
        NoResultFragment nrf = newInstance(textResId, drawableTopResId);
        nrf.setBgColor(bgColor);
        return nrf;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // bgColor holds a color resource ID resolved through ContextCompat, not a raw ARGB value;
        // 0 leaves the layout's own background.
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
        // IDs of 0 or below are skipped, so the layout's defaults stay; passing 0 as
        // drawableTopResId, for example, sets only the text.
        if (this.textResId > 0) {
            this.text.setText(this.textResId);
        }
        if (this.drawableTopResId > 0) {
            // Zeros for the left, right and bottom slots leave those sides without a drawable.
            this.text.setCompoundDrawablesWithIntrinsicBounds(0, this.drawableTopResId, 0, 0);
        }
        return v;
    }

    /**
     * Takes effect only if called before onCreateView, the one place the color is applied to the
     * view; the text and drawable setters behave the same way.
     */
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
