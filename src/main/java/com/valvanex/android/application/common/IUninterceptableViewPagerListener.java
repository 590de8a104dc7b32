package com.valvanex.android.application.common;

/**
 * Listener notified when a view pager is swiped out at its "start" or "end".
 */
public interface IUninterceptableViewPagerListener {

    /**
     * Called when the "start" is arrived or it stays at "start".
     */
    public void onViewPagerSwipeOutAtStart();

    /**
     * Called when the "end" is arrived or it stays at "end".
     */
    public void onViewPagerSwipeOutAtEnd();

}
