/*
 * Normalises a reservation cancel status ordinal to an Integer: a numeric String is parsed, any
 * other non-null value is passed to CastUtils.ensure with Integer.class, and null or unparsable
 * text yields null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.utils.CastUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

public class ReservationCancelStatusOrdinalTransformer implements IObjectTransformer, ISingleton {

  public static synchronized ReservationCancelStatusOrdinalTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(ReservationCancelStatusOrdinalTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof String) {
      try {
        String status = (String) anObject;
        // "1" gives 1, "-1" gives -1, and an empty or non-numeric string throws and ends in null;
        // the value is not checked against any range.
        return Integer.parseInt(status);
      } catch (NumberFormatException e) {
        /* doesn't matter. */
      }
    } else if (anObject != null) {
      // Every non-null non-String input, such as an Integer, is handed to CastUtils.ensure.
      return CastUtils.ensure(anObject, Integer.class);
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }

}
