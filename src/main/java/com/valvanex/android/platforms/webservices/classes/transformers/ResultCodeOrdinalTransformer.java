/*
 * Normalises a result code ordinal to an Integer: a numeric String is parsed, any other non-null
 * value is handed to CastUtils.ensure with Integer.class, and null or unparsable text yields null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.utils.CastUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

public class ResultCodeOrdinalTransformer implements IObjectTransformer, ISingleton {

  public static synchronized ResultCodeOrdinalTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(ResultCodeOrdinalTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof String) {
      try {
        String type = (String) anObject;
        // "0" parses to 0; text such as "OK" throws NumberFormatException and the method returns
        // null, and no range check is done.
        return Integer.parseInt(type);
      } catch (NumberFormatException e) {
        /* doesn't matter. */
      }
    } else if (anObject != null) {
      // Every non-null input that is not a String reaches this branch.
      return CastUtils.ensure(anObject, Integer.class);
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }

}
