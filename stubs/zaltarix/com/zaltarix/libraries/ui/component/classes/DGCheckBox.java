// Stand-in for the maker's library com.zaltarix.libraries (ui): CheckBox with a font and pressed/selected styles.
package com.zaltarix.libraries.ui.component.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.zaltarix.libraries.ui.component.R;

/**
 * CheckBox styled by the R.styleable.DGCheckBox attributes, which are those of {@link DGTextView}:
 * font asset, pressed/selected (checked) text colors, backgrounds and compound drawables.
 */
public class DGCheckBox extends CheckBox {

    private final TextComponentStyle style = new TextComponentStyle();

    public DGCheckBox(Context context) {
        super(context);
    }

    public DGCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkboxStyle);
    }

    public DGCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DGCheckBox, defStyleAttr, 0);
        try {
            this.style.read(this, a);
        } finally {
            a.recycle();
        }
    }
}
