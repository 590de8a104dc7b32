/*
 * Contract that holds the connected LoggedUser, lets callers set, update or disconnect it, and
 * adds or removes observers typed as plain Object.
 */
package com.valvanex.android.domains.interfaces.users;

import com.valvanex.android.domains.classes.users.LoggedUser;

public interface IUserManager {

  LoggedUser getConnectedUser();

  void setConnectedUser(LoggedUser loggedUser);

  void updateConnectedUser(LoggedUser loggedUser);

  void disconnectUser();

  void addObserver(Object object);

  void removeObserver(Object object);
}
