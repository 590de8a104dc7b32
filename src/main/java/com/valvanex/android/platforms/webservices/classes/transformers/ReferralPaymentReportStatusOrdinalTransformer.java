/*
 * Maps ReferralPaymentReportStatus values to ordinals and back: an enum value yields ordinal(),
 * while an Integer or a numeric String is looked up in ReferralPaymentReportStatus.values() with a
 * bounds check. A List has each element converted in place by the same rules. Null and other types
 * yield null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentReportStatus;

import java.util.List;

public class ReferralPaymentReportStatusOrdinalTransformer implements IObjectTransformer, ISingleton {

  public static synchronized ReferralPaymentReportStatusOrdinalTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(ReferralPaymentReportStatusOrdinalTransformer.class);
  }

  /**
   * Cached result of ReferralPaymentReportStatus.values(), which returns a new array per call;
   * filled on the first String or Integer lookup and reused afterwards.
   */
  private ReferralPaymentReportStatus[] values;

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof ReferralPaymentReportStatus) {
      return ((ReferralPaymentReportStatus) anObject).ordinal();
    } else if (anObject instanceof String) {
      try {
        String status = (String) anObject;
        int ordinal = Integer.parseInt(status);
        if (this.values == null) {
          this.values = ReferralPaymentReportStatus.values();
        }
        // Non-numeric text and an ordinal outside 0..length-1 both yield null.
        return ordinal >= 0 && ordinal < this.values.length ? this.values[ordinal] : null;
      } catch (NumberFormatException e) {
        /* doesn't matter. */
      }
    } else if (anObject instanceof Integer) {
      int ordinal = (Integer) anObject;
      if (this.values == null) {
        this.values = ReferralPaymentReportStatus.values();
      }
      // Bounds-checked like the String branch: with three constants, 2 returns the third, while 3
      // or -1 returns null.
      return ordinal >= 0 && ordinal < this.values.length ? this.values[ordinal] : null;
    } else if (anObject instanceof List) {
      List<Object> objects = (List<Object>) anObject;
      List<Object> statuses = objects;
      for (int i = 0; i < statuses.size(); i++) {
        // Each element is replaced by its recursive conversion, so a list of ordinals becomes
        // statuses and statuses become ordinals; the same list object is returned, and
        // unconvertible elements become null.
        statuses.set(i, this.transform(statuses.get(i)));
      }
      return statuses;
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }

}
