/*
 * Receives the outcome of an address lookup: either the resolved Address or the exception that
 * ended it.
 */
package com.valvanex.android.application.common.location;

import android.location.Address;

public interface ILocationManagerListener {

    void onAdressReceived(Address address);

    void onExceptionReceived(LocationManagerException e);

}
