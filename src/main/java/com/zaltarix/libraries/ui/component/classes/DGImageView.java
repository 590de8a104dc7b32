/*
 * An ImageView that reads its shape, border, state-image and square-size settings from XML
 * attributes and can draw its image clipped to a circle, a rounded rectangle or a plain rectangle
 * with a colored border. Whenever the image or a state resource changes, generateSelector wraps
 * the current drawable in a state selector built by ComponentUtils. For the custom shapes, onDraw
 * calls prepareShader, which renders the drawable once into a cached BitmapShader. invalidate and
 * onSizeChanged clear that cache so the next draw renders the drawable again at the current size.
 */
package com.zaltarix.libraries.ui.component.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaltarix.libraries.foundation.classes.utils.ApiUtils;
import com.zaltarix.libraries.ui.component.R;

/**
 * <p>DGImageView allow you to customize an ImageView.</p>
 */
public class DGImageView extends ImageView {

    /**
     * Replaced by a new Paint on every prepareShader call, so a color or shader set during one
     * draw never carries into the next.
     */
    private Paint mPaint;
    /**
     * Null means stale; prepareShader rebuilds the shader and both rectangles only while this is
     * null.
     */
    private BitmapShader mBitmapShader;
    /**
     * rectBorder covers the whole view; rect is inset by borderWidth on each side, or is the same
     * object when there is no border.
     */
    private RectF rect, rectBorder;

    private boolean circleImage;
    private int cornerRadius;
    private int innerCornerRadius;
    private int borderWidth;
    private int borderColor;
    /**
     * Resource ids of state images, with 0 meaning none.
     */
    private int pressedSrc;
    private int selectedSrc;
    /**
     * These flags darken the drawable automatically, but only when neither pressedSrc nor
     * selectedSrc is set.
     */
    private boolean adjustSrcWhenPressed;
    private boolean adjustSrcWhenSelected;
    private boolean forceSquareDimensions;

    public DGImageView(Context context) {
        super(context);
    }

    public DGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DGImageView, 0, 0);

        this.circleImage = a.getBoolean(R.styleable.DGImageView_circleImage, false);
        this.cornerRadius = a.getDimensionPixelSize(R.styleable.DGImageView_cornerRadius, 0);
        this.innerCornerRadius = a.getDimensionPixelSize(R.styleable.DGImageView_innerCornerRadius, 0);
        this.borderWidth = a.getDimensionPixelSize(R.styleable.DGImageView_dgBorderWidth, 0);
        this.borderColor = a.getColor(R.styleable.DGImageView_borderColor, Color.BLACK);
        this.pressedSrc = a.getResourceId(R.styleable.DGImageView_pressedSrc, 0);
        this.selectedSrc = a.getResourceId(R.styleable.DGImageView_selectedSrc, 0);
        this.adjustSrcWhenPressed = a.getBoolean(R.styleable.DGImageView_adjustSrcWhenPressed, false);
        this.adjustSrcWhenSelected = a.getBoolean(R.styleable.DGImageView_adjustSrcWhenSelected, false);
        this.forceSquareDimensions = a.getBoolean(R.styleable.DGImageView_forceSquare, false);

        // Skipped in edit mode, where the layout preview shows the plain drawable.
        if (!isInEditMode()) {
            generateSelector();
        }

        a.recycle();
    }

    private void generateSelector() {
        if (getDrawable() == null) {
            return;
        }
        // Supplied images take precedence over automatic darkening.
        if (pressedSrc > 0 || selectedSrc > 0) {
            if (selectedSrc == 0) {
                // The two-argument overload uses one image for pressed, hovered (API 14+), checked
                // and selected, so a pressed-only image also shows while selected. Calling super
                // avoids re-entering this method through the override.
                super.setImageDrawable(ComponentUtils.generateDrawableSelector(getDrawable(), getResources().getDrawable(pressedSrc)));
            } else if (pressedSrc == 0) {
                // Likewise, a selected-only image also shows while pressed or hovered.
                super.setImageDrawable(
                        ComponentUtils.generateDrawableSelector(getDrawable(), getResources().getDrawable(selectedSrc)));
            } else {
                super.setImageDrawable(
                        ComponentUtils.generateDrawableSelector(getDrawable(), getResources().getDrawable(pressedSrc), getResources().getDrawable(selectedSrc)));
            }
            return;
        }
        if (adjustSrcWhenPressed || adjustSrcWhenSelected) {
            if (!adjustSrcWhenSelected) {
                // Pressed only: the one-argument overload darkens for pressed, plus hovered on API
                // 14+.
                super.setImageDrawable(ComponentUtils.generateAutoPressDrawableSelector(getContext(), getDrawable()));
            } else if (!adjustSrcWhenPressed) {
                // Selected only: the darker image is used for the checked and selected states.
                super.setImageDrawable(ComponentUtils.generateAutoPressDrawableSelector(getContext(), getDrawable(), new int[]{android.R.attr.state_checked, android.R.attr.state_selected}));
            } else {
                if (ApiUtils.hasApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
                    super.setImageDrawable(ComponentUtils.generateAutoPressDrawableSelector(getContext(), getDrawable(), new int[]{android.R.attr.state_checked, android.R.attr.state_selected, android.R.attr.state_pressed, android.R.attr.state_hovered}));
                } else {
                    super.setImageDrawable(ComponentUtils.generateAutoPressDrawableSelector(getContext(), getDrawable(), new int[]{android.R.attr.state_checked, android.R.attr.state_selected, android.R.attr.state_pressed}));
                }
            }
        }
    }

    @Override
    public void invalidate() {
        // Dropping the shader makes the next draw render the drawable again, so changes in the
        // image it currently shows are captured.
        mBitmapShader = null;
        super.invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The cached bitmap has the old size, so it has to be rebuilt.
        mBitmapShader = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode() || getDrawable() == null) {
            super.onDraw(canvas);
            return;
        }

        // A circle takes precedence over cornerRadius, and either takes precedence over a plain
        // border.
        if (circleImage) {
            prepareShader();
            int baseColor = mPaint.getColor();
            // For a 200x100 view the center is (100,50) and the radius is min(100,50)=50. With
            // borderWidth 4 the image circle has radius 46, which leaves a 4px ring of
            // borderColor.
            int cX = getWidth() / 2;
            int cY = getHeight() / 2;
            if (borderWidth > 0) {
                mPaint.setColor(borderColor);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cX, cY, Math.min(cX, cY), mPaint);

                mPaint.setColor(baseColor);
                mPaint.setShader(mBitmapShader);
                canvas.drawCircle(cX, cY, Math.min(cX, cY) - borderWidth, mPaint);
            } else {
                mPaint.setShader(mBitmapShader);
                canvas.drawCircle(cX, cY, Math.min(cX, cY), mPaint);
            }
        } else if (cornerRadius > 0) {
            prepareShader();
            int baseColor = mPaint.getColor();
            // The border fills the full rectangle with cornerRadius. The image is drawn in the
            // inset rect with innerCornerRadius, which stays 0 unless set in XML, giving square
            // inner corners.
            if (borderWidth > 0) {
                mPaint.setColor(borderColor);
                canvas.drawRoundRect(rectBorder, cornerRadius, cornerRadius, mPaint);

                mPaint.setColor(baseColor);
                mPaint.setShader(mBitmapShader);
                canvas.drawRoundRect(rect, innerCornerRadius, innerCornerRadius, mPaint);
            } else {
                mPaint.setShader(mBitmapShader);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, mPaint);
            }
        } else if (borderWidth > 0) {
            prepareShader();
            int baseColor = mPaint.getColor();

            mPaint.setColor(borderColor);
            canvas.drawRect(rectBorder, mPaint);

            mPaint.setColor(baseColor);
            mPaint.setShader(mBitmapShader);
            canvas.drawRect(rect, mPaint);
        } else {
            // With no shape or border set, the standard ImageView drawing is used.
            super.onDraw(canvas);
        }
    }

    public int getPressedImageResource() {
        return pressedSrc;
    }

    public void setPressedImageResource(int pressedResource) {
        pressedSrc = pressedResource;
        generateSelector();
    }

    @Override
    public void setImageResource(int resId) {
        // Rebuilds the selector around the new image so the state images follow it.
        super.setImageResource(resId);
        generateSelector();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        generateSelector();
    }

    /**
     * Renders the current drawable into a bitmap shader and computes the border and content rectangles.
     */
    @SuppressLint("NewApi")
    protected void prepareShader() {
        if (mBitmapShader == null) {
            // The bitmap matches the view size. Bitmap.createBitmap rejects a zero width or
            // height, so this must run only once the view has been laid out.
            Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            // Reproduces ImageView's cropToPadding clip. getCropToPadding exists only from API 16.
            if (ApiUtils.hasApi(16) && getCropToPadding()) {
                int scrollX = getScrollX();
                int scrollY = getScrollY();
                canvas.clipRect(scrollX + getPaddingLeft(), scrollY + getPaddingTop(),
                        scrollX + getRight() - getLeft() - getPaddingRight(),
                        scrollY + getBottom() - getTop() - getPaddingBottom());
            }

            // Applies the padding offset and then the image matrix, placing the drawable where
            // ImageView would draw it, so the shader lines up with the view.
            canvas.translate(getPaddingLeft(), getPaddingTop());
            if (getImageMatrix() != null) {
                canvas.concat(getImageMatrix());
            }
            getDrawable().draw(canvas);

            mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            rectBorder = new RectF(0, 0, getWidth(), getHeight());
            if (borderWidth > 0) {
                rect = new RectF(borderWidth, borderWidth, getWidth() - borderWidth, getHeight() - borderWidth);
            } else {
                rect = rectBorder;
            }
        }
        // Anti-aliasing smooths the edges of the circle and the rounded corners.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setBorderWidth(int borderWidth) {
        // This neither clears the shader nor redraws, and rect is recomputed only when the shader
        // is rebuilt, so a new width applies after the next invalidate or size change.
        this.borderWidth = borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(@ColorInt int borderColor) {
        this.borderColor = borderColor;
    }

    public boolean isCircleImage() {
        return circleImage;
    }

    public void setCircleImage(boolean circleImage) {
        // Takes effect at the next draw; no redraw is requested here.
        this.circleImage = circleImage;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (forceSquareDimensions) {
            // The height is measured under the same constraint as the width, so an exact 120px
            // width yields a square 120px request.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public int getSelectedSrc() {
        return selectedSrc;
    }

    public void setSelectedSrc(int selectedSrc) {
        // Rebuilds the selector around whatever getDrawable currently returns.
        this.selectedSrc = selectedSrc;
        generateSelector();
    }
}
