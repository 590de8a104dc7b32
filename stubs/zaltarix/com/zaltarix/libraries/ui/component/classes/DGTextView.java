// Stand-in for the maker's library com.zaltarix.libraries (ui): TextView with a font and pressed/selected styles.
package com.zaltarix.libraries.ui.component.classes;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltarix.libraries.ui.component.R;

/**
 * TextView styled by the R.styleable.DGTextView attributes: {@code font} (name of a font asset,
 * given as a string or a string resource; the default typeface stays when the asset is missing),
 * pressed/selected text colors, backgrounds and compound drawables, and the adjust*WhenPressed
 * flags that derive darker pressed variants automatically.
 */
public class DGTextView extends TextView {

    private final TextComponentStyle style = new TextComponentStyle();

    public DGTextView(Context context) {
        super(context);
    }

    public DGTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DGTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DGTextView, defStyleAttr, 0);
        try {
            this.style.read(this, a);
        } finally {
            a.recycle();
        }
    }

    /**
     * Sets the font named by this string resource; 0 or an unknown resource keeps the current one.
     */
    public void setFont(int fontRes) {
        if (fontRes == 0) {
            return;
        }
        try {
            TextComponentStyle.applyFont(this, this.getResources().getString(fontRes));
        } catch (Resources.NotFoundException e) {
            // Not a string resource: the current font stays.
        }
    }

    /**
     * Sets the text color used while pressed, as a color resource id (0 to remove it). Takes
     * effect at the next {@link #refresh()}.
     */
    public void setPressedTextColor(int colorRes) {
        this.style.setPressedTextColor(colorRes != 0 ? ContextCompat.getColor(this.getContext(), colorRes) : 0);
    }

    /**
     * Sets the text color used while selected or checked, as a color resource id (0 to remove
     * it). Takes effect at the next {@link #refresh()}.
     */
    public void setSelectedTextColor(int colorRes) {
        this.style.setSelectedTextColor(colorRes != 0 ? ContextCompat.getColor(this.getContext(), colorRes) : 0);
    }

    /**
     * Rebuilds the pressed/selected state lists from the current text color, background and
     * compound drawables.
     */
    public void refresh() {
        this.style.refresh(this);
    }
}
