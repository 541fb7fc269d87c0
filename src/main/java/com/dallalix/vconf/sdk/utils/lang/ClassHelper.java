package com.dallalix.vconf.sdk.utils.lang;

import java.util.ArrayList;
import java.util.List;

public final class ClassHelper {

    private ClassHelper() {
    }

    /**
     * The simple names of cls's superclasses up to (not including) Object, and with withInterfaces
     * the interfaces each of them implements, e.g. "(Base, Listener)"; "" when there is none.
     */
    public static String getParents(Class<?> cls, boolean withInterfaces) {
        List<String> names = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            if (c != cls) {
                names.add(c.getSimpleName());
            }
            if (withInterfaces) {
                for (Class<?> i : c.getInterfaces()) {
                    names.add(i.getSimpleName());
                }
            }
        }
        return names.isEmpty() ? "" : "(" + String.join(", ", names) + ")";
    }
}
