/*
 * Normalises a sub-destination type ordinal to an Integer: numeric text goes through
 * Integer.parseInt, any other non-null value through CastUtils.ensure with Integer.class, and null
 * or non-numeric text yields null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.utils.CastUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

public class SubDestinationTypeOrdinalTransformer implements IObjectTransformer, ISingleton {

  public static synchronized SubDestinationTypeOrdinalTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(SubDestinationTypeOrdinalTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof String) {
      try {
        String type = (String) anObject;
        // "5" parses to 5 with no range check, and "+5" also gives 5; decimals or padded text
        // throw and end in null.
        return Integer.parseInt(type);
      } catch (NumberFormatException e) {
        /* doesn't matter. */
      }
    } else if (anObject != null) {
      // Every non-null non-String input, such as an Integer, is passed to CastUtils.ensure.
      return CastUtils.ensure(anObject, Integer.class);
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }

}
