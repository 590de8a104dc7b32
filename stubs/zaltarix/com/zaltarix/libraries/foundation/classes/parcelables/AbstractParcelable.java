// Stand-in for the maker's library com.zaltarix.libraries (foundation): generic Parcelable base.
package com.zaltarix.libraries.foundation.classes.parcelables;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zaltarix.libraries.foundation.classes.introspections.IntrospectionManager;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A Parcelable for model and holder classes that contain no parcel code of their own. writeToParcel
 * writes the object's class and every instance field declared below AbstractParcelable (not static,
 * transient or synthetic), by declaring class and name; the creator from getCreator(X.class)
 * rebuilds an instance of the written class (X or a subclass) with its no-arg constructor (or,
 * when it has none, without running a constructor) and restores the fields. Field values may be
 * null, strings, numbers, booleans, enums, other AbstractParcelables, lists and maps (rebuilt as
 * ArrayList / LinkedHashMap unless their own class can be created), other Parcelables, or
 * Serializables such as dates and URLs. A value of any other kind (a view, a listener) is restored
 * as null.
 */
public abstract class AbstractParcelable implements Parcelable {

    private static final int NULL = 0;
    private static final int MODEL = 1;
    private static final int LIST = 2;
    private static final int MAP = 3;
    private static final int STRING = 4;
    private static final int INTEGER = 5;
    private static final int LONG = 6;
    private static final int DOUBLE = 7;
    private static final int FLOAT = 8;
    private static final int BOOLEAN = 9;
    private static final int ENUM = 10;
    private static final int PARCELABLE = 11;
    private static final int SERIALIZABLE = 12;
    private static final int VALUE = 13;

    public AbstractParcelable() {
    }

    /**
     * The creator of aClass's instances (and of its subclasses' instances, which carry their own
     * class in the parcel).
     */
    public static <T> Parcelable.Creator<T> getCreator(final Class<T> aClass) {
        return new Parcelable.Creator<T>() {
            @Override
            public T createFromParcel(Parcel aParcel) {
                return aClass.cast(AbstractParcelable.readModel(aParcel, aClass.getClassLoader()));
            }

            @Override
            @SuppressWarnings("unchecked")
            public T[] newArray(int aSize) {
                return (T[]) Array.newInstance(aClass, aSize);
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel aParcel, int someFlags) {
        AbstractParcelable.writeModel(aParcel, this);
    }

    /**
     * Writes aModel's class name and fields.
     */
    private static void writeModel(Parcel aParcel, AbstractParcelable aModel) {
        aParcel.writeString(aModel.getClass().getName());
        List<Field> fields = AbstractParcelable.getFields(aModel.getClass());
        aParcel.writeInt(fields.size());
        for (Field field : fields) {
            aParcel.writeString(field.getDeclaringClass().getName());
            aParcel.writeString(field.getName());
            Object value;
            try {
                value = field.get(aModel);
            } catch (IllegalAccessException e) {
                value = null;
            }
            AbstractParcelable.writeItem(aParcel, value);
        }
    }

    /**
     * Reads a model written by writeModel.
     */
    private static Object readModel(Parcel aParcel, ClassLoader aClassLoader) {
        String className = aParcel.readString();
        Object model;
        try {
            model = AbstractParcelable.newModel(Class.forName(className, true, aClassLoader));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot recreate " + className + " from a parcel", e);
        }
        int count = aParcel.readInt();
        for (int i = 0; i < count; i++) {
            String declaringClass = aParcel.readString();
            String name = aParcel.readString();
            Object value = AbstractParcelable.readItem(aParcel, aClassLoader);
            Field field = AbstractParcelable.findField(model.getClass(), declaringClass, name);
            if (field == null) {
                continue;
            }
            try {
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(model, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                LogManager.e(e);
            }
        }
        return model;
    }

    /**
     * A new instance of aClass: through its no-arg constructor, or, for a class that only has
     * constructors with arguments, allocated without running a constructor (every written field is
     * restored afterwards).
     */
    private static Object newModel(Class<?> aClass) throws Exception {
        try {
            aClass.getDeclaredConstructor();
        } catch (NoSuchMethodException e) {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            return unsafeClass.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), aClass);
        }
        return IntrospectionManager.newInstance(aClass);
    }

    /**
     * The instance fields declared by aClass and its superclasses below AbstractParcelable,
     * superclass fields first.
     */
    private static List<Field> getFields(Class<?> aClass) {
        List<Field> fields = new ArrayList<Field>();
        if (aClass == null || aClass == AbstractParcelable.class || aClass == Object.class) {
            return fields;
        }
        fields.addAll(AbstractParcelable.getFields(aClass.getSuperclass()));
        for (Field field : aClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static Field findField(Class<?> aClass, String aDeclaringClass, String aName) {
        for (Field field : AbstractParcelable.getFields(aClass)) {
            if (field.getName().equals(aName) && field.getDeclaringClass().getName().equals(aDeclaringClass)) {
                return field;
            }
        }
        return null;
    }

    private static void writeItem(Parcel aParcel, Object aValue) {
        if (aValue == null) {
            aParcel.writeInt(NULL);
        } else if (aValue instanceof AbstractParcelable) {
            aParcel.writeInt(MODEL);
            AbstractParcelable.writeModel(aParcel, (AbstractParcelable) aValue);
        } else if (aValue instanceof String) {
            aParcel.writeInt(STRING);
            aParcel.writeString((String) aValue);
        } else if (aValue instanceof Integer) {
            aParcel.writeInt(INTEGER);
            aParcel.writeInt((Integer) aValue);
        } else if (aValue instanceof Long) {
            aParcel.writeInt(LONG);
            aParcel.writeLong((Long) aValue);
        } else if (aValue instanceof Double) {
            aParcel.writeInt(DOUBLE);
            aParcel.writeDouble((Double) aValue);
        } else if (aValue instanceof Float) {
            aParcel.writeInt(FLOAT);
            aParcel.writeFloat((Float) aValue);
        } else if (aValue instanceof Boolean) {
            aParcel.writeInt(BOOLEAN);
            aParcel.writeInt(((Boolean) aValue) ? 1 : 0);
        } else if (aValue instanceof Enum) {
            aParcel.writeInt(ENUM);
            aParcel.writeString(((Enum<?>) aValue).getDeclaringClass().getName());
            aParcel.writeString(((Enum<?>) aValue).name());
        } else if (aValue instanceof List) {
            aParcel.writeInt(LIST);
            aParcel.writeString(aValue.getClass().getName());
            List<?> list = (List<?>) aValue;
            aParcel.writeInt(list.size());
            for (Object element : list) {
                AbstractParcelable.writeItem(aParcel, element);
            }
        } else if (aValue instanceof Map) {
            aParcel.writeInt(MAP);
            aParcel.writeString(aValue.getClass().getName());
            Map<?, ?> map = (Map<?, ?>) aValue;
            aParcel.writeInt(map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                AbstractParcelable.writeItem(aParcel, entry.getKey());
                AbstractParcelable.writeItem(aParcel, entry.getValue());
            }
        } else if (aValue instanceof Parcelable) {
            aParcel.writeInt(PARCELABLE);
            aParcel.writeParcelable((Parcelable) aValue, 0);
        } else if (aValue instanceof CharSequence || aValue instanceof Bundle || aValue instanceof int[]
                || aValue instanceof long[] || aValue instanceof byte[] || aValue instanceof boolean[]
                || aValue instanceof String[] || aValue instanceof double[]) {
            aParcel.writeInt(VALUE);
            aParcel.writeValue(aValue);
        } else if (aValue instanceof Serializable) {
            byte[] bytes = AbstractParcelable.serialize((Serializable) aValue);
            if (bytes == null) {
                aParcel.writeInt(NULL);
            } else {
                aParcel.writeInt(SERIALIZABLE);
                aParcel.writeByteArray(bytes);
            }
        } else {
            // Views, listeners and the like cannot be written.
            aParcel.writeInt(NULL);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object readItem(Parcel aParcel, ClassLoader aClassLoader) {
        int kind = aParcel.readInt();
        switch (kind) {
            case MODEL:
                return AbstractParcelable.readModel(aParcel, aClassLoader);
            case STRING:
                return aParcel.readString();
            case INTEGER:
                return aParcel.readInt();
            case LONG:
                return aParcel.readLong();
            case DOUBLE:
                return aParcel.readDouble();
            case FLOAT:
                return aParcel.readFloat();
            case BOOLEAN:
                return aParcel.readInt() != 0;
            case ENUM: {
                String enumClass = aParcel.readString();
                String name = aParcel.readString();
                try {
                    return Enum.valueOf((Class<Enum>) Class.forName(enumClass, true, aClassLoader), name);
                } catch (ClassNotFoundException | IllegalArgumentException e) {
                    LogManager.e(e);
                    return null;
                }
            }
            case LIST: {
                String listClass = aParcel.readString();
                int size = aParcel.readInt();
                List<Object> list = (List<Object>) AbstractParcelable.newContainer(listClass, aClassLoader, List.class);
                if (list == null) {
                    list = new ArrayList<Object>(size);
                }
                for (int i = 0; i < size; i++) {
                    list.add(AbstractParcelable.readItem(aParcel, aClassLoader));
                }
                return list;
            }
            case MAP: {
                String mapClass = aParcel.readString();
                int size = aParcel.readInt();
                Map<Object, Object> map = (Map<Object, Object>) AbstractParcelable.newContainer(mapClass, aClassLoader, Map.class);
                if (map == null) {
                    map = new LinkedHashMap<Object, Object>();
                }
                for (int i = 0; i < size; i++) {
                    Object key = AbstractParcelable.readItem(aParcel, aClassLoader);
                    map.put(key, AbstractParcelable.readItem(aParcel, aClassLoader));
                }
                return map;
            }
            case PARCELABLE:
                return aParcel.readParcelable(aClassLoader);
            case VALUE:
                return aParcel.readValue(aClassLoader);
            case SERIALIZABLE:
                return AbstractParcelable.deserialize(aParcel.createByteArray(), aClassLoader);
            default:
                return null;
        }
    }

    /**
     * A new empty instance of the collection class aClassName when it is a public, modifiable
     * java.util collection with a no-arg constructor; otherwise null.
     */
    private static Object newContainer(String aClassName, ClassLoader aClassLoader, Class<?> aType) {
        try {
            Class<?> containerClass = Class.forName(aClassName, true, aClassLoader);
            if (!aType.isAssignableFrom(containerClass) || !Modifier.isPublic(containerClass.getModifiers())) {
                return null;
            }
            return containerClass.getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The Java serialization of aValue, or null when it cannot be serialised.
     */
    private static byte[] serialize(Serializable aValue) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream output = new ObjectOutputStream(bytes);
            output.writeObject(aValue);
            output.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            LogManager.e(e);
            return null;
        }
    }

    private static Object deserialize(byte[] someBytes, final ClassLoader aClassLoader) {
        try {
            InputStream input = new ByteArrayInputStream(someBytes);
            ObjectInputStream objects = new ObjectInputStream(input) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass aDescription) throws IOException, ClassNotFoundException {
                    try {
                        return Class.forName(aDescription.getName(), false, aClassLoader);
                    } catch (ClassNotFoundException e) {
                        return super.resolveClass(aDescription);
                    }
                }
            };
            try {
                return objects.readObject();
            } finally {
                objects.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            LogManager.e(e);
            return null;
        }
    }
}
