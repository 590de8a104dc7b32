package com.valvanex.android.application.activities;

import android.view.MotionEvent;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.tasks.TimerTask;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;

import java.util.ArrayList;

/**
 * Manager in charge of checking if the user becomes inactive and notifying the registered listeners.
 */
public class UserActivityManager implements ISingleton {

    /**
     * Holds one entry per listener; adding a listener that is already registered replaces its
     * entry rather than adding a duplicate.
     */
    ArrayList<ActivityManagerItem> inactivityListeners = new ArrayList<>();

    /**
     * Gets singleton instance.
     *
     * @return unique instance of the singleton
     */
    public static UserActivityManager getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(UserActivityManager.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent applicationEvent) {
    }

    /**
     * Sets listener after which usage of the app will be considered inactive default 15s
     * onInactivityTimerReached() of listener will be called
     * @param listener
     */
    public void addUserInactivityListener(IUserInactivityListener listener){
        // The default inactivity delay is 15000 ms, i.e. 15 seconds.
        addUserInactivityListener(listener, 15000);
    }

    /**
     * Sets listener after which usage of the app will be considered inactive ('inactivityTimeInMillis' ms)
     * onInactivityTimerReached() of listener will be called
     * @param listener
     */
    public void addUserInactivityListener(IUserInactivityListener listener, int inactivityTimeInMillis){

        // Listeners are matched by identity, so adding the same listener again cancels its old
        // timer and starts a fresh one with the new delay.
        int listenerIndex = findListener(listener);

        if(listenerIndex >= 0){
            removeListener(listenerIndex);
        }

        ActivityManagerItem managerItem = new ActivityManagerItem(listener, inactivityTimeInMillis);
        this.inactivityListeners.add(managerItem);
        // The timer starts counting at once, before any touch event is received.
        managerItem.task.start();
    }

    /**
     * Out-of-range indexes, including the -1 returned by findListener for an unknown listener, are
     * ignored.
     */
    private void removeListener(int index){
        if(index < 0 || index >= this.inactivityListeners.size()){
            return;
        }

        // delete cancels the entry's timer so it stops counting once the entry is dropped.
        this.inactivityListeners.get(index).delete();
        this.inactivityListeners.remove(index);
    }

    /**
     * Removes the listener and cancels its inactivity timer.
     */
    public void removeUserInactivityListener(IUserInactivityListener listener){

        removeListener(findListener(listener));
    }

    private int findListener(IUserInactivityListener listener){
        for(int i=0; i < this.inactivityListeners.size(); i++){
            if(this.inactivityListeners.get(i).listener == listener){
                return i;
            }
        }

        return -1;
    }

    public void onTouchEvent(MotionEvent ev){
        // Secondary-pointer actions fall into default and leave the timers unchanged.
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //Touch ended, restart inactivity timers
                restartTimers();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //User is touching the screen, stop all inactivity timers
                stopTimers();
                break;
            default:
                break;
        }
    }

    private void restartTimers()
    {
        for(ActivityManagerItem item : this.inactivityListeners){
            item.task.reset();
        }
    }

    private void stopTimers()
    {

        for(ActivityManagerItem item : this.inactivityListeners){
            if(item.task != null){
                item.task.cancel();
            }
        }
    }

    /**
     * Pairs a listener with its own timer and the delay, in milliseconds, used to build it.
     */
    private class ActivityManagerItem{

        long time;
        IUserInactivityListener listener;
        TimerTask task;

        ActivityManagerItem(final IUserInactivityListener listener, long time){
            this.time = time;
            this.listener = listener;
            // One-shot: the listener is unregistered before it is notified, so it must be added
            // again, possibly from the callback, to be told about a later period of inactivity.
            this.task = new TimerTask(time, new Runnable() {
                @Override
                public void run() {
                    if(listener != null) {
                        removeUserInactivityListener(listener);
                        listener.onInactivityTimerReached();
                    }
                }
            });
        }

        void delete(){
            this.listener = null;

            if(this.task != null){
                this.task.cancel();
            }
            this.task = null;
        }

    }

}
