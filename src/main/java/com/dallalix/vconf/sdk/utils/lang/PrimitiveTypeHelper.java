package com.dallalix.vconf.sdk.utils.lang;

import java.util.HashMap;
import java.util.Map;

public final class PrimitiveTypeHelper {

    private static final Map<Class<?>, Class<?>> wrappers = new HashMap<>();
    private static final Map<Class<?>, Object> defaults = new HashMap<>();

    static {
        wrappers.put(boolean.class, Boolean.class);
        wrappers.put(byte.class, Byte.class);
        wrappers.put(char.class, Character.class);
        wrappers.put(short.class, Short.class);
        wrappers.put(int.class, Integer.class);
        wrappers.put(long.class, Long.class);
        wrappers.put(float.class, Float.class);
        wrappers.put(double.class, Double.class);
        wrappers.put(void.class, Void.class);

        defaults.put(boolean.class, false);
        defaults.put(byte.class, (byte) 0);
        defaults.put(char.class, '\0');
        defaults.put(short.class, (short) 0);
        defaults.put(int.class, 0);
        defaults.put(long.class, 0L);
        defaults.put(float.class, 0f);
        defaults.put(double.class, 0d);
    }

    private PrimitiveTypeHelper() {
    }

    /**
     * The wrapper class of a primitive class, e.g. Integer for int; null for a class that is not primitive.
     */
    public static Class<?> getWrapperClass(Class<?> primitiveClass) {
        return wrappers.get(primitiveClass);
    }

    /**
     * The default value of a primitive class (false, 0, '\0'), boxed; null for any other class.
     */
    public static Object getDefaultValue(Class<?> primitiveClass) {
        return defaults.get(primitiveClass);
    }
}
