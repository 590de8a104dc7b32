package com.valvanex.android.application.widgets;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView that shrinks its text size until its text fits in the room its parent gives it
 * (within its maximum number of lines, and the available height when there is a limit), down to a
 * minimum of 8sp. The text size it was created with is the largest it uses, so a shorter text grows
 * back to it. The resize listener is told each time the size changes, e.g. so a map marker holding
 * it can be redrawn.
 */
public class AutoResizeTextView extends TextView {

    /**
     * Told after the text size changed to fit the text.
     */
    public interface OnTextResizeListener {
        void onTextResize(TextView textView, float oldSize, float newSize);
    }

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private OnTextResizeListener resizeListener;
    private float maxTextSize;
    private float minTextSize;

    public AutoResizeTextView(Context context) {
        super(context);
        this.init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init() {
        this.maxTextSize = this.getTextSize();
        this.minTextSize = Math.min(this.maxTextSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                MIN_TEXT_SIZE_SP, this.getResources().getDisplayMetrics()));
    }

    public void setOnResizeListener(OnTextResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // A new text may need another size even when the view keeps its bounds, so it is measured
        // again.
        this.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width limit the text always fits.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - this.getCompoundPaddingLeft() - this.getCompoundPaddingRight();
            int height = Integer.MAX_VALUE;
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                height = MeasureSpec.getSize(heightMeasureSpec) - this.getCompoundPaddingTop() - this.getCompoundPaddingBottom();
            }
            this.resizeText(width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Picks the largest size, from the initial size down in 1px steps, at which the text fits in
     * the given width and height, and applies it.
     */
    private void resizeText(int width, int height) {
        CharSequence text = this.getText();
        if (text == null || text.length() == 0 || width <= 0 || height <= 0 || this.maxTextSize <= 0) {
            return;
        }

        TextPaint paint = new TextPaint(this.getPaint());
        float size = this.maxTextSize;
        while (size > this.minTextSize && !this.fits(text, paint, size, width, height)) {
            size = Math.max(this.minTextSize, size - 1);
        }

        float oldSize = this.getTextSize();
        if (size != oldSize) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            if (this.resizeListener != null) {
                this.resizeListener.onTextResize(this, oldSize, size);
            }
        }
    }

    private boolean fits(CharSequence text, TextPaint paint, float size, int width, int height) {
        paint.setTextSize(size);
        // A word wider than the view is broken over lines, so it also shows as too many lines.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
        return layout.getLineCount() <= this.getMaxLines() && layout.getHeight() <= height;
    }
}
