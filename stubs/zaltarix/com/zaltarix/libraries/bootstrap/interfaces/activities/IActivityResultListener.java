// Stand-in for the maker's library com.zaltarix.libraries (bootstrap): activity result listener.
package com.zaltarix.libraries.bootstrap.interfaces.activities;

import android.content.Intent;

/**
 * Receives every onActivityResult of the DGAbstractActivity it is registered with.
 */
public interface IActivityResultListener {

    void onActivityResult(int aRequestCode, int aResultCode, Intent aData);
}
