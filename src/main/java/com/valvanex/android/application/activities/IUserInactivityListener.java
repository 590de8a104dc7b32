/*
 * Callback contract for reacting when an inactivity timer has been reached.
 */
package com.valvanex.android.application.activities;

public interface IUserInactivityListener {

    void onInactivityTimerReached();
}
