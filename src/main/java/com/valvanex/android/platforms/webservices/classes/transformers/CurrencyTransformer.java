/*
 * Converts between Currency objects and their codes: a Currency yields getCode(), and a String is
 * looked up through CurrencyManager's shared instance. Null and other types yield null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.application.currencies.Currency;
import com.valvanex.android.application.currencies.CurrencyManager;

public class CurrencyTransformer implements IObjectTransformer, ISingleton {

  /**
   * Fetches the instance from SingletonManager by class, synchronized on the class object.
   */
  public static synchronized CurrencyTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(CurrencyTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof Currency) {
      return ((Currency) anObject).getCode();
    } else if (anObject instanceof String) {
      String currency = (String) anObject;
      try {
        // An IllegalArgumentException from the lookup is swallowed, so control falls through to
        // the final return and the code maps to null.
        return CurrencyManager.getSharedInstance().getCurrency(currency);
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
