/*
 * Callbacks for a user connecting, disconnecting or being updated.
 */
package com.valvanex.android.domains.interfaces.users;

public interface IUserObservableListener {

  void onUserConnected();

  void onUserDisconnected();

  void onUserUpdated();
}
