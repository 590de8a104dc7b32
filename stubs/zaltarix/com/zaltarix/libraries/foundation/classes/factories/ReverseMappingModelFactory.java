// Stand-in for the maker's library com.zaltarix.libraries (foundation): model-to-map factory.
package com.zaltarix.libraries.foundation.classes.factories;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.models.ReverseModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.Collections;

/**
 * Writes a model to a map through a ReverseModelProxy. Every readable property of the model (a
 * public no-arg getX(), or isX() returning a boolean; getFooBar gives fooBar) is written, in
 * property-name order, under proxy.getKey(property) unless the proxy ignores it; its value first
 * goes through proxy.getObjectTransformer(property) when there is one. Null values are left out.
 * Values are then made plain: enums become their name, dates epoch milliseconds, lists and arrays
 * lists, other app objects maps of their own properties, other platform objects their text.
 */
public class ReverseMappingModelFactory extends ReverseModelFactory {

    protected ReverseModelProxy reverseModelProxy;

    public ReverseMappingModelFactory(ReverseModelProxy aReverseModelProxy) {
        this.reverseModelProxy = aReverseModelProxy;
    }

    @Override
    public Map<String, Object> newMap(Object aModel) {
        Set<Object> visiting = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
        return this.newMap(aModel, visiting);
    }

    private Map<String, Object> newMap(Object aModel, Set<Object> someVisiting) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        if (aModel == null) {
            return map;
        }
        someVisiting.add(aModel);
        for (Map.Entry<String, Method> property : ReverseMappingModelFactory.getReadableProperties(aModel.getClass()).entrySet()) {
            String field = property.getKey();
            if (this.reverseModelProxy.isIgnoredField(field)) {
                continue;
            }
            Object value;
            try {
                Method getter = property.getValue();
                getter.setAccessible(true);
                value = getter.invoke(aModel);
            } catch (InvocationTargetException e) {
                LogManager.e(e.getCause());
                continue;
            } catch (Exception e) {
                LogManager.e(e);
                continue;
            }
            IObjectTransformer transformer = this.reverseModelProxy.getObjectTransformer(field);
            if (transformer != null) {
                value = transformer.transform(value);
            }
            value = ReverseMappingModelFactory.toMapValue(value, someVisiting);
            if (value != null) {
                map.put(this.reverseModelProxy.getKey(field), value);
            }
        }
        someVisiting.remove(aModel);
        return map;
    }

    /**
     * The readable properties of aClass by name: public non-static no-arg getX(), or isX()
     * returning boolean/Boolean when there is no getX(), not declared by a platform class (such as
     * Object.getClass or Parcelable.getStability).
     */
    private static Map<String, Method> getReadableProperties(Class<?> aClass) {
        Map<String, Method> properties = new TreeMap<String, Method>();
        for (Method method : aClass.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                    || method.isBridge() || method.getReturnType() == void.class
                    || ReverseMappingModelFactory.isPlatformClass(method.getDeclaringClass())) {
                continue;
            }
            String name = method.getName();
            String property = null;
            if (name.startsWith("get") && name.length() > 3) {
                property = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                property = name.substring(2);
                if (properties.containsKey(Character.toLowerCase(property.charAt(0)) + property.substring(1))) {
                    continue;
                }
            }
            if (property != null) {
                properties.put(Character.toLowerCase(property.charAt(0)) + property.substring(1), method);
            }
        }
        return properties;
    }

    /**
     * Makes aValue plain: null, String, Number, Boolean, List or Map (of plain values). Enums give
     * their name, dates epoch milliseconds, characters a String, collections and arrays a List,
     * maps a map with text keys, java.* and android.* objects their text, and any other object the
     * map of its readable properties.
     */
    public static Object toMapValue(Object aValue) {
        return ReverseMappingModelFactory.toMapValue(aValue, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
    }

    private static Object toMapValue(Object aValue, Set<Object> someVisiting) {
        if (aValue == null || aValue instanceof String || aValue instanceof Number || aValue instanceof Boolean) {
            return aValue;
        }
        if (aValue instanceof Character || aValue instanceof CharSequence) {
            return aValue.toString();
        }
        if (aValue instanceof Enum) {
            return ((Enum<?>) aValue).name();
        }
        if (aValue instanceof Date) {
            return ((Date) aValue).getTime();
        }
        if (someVisiting.contains(aValue)) {
            // A reference back to an object being written: left out rather than looping.
            return null;
        }
        if (aValue instanceof Collection || aValue.getClass().isArray()) {
            someVisiting.add(aValue);
            List<Object> list = new ArrayList<Object>();
            if (aValue instanceof Collection) {
                for (Object element : (Collection<?>) aValue) {
                    list.add(ReverseMappingModelFactory.toMapValue(element, someVisiting));
                }
            } else {
                for (int i = 0; i < Array.getLength(aValue); i++) {
                    list.add(ReverseMappingModelFactory.toMapValue(Array.get(aValue, i), someVisiting));
                }
            }
            someVisiting.remove(aValue);
            return list;
        }
        if (aValue instanceof Map) {
            someVisiting.add(aValue);
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) aValue).entrySet()) {
                Object value = ReverseMappingModelFactory.toMapValue(entry.getValue(), someVisiting);
                if (value != null) {
                    map.put(String.valueOf(entry.getKey()), value);
                }
            }
            someVisiting.remove(aValue);
            return map;
        }
        if (ReverseMappingModelFactory.isPlatformClass(aValue.getClass())) {
            return aValue.toString();
        }
        return new ReverseMappingModelFactory(new ReverseModelProxy()).newMap(aValue, someVisiting);
    }

    /**
     * Whether aClass belongs to Java or Android rather than to the app.
     */
    private static boolean isPlatformClass(Class<?> aClass) {
        String className = aClass.getName();
        return className.startsWith("java.") || className.startsWith("javax.") || className.startsWith("android.")
                || className.startsWith("dalvik.");
    }
}
