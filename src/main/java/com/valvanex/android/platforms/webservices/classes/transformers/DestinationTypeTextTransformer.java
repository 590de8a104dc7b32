/*
 * Converts DestinationType values to and from text: an enum value yields toString(), and a String
 * is matched with DestinationType.valueOf. Unmatched strings, null and other types yield null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.locations.DestinationType;

public class DestinationTypeTextTransformer implements IObjectTransformer, ISingleton {

  /**
   * Fetches the instance from SingletonManager by class, synchronized on the class object.
   */
  public static synchronized DestinationTypeTextTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(DestinationTypeTextTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof DestinationType) {
      return ((DestinationType) anObject).toString();
    } else if (anObject instanceof String) {
      try {
        String destinationType = (String) anObject;
        // valueOf matches the exact constant name, case included, and otherwise throws
        // IllegalArgumentException, which the catch turns into a null result.
        return DestinationType.valueOf(destinationType);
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
