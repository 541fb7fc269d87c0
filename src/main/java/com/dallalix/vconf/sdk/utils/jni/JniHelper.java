/*
 * Builds JVM type descriptor strings, as used by JNI lookups, from Class objects, type names or
 * reflected Methods. Primitives and void come from two fixed maps, one keyed by Class and one by
 * name. Arrays recurse on their component type with a '[' prefix. Anything else becomes an L...;
 * class descriptor with dots turned into slashes. getMethodSignature joins the parameter
 * descriptors in parentheses, followed by the return descriptor.
 */
package com.dallalix.vconf.sdk.utils.jni;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * This is Helper Class for JNI implementation.
 */
public class JniHelper {
    // 数据类型的签名映射表
    private static final Map<Class<?>, String> PrimitiveClass2Signature = new HashMap<>();
    private static final Map<String, String> PrimitiveName2Signature;
    static {
        PrimitiveClass2Signature.put(boolean.class, "Z");
        PrimitiveClass2Signature.put(byte.class, "B");
        PrimitiveClass2Signature.put(char.class, "C");
        PrimitiveClass2Signature.put(short.class, "S");
        PrimitiveClass2Signature.put(int.class, "I");
        PrimitiveClass2Signature.put(long.class, "J");
        PrimitiveClass2Signature.put(float.class, "F");
        PrimitiveClass2Signature.put(double.class, "D");
        PrimitiveClass2Signature.put(void.class, "V");

        PrimitiveName2Signature = new HashMap<>();
        PrimitiveName2Signature.put("boolean", "Z");
        PrimitiveName2Signature.put("byte", "B");
        PrimitiveName2Signature.put("char", "C");
        PrimitiveName2Signature.put("short", "S");
        PrimitiveName2Signature.put("int", "I");
        PrimitiveName2Signature.put("long", "J");
        PrimitiveName2Signature.put("float", "F");
        PrimitiveName2Signature.put("double", "D");
        PrimitiveName2Signature.put("void", "V");
    }
    /**
     * Return the signature type of the provided Class
     */
    public static String getTypeSignature(Class<?> cls) {
        if (cls.isArray()){
            // The recursion adds one '[' per dimension, e.g. String[][] gives
            // "[[Ljava/lang/String;".
            return "[" + getTypeSignature(cls.getComponentType());
        }else if (cls.isPrimitive()) {
            return PrimitiveClass2Signature.get(cls);
        }else {
            return "L" + cls.getName().replace('.', '/') + ";";
        }
    }

    /**
     * Only the nine primitive names are recognised; any other string is taken as a dotted class
     * name, e.g. "java.util.List" gives "Ljava/util/List;".
     */
    public static String getTypeSignature(String clsName) {
        String s = PrimitiveName2Signature.get(clsName);
        if (s != null){
            return s;
        }else {
            return "L" + clsName.replace('.', '/') + ";";
        }
    }

    /**
     * Return the signature type of the provided method
     */
    public static String getMethodSignature(Method method) {
        // For example, int f(String s, long[] a) yields "(Ljava/lang/String;[J)I".
        StringBuilder signature = new StringBuilder();
        signature.append("(");
        for (Class<?> param : method.getParameterTypes()) {
            signature.append(getTypeSignature(param));
        }
        signature.append(')')
                .append(getTypeSignature(method.getReturnType()));
        return signature.toString();
    }
}
