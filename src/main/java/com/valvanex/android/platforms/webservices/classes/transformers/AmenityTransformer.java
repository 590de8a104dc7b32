/*
 * Converts between Amenity objects and their codes: an Amenity yields getCode(), while a code
 * String or a List of codes is resolved through AmenityManager's shared instance. Null and any
 * other type yield null.
 */
package com.valvanex.android.platforms.webservices.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;
import com.valvanex.android.application.amenities.AmenityManager;
import com.valvanex.android.domains.classes.amenities.Amenity;

import java.util.ArrayList;
import java.util.List;

public class AmenityTransformer implements IObjectTransformer, ISingleton {

  /**
   * Fetches the instance from SingletonManager by class; the method is synchronized on the class
   * object, so concurrent callers take turns.
   */
  public static synchronized AmenityTransformer getSharedInstance() {
    return SingletonManager
        .getSharedInstance()
        .getSingleton(AmenityTransformer.class);
  }

  @Override
  public Object transform(Object anObject) {
    if (anObject instanceof Amenity) {
      return ((Amenity) anObject).getCode();
    } else if (anObject instanceof List) {
      List<Object> objects = (List<Object>) anObject;
      List<Amenity> amenities = new ArrayList<>();
      for (Object object : objects) {
        // Each element is cast to String, so the list must hold amenity codes; the result is a new
        // list in the same order, and the input list is not modified.
        amenities.add(AmenityManager.getSharedInstance().getAmenity((String) object));
      }
      return amenities;
    } else if (anObject instanceof String) {
      String amenityCode = (String) anObject;
      return AmenityManager.getSharedInstance().getAmenity(amenityCode);
    }
    return null;
  }

  @Override
  public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

  }

}
