package com.valvanex.android.application.loading;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A ring of views seen from the front: the adapter's item views are spread evenly round a
 * circle that turns about its vertical axis. The item in front is the largest and opaque, the ones
 * further back smaller, fainter and drawn behind. Dragging turns the ring and a fling (or
 * getFlingRotator().startUsingVelocity) sets it spinning, slowing down until it stops. The loading
 * screen spins its supplier logos this way.
 */
public class Carousel extends ViewGroup {

    /**
     * Degrees the ring turns per pixel of finger movement (and per pixel/second of velocity).
     */
    private static final float DEGREES_PER_PIXEL = 0.1f;
    private static final float MIN_SCALE = 0.5f;
    private static final float MIN_ALPHA = 0.3f;
    private static final int DEFAULT_WIDTH_DP = 300;
    private static final int DEFAULT_HEIGHT_DP = 120;

    private CarouselAdapter<?> adapter;
    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            Carousel.this.rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            Carousel.this.rebuildChildren();
        }
    };

    /**
     * Angle of the first item, in degrees; 0 puts it in front.
     */
    private float rotationAngle;
    private Integer[] drawingOrder = new Integer[0];
    private final FlingRotator flingRotator = new FlingRotator();
    private GestureDetector gestureDetector;

    public Carousel(Context context) {
        super(context);
        this.init(context);
    }

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public Carousel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.setChildrenDrawingOrderEnabled(true);
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                Carousel.this.flingRotator.stop();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Carousel.this.setRotationAngle(Carousel.this.rotationAngle - distanceX * DEGREES_PER_PIXEL);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Carousel.this.flingRotator.startUsingVelocity(velocityX);
                return true;
            }
        });
    }

    /**
     * Shows the adapter's items, and follows its later changes.
     */
    public void setAdapter(CarouselAdapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.dataSetObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(this.dataSetObserver);
        }
        this.rebuildChildren();
    }

    public FlingRotator getFlingRotator() {
        return this.flingRotator;
    }

    private void rebuildChildren() {
        int count = this.adapter != null ? this.adapter.getCount() : 0;
        View[] oldChildren = new View[this.getChildCount()];
        for (int i = 0; i < oldChildren.length; i++) {
            oldChildren[i] = this.getChildAt(i);
        }
        this.removeAllViewsInLayout();
        for (int i = 0; i < count; i++) {
            View convertView = i < oldChildren.length ? oldChildren[i] : null;
            View child = this.adapter.getView(i, convertView, this);
            LayoutParams params = child.getLayoutParams();
            this.addViewInLayout(child, -1, params != null ? params : this.generateDefaultLayoutParams(), true);
        }
        this.requestLayout();
        this.invalidate();
    }

    private void setRotationAngle(float angle) {
        this.rotationAngle = angle % 360f;
        this.positionChildren();
        this.invalidate();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = this.getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec);
        int height = resolveSize((int) (DEFAULT_HEIGHT_DP * density), heightMeasureSpec);
        this.setMeasuredDimension(width, height);

        // Each item gets at most a third of the width and the whole height.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width / 3), MeasureSpec.AT_MOST);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height), MeasureSpec.AT_MOST);
        for (int i = 0; i < this.getChildCount(); i++) {
            this.getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.positionChildren();
    }

    /**
     * Puts each item at its place on the ring for the current angle: x follows the sine of its
     * angle, its depth (1 in front, -1 behind) the cosine, which sets its size, opacity and
     * drawing order.
     */
    private void positionChildren() {
        final int count = this.getChildCount();
        if (count == 0) {
            this.drawingOrder = new Integer[0];
            return;
        }
        int maxChildWidth = 0;
        for (int i = 0; i < count; i++) {
            maxChildWidth = Math.max(maxChildWidth, this.getChildAt(i).getMeasuredWidth());
        }
        float centerX = this.getWidth() / 2f;
        float centerY = this.getHeight() / 2f;
        float radius = Math.max(0f, (this.getWidth() - maxChildWidth) / 2f);

        final float[] depths = new float[count];
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            double angle = Math.toRadians(this.rotationAngle + i * 360f / count);
            float depth = (float) Math.cos(angle);
            depths[i] = depth;
            float front = (depth + 1f) / 2f;
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            int left = Math.round(centerX + radius * (float) Math.sin(angle) - childWidth / 2f);
            int top = Math.round(centerY - childHeight / 2f);
            child.layout(left, top, left + childWidth, top + childHeight);
            float scale = MIN_SCALE + (1f - MIN_SCALE) * front;
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * front);
        }

        Integer[] order = new Integer[count];
        for (int i = 0; i < count; i++) {
            order[i] = i;
        }
        // Back items first, so the front ones are drawn over them.
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return Float.compare(depths[lhs], depths[rhs]);
            }
        });
        this.drawingOrder = order;
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        if (this.drawingOrder.length != childCount) {
            return i;
        }
        return this.drawingOrder[i];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        return this.gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        this.flingRotator.stop();
        super.onDetachedFromWindow();
    }

    /**
     * Spins the ring from a starting velocity, slowing it down by friction until it stops.
     */
    public class FlingRotator implements Runnable {

        private static final int FRAME_DELAY_MS = 16;
        /**
         * Share of the angular velocity kept after one second.
         */
        private static final double FRICTION_PER_SECOND = 0.7d;
        private static final float MIN_VELOCITY = 5f;

        private float angularVelocity;
        private long lastFrameTime;
        private boolean running;

        /**
         * Starts spinning at the velocity, in pixels per second (like a fling's); positive turns
         * the front item to the right.
         */
        public void startUsingVelocity(float velocity) {
            this.stop();
            this.angularVelocity = velocity * DEGREES_PER_PIXEL;
            this.lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
            this.running = true;
            Carousel.this.post(this);
        }

        @Override
        public void run() {
            if (!this.running) {
                return;
            }
            long now = AnimationUtils.currentAnimationTimeMillis();
            float elapsedSeconds = (now - this.lastFrameTime) / 1000f;
            this.lastFrameTime = now;
            Carousel.this.setRotationAngle(Carousel.this.rotationAngle + this.angularVelocity * elapsedSeconds);
            this.angularVelocity *= (float) Math.pow(FRICTION_PER_SECOND, elapsedSeconds);
            if (Math.abs(this.angularVelocity) < MIN_VELOCITY) {
                this.running = false;
            } else {
                Carousel.this.postDelayed(this, FRAME_DELAY_MS);
            }
        }

        private void stop() {
            this.running = false;
            Carousel.this.removeCallbacks(this);
        }
    }
}
