/*
 * Converts RateType values to and from text: an enum value yields toString(), and a String is
 * matched with RateType.valueOf. Strings with no matching constant, null and other types yield
 * null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.payments.RateType;

public class RateTypeTextTransformer implements IObjectTransformer, ISingleton {

  /**
   * Fetches the instance from SingletonManager by class, synchronized on the class object.
   */
  public static synchronized RateTypeTextTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(RateTypeTextTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof RateType) {
      return ((RateType) anObject).toString();
    } else if (anObject instanceof String) {
      try {
        String rateType = (String) anObject;
        // valueOf needs the exact constant name, case included; a mismatch throws
        // IllegalArgumentException, caught below, so the result is null.
        return RateType.valueOf(rateType);
      } catch (IllegalArgumentException e) {
        /* doesn't matter. */
      }
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }

}
