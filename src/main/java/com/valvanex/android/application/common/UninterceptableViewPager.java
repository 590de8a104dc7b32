/*
 * Extends the support ViewPager so that once it claims a touch gesture its parent is asked to stop
 * intercepting. It also reports drags past the first or last page to a listener, and can advance
 * pages on a timer. onInterceptTouchEvent stores the down X only when the current page is an edge
 * page, and onTouchEvent compares the up X with it to tell an outward drag. Auto scroll runs a
 * java.util.Timer whose task posts each page switch to a Handler, so setCurrentItem runs on the
 * Handler's thread. clean() cancels the timer and drops the handler.
 */
package com.valvanex.android.application.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * ViewPager that keeps its parent from intercepting the touch events it handles
 */
public class UninterceptableViewPager extends ViewPager {

    /**
     * Receives the edge-swipe callbacks; while it is null, onTouchEvent skips the edge check
     * entirely.
     */
    private IUninterceptableViewPagerListener listener;
    /**
     * X of the ACTION_DOWN that began the gesture when it started on the first or last page,
     * otherwise 0.
     */
    private float startDragX;

    /**
     * A cancelled Timer cannot schedule again, so each startAutoScroll replaces it with a new one
     * rather than reusing it.
     */
    private Timer sliderTimer;
    private TimerTask timerTask;

    /**
     * Created lazily on the first startAutoScroll, bound to the calling thread's Looper, and
     * reused by later restarts until clean() clears it.
     */
    private Handler handler;
    /**
     * Only startAutoScroll and stopAutoScroll change this flag; clean() leaves it as it was.
     */
    private boolean isAutoScrollLaunched;

    public UninterceptableViewPager(Context context) {
        super(context);
    }

    public UninterceptableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean ret = false;

        // With no adapter or zero pages the event never reaches super and false is returned, so
        // the pager ignores all touches.
        if ((getAdapter() != null) && (getAdapter().getCount() != 0)) {

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {

                // Example: with 5 pages, a down on page 0 or page 4 stores its X, while a down on
                // pages 1 to 3 stores 0.
                if ((this.getCurrentItem() == 0) || (this.getCurrentItem() == (getAdapter().getCount() - 1))) {
                    startDragX = ev.getX();
                }

                else {
                    startDragX = 0;
                }
            }

            // Exceptions thrown by the superclass while intercepting are swallowed and treated as
            // not intercepting.
            try {
                ret = super.onInterceptTouchEvent(ev);
            } catch (Exception ignored) {
            }

            if (ret) {
                // Once the pager claims the gesture, its ancestors stop intercepting for the rest
                // of it, so a scrolling parent cannot take the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }

        }

        return ret;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        boolean ret = false;

        if ((getAdapter() != null) && (getAdapter().getCount() != 0)) {

            // The edge check runs only on ACTION_UP, and before super processes the event.
            if ((ev.getAction() == MotionEvent.ACTION_UP) && (listener != null)) {
                // On the first page, a finger lifted right of where it went down is a drag toward
                // a page before the first. Example: down at 100 and up at 300 fires the start
                // callback. With a single page this branch wins for rightward drags and the next
                // one catches leftward drags.
                if ((getCurrentItem() == 0) && (ev.getX() > startDragX)) {
                    listener.onViewPagerSwipeOutAtStart();
                }

                else if ((getCurrentItem() == (getAdapter().getCount() - 1))
                        && (ev.getX() < startDragX)) {
                    // On the last page, a finger lifted left of the stored X is a drag toward a
                    // page after the last.
                    listener.onViewPagerSwipeOutAtEnd();
                }

                else {
                    startDragX = 0;
                }

            }

            // As when intercepting, exceptions from super are swallowed and count as the event not
            // being handled.
            try {
                ret = super.onTouchEvent(ev);
            } catch (Exception ignored) {
            }

            if (ret) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }

        }

        return ret;
    }


    /**
     * Start auto scroll to the other page every period.
     * @param delay Time before the first switch
     * @param timeBetweenPageSwitch Time between each page switch
     */
    public void startAutoScroll(int delay, long timeBetweenPageSwitch) {

        // Cancelling the previous timer means a restart never leaves two timers switching pages at
        // once.
        if (sliderTimer != null ) {
            sliderTimer.cancel();
        }
        sliderTimer = new Timer();

        if (timerTask != null) {
            timerTask.cancel();
        }
        if (handler == null) {
            handler = new Handler();
        }
        // Captured in a local so the task keeps the Handler even after clean() clears the field.
        final Handler taskHandler = handler;

        // The TimerTask runs on the Timer's background thread and only posts to the Handler, so
        // the page change itself runs on the Handler's thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                taskHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        switchPage();
                    }
                });
            }
        };

        // slider timer will have a auto switch delay
        sliderTimer.schedule(timerTask, delay, timeBetweenPageSwitch);
        isAutoScrollLaunched = true;
    }

    /**
     * Switch to the next page
     */
    private void switchPage() {
        // Wraps around after the last page: with 3 pages, page 2 becomes 3, which is not below 3,
        // so it becomes 0. The move is smooth-scrolled.
        int currentPage = getCurrentItem();
        currentPage++;
        if (currentPage >= getAdapter().getCount()) {
            currentPage = 0;
        }
        setCurrentItem(currentPage, true);
    }

    /**
     * Stop the auto scroll
     */
    public void stopAutoScroll() {
        // Only the timer is cancelled; the Handler is kept, so a later start reuses it.
        if (sliderTimer != null ) {
            sliderTimer.cancel();
        }
        isAutoScrollLaunched = false;
    }

    /**
     *
     * @return true if the auto scroll is launched
     */
    public boolean isAutoScrollLaunched() {
        return isAutoScrollLaunched;
    }

    public void setListener(IUninterceptableViewPagerListener listener) {
        this.listener = listener;
    }

    /**
     * Call at the  onDestroy() of the Fragment or Activity
     */
    public void clean(){
        //stop autoSwitch
        if (timerTask != null) {
            // Cancels both and clears the references, so the next startAutoScroll builds a new
            // Timer and a new Handler.
            timerTask.cancel();
        }
        if (sliderTimer != null) {
            sliderTimer.cancel();
        }

        sliderTimer = null;
        timerTask = null;
        handler = null;
    }
}
