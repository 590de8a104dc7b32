// Stand-in for the maker's library com.zaltarix.libraries (foundation): map-to-model factory.
package com.zaltarix.libraries.foundation.classes.factories;

import com.zaltarix.libraries.foundation.classes.introspections.IntrospectionManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.zaltarix.libraries.foundation.classes.models.ModelProxy;
import com.zaltarix.libraries.foundation.interfaces.transformers.IObjectTransformer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Builds a model from a parsed JSON map through a ModelProxy: creates the proxy's model class with
 * its no-arg constructor, then, for each entry in the map's order, passes the value through
 * proxy.getObjectTransformer(key) when there is one and calls the one-argument method
 * proxy.getSetter(key) with it. JSON numbers and strings are converted to the setter's parameter
 * type (Integer to Double, number to Date as epoch milliseconds, name to enum constant ...). Keys
 * without a matching method and values that fit no parameter type are skipped; a setter that throws
 * is logged and skipped.
 */
public class MappingModelFactory {

    /**
     * Marks a value that cannot be given to a parameter type.
     */
    private static final Object NO_MATCH = new Object();

    protected ModelProxy modelProxy;

    public MappingModelFactory(ModelProxy aModelProxy) {
        this.modelProxy = aModelProxy;
    }

    /**
     * Returns a new model filled from aMap (null for a null map).
     *
     * @throws IllegalStateException when the model class cannot be instantiated
     */
    public Object newModel(Map<String, Object> aMap) {
        if (aMap == null) {
            return null;
        }
        Object model;
        try {
            model = IntrospectionManager.newInstance(this.modelProxy.getModelClass());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create a " + this.modelProxy.getModelClass(), e);
        }
        for (Map.Entry<String, Object> entry : aMap.entrySet()) {
            String key = entry.getKey();
            if (key == null) {
                continue;
            }
            Object value = entry.getValue();
            IObjectTransformer transformer = this.modelProxy.getObjectTransformer(key);
            if (transformer != null) {
                value = transformer.transform(value);
            }
            this.callSetter(model, this.modelProxy.getSetter(key), value);
        }
        return model;
    }

    /**
     * Calls the one-argument public method aSetterName of aModel with aValue, converted when needed.
     */
    private void callSetter(Object aModel, String aSetterName, Object aValue) {
        Method chosen = null;
        Object argument = null;
        for (int pass = 0; pass < 2 && chosen == null; pass++) {
            for (Method method : aModel.getClass().getMethods()) {
                if (!method.getName().equals(aSetterName) || method.getParameterTypes().length != 1) {
                    continue;
                }
                Class<?> type = MappingModelFactory.boxed(method.getParameterTypes()[0]);
                Object converted;
                if (pass == 0) {
                    boolean fits = (aValue == null) ? !method.getParameterTypes()[0].isPrimitive() : type.isInstance(aValue);
                    converted = fits ? aValue : NO_MATCH;
                } else {
                    converted = MappingModelFactory.convert(aValue, type);
                }
                if (converted != NO_MATCH) {
                    chosen = method;
                    argument = MappingModelFactory.convertListElements(converted, method.getGenericParameterTypes()[0]);
                    break;
                }
            }
        }
        if (chosen == null) {
            return;
        }
        try {
            chosen.setAccessible(true);
            chosen.invoke(aModel, argument);
        } catch (InvocationTargetException e) {
            LogManager.e(e.getCause());
        } catch (Exception e) {
            LogManager.e(e);
        }
    }

    private static Class<?> boxed(Class<?> aType) {
        if (!aType.isPrimitive()) {
            return aType;
        }
        if (aType == int.class) {
            return Integer.class;
        } else if (aType == long.class) {
            return Long.class;
        } else if (aType == double.class) {
            return Double.class;
        } else if (aType == float.class) {
            return Float.class;
        } else if (aType == boolean.class) {
            return Boolean.class;
        } else if (aType == short.class) {
            return Short.class;
        } else if (aType == byte.class) {
            return Byte.class;
        } else if (aType == char.class) {
            return Character.class;
        }
        return aType;
    }

    /**
     * Converts a JSON value to aType (a boxed type), or returns NO_MATCH.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object aValue, Class<?> aType) {
        if (aValue == null || aType.isInstance(aValue)) {
            return aValue;
        }
        try {
            if (aValue instanceof Number) {
                Number number = (Number) aValue;
                if (aType == Integer.class) {
                    return number.intValue();
                } else if (aType == Long.class) {
                    return number.longValue();
                } else if (aType == Double.class) {
                    return number.doubleValue();
                } else if (aType == Float.class) {
                    return number.floatValue();
                } else if (aType == Short.class) {
                    return number.shortValue();
                } else if (aType == Byte.class) {
                    return number.byteValue();
                } else if (aType == BigDecimal.class) {
                    return new BigDecimal(number.toString());
                } else if (aType == Date.class) {
                    return new Date(number.longValue());
                } else if (aType == String.class) {
                    return number.toString();
                }
            } else if (aValue instanceof String) {
                String text = ((String) aValue).trim();
                if (aType == Integer.class) {
                    return Integer.valueOf(text);
                } else if (aType == Long.class) {
                    return Long.valueOf(text);
                } else if (aType == Double.class) {
                    return Double.valueOf(text);
                } else if (aType == Float.class) {
                    return Float.valueOf(text);
                } else if (aType == BigDecimal.class) {
                    return new BigDecimal(text);
                } else if (aType == Boolean.class) {
                    return Boolean.valueOf(text);
                } else if (aType.isEnum()) {
                    return Enum.valueOf((Class<Enum>) aType, text);
                }
            } else if (aValue instanceof Boolean && aType == String.class) {
                return aValue.toString();
            }
        } catch (IllegalArgumentException e) {
            // NumberFormatException included: the value does not fit this type.
            return NO_MATCH;
        }
        return NO_MATCH;
    }

    /**
     * For a List parameter declared with a number or String element type, converts the elements
     * that are not of that type (JSON integers in a List of Double, for example).
     */
    private static Object convertListElements(Object aValue, Type aGenericType) {
        if (!(aValue instanceof List) || !(aGenericType instanceof ParameterizedType)) {
            return aValue;
        }
        Type[] arguments = ((ParameterizedType) aGenericType).getActualTypeArguments();
        if (arguments.length != 1 || !(arguments[0] instanceof Class)) {
            return aValue;
        }
        Class<?> elementType = (Class<?>) arguments[0];
        if (!Number.class.isAssignableFrom(elementType) && elementType != String.class && elementType != Date.class) {
            return aValue;
        }
        List<?> list = (List<?>) aValue;
        boolean allFit = true;
        for (Object element : list) {
            if (element != null && !elementType.isInstance(element)) {
                allFit = false;
                break;
            }
        }
        if (allFit) {
            return aValue;
        }
        List<Object> converted = new ArrayList<Object>(list.size());
        for (Object element : list) {
            Object convertedElement = MappingModelFactory.convert(element, elementType);
            converted.add(convertedElement == NO_MATCH ? null : convertedElement);
        }
        return converted;
    }
}
