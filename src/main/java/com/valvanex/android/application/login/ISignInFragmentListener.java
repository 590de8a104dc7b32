/*
 * Declares one no-argument callback, onConnectedUser, which carries no data.
 */
package com.valvanex.android.application.login;

public interface ISignInFragmentListener {

    void onConnectedUser();

}
