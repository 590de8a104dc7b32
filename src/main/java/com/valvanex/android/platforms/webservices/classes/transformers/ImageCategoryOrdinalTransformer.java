/*
 * Normalises an image category ordinal to an Integer: a numeric String is parsed, any other
 * non-null value goes to CastUtils.ensure with Integer.class, and null or a non-numeric string
 * yields null. No enum lookup or range check is done.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.classes.utils.CastUtils;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

public class ImageCategoryOrdinalTransformer implements IObjectTransformer, ISingleton {

  public static synchronized ImageCategoryOrdinalTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(ImageCategoryOrdinalTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof String) {
      try {
        String type = (String) anObject;
        // parseInt accepts a leading sign, so "-3" gives -3, but "3.0" or " 3" throws and the
        // method returns null.
        return Integer.parseInt(type);
      } catch (NumberFormatException e) {
        /* doesn't matter. */
      }
    } else if (anObject != null) {
      return CastUtils.ensure(anObject, Integer.class);
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }

}
