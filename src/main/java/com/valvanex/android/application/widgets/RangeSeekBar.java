package com.valvanex.android.application.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * A seek bar with two thumbs selecting a range between an absolute minimum and maximum (the price,
 * distance and review score ranges of the hotel filters). It draws a line, the selected part of
 * it in colour, and a round thumb at each end of the selection. Dragging a thumb moves that end;
 * the minimum thumb cannot pass the maximum thumb nor the other way round. Values are mapped
 * linearly between the absolute minimum and maximum and given back in the type of those bounds
 * (Integer values are rounded).
 *
 * @param <T> the number type of the values (Integer, Long, Short, Byte, Float or Double)
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Told when the selected range changes: while a thumb is dragged if notifyWhileDragging is
     * on, otherwise when the thumb is released.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int LINE_COLOR = Color.rgb(0xCC, 0xCC, 0xCC);
    private static final int RANGE_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
    private static final int THUMB_COLOR = Color.WHITE;
    private static final int THUMB_PRESSED_COLOR = Color.rgb(0xBB, 0xDE, 0xFB);
    private static final float THUMB_RADIUS_DP = 12f;
    private static final float LINE_HEIGHT_DP = 4f;
    private static final float THUMB_STROKE_DP = 2f;
    private static final float DEFAULT_WIDTH_DP = 200f;

    /**
     * The thumb being dragged.
     */
    private enum Thumb {
        MIN, MAX
    }

    private final T absoluteMinValue;
    private final T absoluteMaxValue;
    private final double absoluteMinValuePrim;
    private final double absoluteMaxValuePrim;

    /**
     * Selected values as fractions of the absolute range, 0 at the minimum and 1 at the maximum.
     */
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;

    private Thumb pressedThumb;
    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener<T> listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float lineHeight;
    private final float thumbStroke;

    /**
     * Both thumbs start at the ends of the range.
     *
     * @throws IllegalArgumentException if T is not one of the supported number types
     */
    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        this.absoluteMinValuePrim = absoluteMinValue.doubleValue();
        this.absoluteMaxValuePrim = absoluteMaxValue.doubleValue();
        // Fails early for an unsupported number type.
        this.toValue(this.absoluteMinValuePrim);

        float density = context.getResources().getDisplayMetrics().density;
        this.thumbRadius = THUMB_RADIUS_DP * density;
        this.lineHeight = LINE_HEIGHT_DP * density;
        this.thumbStroke = THUMB_STROKE_DP * density;
        this.setFocusable(true);
    }

    public T getAbsoluteMinValue() {
        return this.absoluteMinValue;
    }

    public T getAbsoluteMaxValue() {
        return this.absoluteMaxValue;
    }

    public T getSelectedMinValue() {
        return this.normalizedToValue(this.normalizedMinValue);
    }

    /**
     * Moves the minimum thumb to the value, kept between the absolute minimum and the selected
     * maximum.
     */
    public void setSelectedMinValue(T value) {
        if (this.absoluteMaxValuePrim == this.absoluteMinValuePrim) {
            this.setNormalizedMinValue(0d);
        } else {
            this.setNormalizedMinValue(this.valueToNormalized(value));
        }
    }

    public T getSelectedMaxValue() {
        return this.normalizedToValue(this.normalizedMaxValue);
    }

    /**
     * Moves the maximum thumb to the value, kept between the selected minimum and the absolute
     * maximum.
     */
    public void setSelectedMaxValue(T value) {
        if (this.absoluteMaxValuePrim == this.absoluteMinValuePrim) {
            this.setNormalizedMaxValue(1d);
        } else {
            this.setNormalizedMaxValue(this.valueToNormalized(value));
        }
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        boolean handled = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.pressedThumb = this.evalPressedThumb(event.getX());
                if (this.pressedThumb == null) {
                    // A touch away from both thumbs is not for this view.
                    handled = false;
                } else {
                    this.setPressed(true);
                    this.disallowParentIntercept(true);
                    this.trackTouchEvent(event.getX());
                    this.invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.pressedThumb != null) {
                    this.trackTouchEvent(event.getX());
                    if (this.notifyWhileDragging) {
                        this.notifyListener();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.pressedThumb != null) {
                    this.trackTouchEvent(event.getX());
                    this.endDrag();
                    this.notifyListener();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.pressedThumb != null) {
                    this.endDrag();
                    this.notifyListener();
                }
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (DEFAULT_WIDTH_DP * this.getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        int height = (int) Math.ceil(2 * (this.thumbRadius + this.thumbStroke)) + this.getPaddingTop() + this.getPaddingBottom();
        this.setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = this.getHeight() / 2f;
        float left = this.getLineStart();
        float right = this.getLineEnd();

        // The whole line, then the selected part of it over it.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(LINE_COLOR);
        canvas.drawRect(left, centerY - this.lineHeight / 2, right, centerY + this.lineHeight / 2, this.paint);
        float minX = this.normalizedToScreen(this.normalizedMinValue);
        float maxX = this.normalizedToScreen(this.normalizedMaxValue);
        this.paint.setColor(RANGE_COLOR);
        canvas.drawRect(minX, centerY - this.lineHeight / 2, maxX, centerY + this.lineHeight / 2, this.paint);

        this.drawThumb(canvas, minX, centerY, this.pressedThumb == Thumb.MIN);
        this.drawThumb(canvas, maxX, centerY, this.pressedThumb == Thumb.MAX);
    }

    private void drawThumb(Canvas canvas, float x, float y, boolean pressed) {
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(pressed ? THUMB_PRESSED_COLOR : THUMB_COLOR);
        canvas.drawCircle(x, y, this.thumbRadius, this.paint);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(this.thumbStroke);
        this.paint.setColor(RANGE_COLOR);
        canvas.drawCircle(x, y, this.thumbRadius, this.paint);
    }

    private void endDrag() {
        this.pressedThumb = null;
        this.setPressed(false);
        this.disallowParentIntercept(false);
        this.invalidate();
    }

    private void disallowParentIntercept(boolean disallow) {
        // Keeps a scrolling parent from taking the gesture while a thumb is dragged.
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    private void notifyListener() {
        if (this.listener != null) {
            this.listener.onRangeSeekBarValuesChanged(this, this.getSelectedMinValue(), this.getSelectedMaxValue());
        }
    }

    private void trackTouchEvent(float x) {
        double value = this.screenToNormalized(x);
        if (this.pressedThumb == Thumb.MIN) {
            this.setNormalizedMinValue(value);
        } else if (this.pressedThumb == Thumb.MAX) {
            this.setNormalizedMaxValue(value);
        }
    }

    /**
     * The thumb under the touch, or null. When both thumbs are under it (they overlap), the one
     * that can move towards the touched half is chosen: at the right end only the minimum thumb can
     * still move.
     */
    private Thumb evalPressedThumb(float touchX) {
        boolean minThumbPressed = this.isInThumbRange(touchX, this.normalizedMinValue);
        boolean maxThumbPressed = this.isInThumbRange(touchX, this.normalizedMaxValue);
        Thumb result = null;
        if (minThumbPressed && maxThumbPressed) {
            result = (touchX / this.getWidth() > 0.5f) ? Thumb.MIN : Thumb.MAX;
        } else if (minThumbPressed) {
            result = Thumb.MIN;
        } else if (maxThumbPressed) {
            result = Thumb.MAX;
        }
        return result;
    }

    private boolean isInThumbRange(float touchX, double normalizedThumbValue) {
        return Math.abs(touchX - this.normalizedToScreen(normalizedThumbValue)) <= this.thumbRadius * 1.5f;
    }

    private void setNormalizedMinValue(double value) {
        this.normalizedMinValue = Math.max(0d, Math.min(1d, Math.min(value, this.normalizedMaxValue)));
        this.invalidate();
    }

    private void setNormalizedMaxValue(double value) {
        this.normalizedMaxValue = Math.max(0d, Math.min(1d, Math.max(value, this.normalizedMinValue)));
        this.invalidate();
    }

    private T normalizedToValue(double normalized) {
        return this.toValue(this.absoluteMinValuePrim + normalized * (this.absoluteMaxValuePrim - this.absoluteMinValuePrim));
    }

    private double valueToNormalized(T value) {
        return (value.doubleValue() - this.absoluteMinValuePrim) / (this.absoluteMaxValuePrim - this.absoluteMinValuePrim);
    }

    private float getLineStart() {
        return this.getPaddingLeft() + this.thumbRadius + this.thumbStroke;
    }

    private float getLineEnd() {
        return this.getWidth() - this.getPaddingRight() - this.thumbRadius - this.thumbStroke;
    }

    private float normalizedToScreen(double normalized) {
        return (float) (this.getLineStart() + normalized * (this.getLineEnd() - this.getLineStart()));
    }

    private double screenToNormalized(float screenX) {
        double width = this.getLineEnd() - this.getLineStart();
        if (width <= 0) {
            return 0d;
        }
        return Math.max(0d, Math.min(1d, (screenX - this.getLineStart()) / width));
    }

    /**
     * Converts a value to the number type of the absolute bounds.
     */
    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        Class<?> type = this.absoluteMinValue.getClass();
        Number result;
        if (type == Integer.class) {
            result = (int) Math.round(value);
        } else if (type == Long.class) {
            result = Math.round(value);
        } else if (type == Double.class) {
            result = value;
        } else if (type == Float.class) {
            result = (float) value;
        } else if (type == Short.class) {
            result = (short) Math.round(value);
        } else if (type == Byte.class) {
            result = (byte) Math.round(value);
        } else {
            throw new IllegalArgumentException("Unsupported number type " + type.getName());
        }
        return (T) result;
    }
}
