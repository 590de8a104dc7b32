// Stand-in for the maker's library com.zaltarix.libraries (ui): EditText with a font attribute.
package com.zaltarix.libraries.ui.component.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zaltarix.libraries.ui.component.R;

/**
 * EditText whose {@code font} attribute (R.styleable.DGEditText) names a font asset; the default
 * typeface stays when the asset is missing.
 */
public class DGEditText extends EditText {

    public DGEditText(Context context) {
        super(context);
    }

    public DGEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DGEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DGEditText, defStyleAttr, 0);
        try {
            TextComponentStyle.applyFont(this, a.getString(R.styleable.DGEditText_font));
        } finally {
            a.recycle();
        }
    }
}
