/*
 * Maps CreditCardType values to ordinals and back: an enum value yields ordinal(), while an
 * Integer or a numeric String indexes into CreditCardType.values(). A List has each element
 * converted in place by these same rules. Non-numeric strings, null and other types yield null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.payments.CreditCardType;

import java.util.List;

public class CreditCardTypeOrdinalTransformer implements IObjectTransformer, ISingleton {

  public static synchronized CreditCardTypeOrdinalTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(CreditCardTypeOrdinalTransformer.class);
  }

  /**
   * Cached result of CreditCardType.values(), which builds a new array per call; filled on the
   * first index lookup and reused afterwards.
   */
  private CreditCardType[] values;

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof CreditCardType) {
      return ((CreditCardType) anObject).ordinal();
    } else if (anObject instanceof String) {
      try {
        String creditCardTypeOrdinal = (String) anObject;
        int ordinal = Integer.parseInt(creditCardTypeOrdinal);
        if (this.values == null) {
          this.values = CreditCardType.values();
        }
        // Parsing "2" gives index 2, which returns the third declared constant.
        return this.values[ordinal];
      } catch (NumberFormatException e) {
        /* doesn't matter. */
      }
    } else if (anObject instanceof Integer) {
      int ordinal = (Integer) anObject;
      if (this.values == null) {
        this.values = CreditCardType.values();
      }
      return this.values[ordinal];
    } else if (anObject instanceof List) {
      List<Object> objects = (List<Object>) anObject;
      List<Object> creditCardTypes = objects;
      // Each element is replaced by its recursive conversion, so ordinals become enum values and
      // enum values become ordinals, and the same list object is returned.
      for (int i = 0; i < creditCardTypes.size(); i++) {
        creditCardTypes.set(i, this.transform(creditCardTypes.get(i)));
      }
      return creditCardTypes;
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }

}
