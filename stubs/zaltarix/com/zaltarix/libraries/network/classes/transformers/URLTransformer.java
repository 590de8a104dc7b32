// Stand-in for the maker's library com.zaltarix.libraries (network): text <-> URL transformer.
package com.zaltarix.libraries.network.classes.transformers;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns text into a java.net.URL (null when empty or malformed) and a URL back into its text; a
 * list is turned element by element, leaving out the elements that give null.
 */
public class URLTransformer implements IObjectTransformer, ISingleton {

    public static URLTransformer getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(URLTransformer.class);
    }

    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {
    }

    @Override
    public Object transform(Object anObject) {
        if (anObject == null) {
            return null;
        }
        if (anObject instanceof URL) {
            return anObject.toString();
        }
        if (anObject instanceof List) {
            List<Object> elements = new ArrayList<Object>();
            for (Object element : (List<?>) anObject) {
                Object transformed = this.transform(element);
                if (transformed != null) {
                    elements.add(transformed);
                }
            }
            return elements;
        }
        String text = anObject.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return new URL(text);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
