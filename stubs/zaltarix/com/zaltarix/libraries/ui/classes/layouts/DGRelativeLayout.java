// Stand-in for the maker's library com.zaltarix.libraries (ui): RelativeLayout that reports its size changes.
package com.zaltarix.libraries.ui.classes.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zaltarix.libraries.ui.interfaces.layouts.DGRelativeLayoutListener;

/**
 * RelativeLayout that tells its {@link DGRelativeLayoutListener} about every size change (for
 * example when the soft keyboard resizes the window).
 */
public class DGRelativeLayout extends RelativeLayout {

    private DGRelativeLayoutListener listener;

    public DGRelativeLayout(Context context) {
        super(context);
    }

    public DGRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DGRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(DGRelativeLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.listener != null) {
            this.listener.onSizeChanged(w, h, oldw, oldh);
        }
    }
}
