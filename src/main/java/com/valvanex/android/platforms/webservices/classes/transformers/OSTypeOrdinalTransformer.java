/*
 * Normalises an OS type ordinal to an Integer: a numeric String is parsed, any other non-null
 * value is handed to CastUtils.ensure with Integer.class, and null or unparsable text yields null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.utils.CastUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

public class OSTypeOrdinalTransformer implements IObjectTransformer, ISingleton {

  public static synchronized OSTypeOrdinalTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(OSTypeOrdinalTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof String) {
      try {
        String osType = (String) anObject;
        // Parsing "7" gives 7; the number is not checked against any enum range.
        return Integer.parseInt(osType);
      } catch (NumberFormatException e) {
        /* doesn't matter. */
      }
    } else if (anObject != null) {
      // Every non-null input that is not a String, such as an Integer, reaches this branch.
      return CastUtils.ensure(anObject, Integer.class);
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }
}
