package com.dallalix.vconf.sdk.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON conversion of the beans exchanged with the native library. Enums travel as numbers, as the
 * library writes them: an enum with an int field "value" as that value, any other enum (and every
 * enum marked {@link EnumOrdinalStrategy}) as its ordinal. A number that matches no constant reads as null.
 */
public final class Kson {

    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(new EnumAdapterFactory())
            .create();

    private Kson() {
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Void.class stands for a message without payload and gives null.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        if (cls == Void.class) {
            return null;
        }
        return gson.fromJson(json, cls);
    }

    private static final class EnumAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<? super T> raw = type.getRawType();
            if (!Enum.class.isAssignableFrom(raw) || raw == Enum.class) {
                return null;
            }
            if (!raw.isEnum()) {
                raw = raw.getSuperclass();  // a constant with its own body
            }
            return (TypeAdapter<T>) new EnumAdapter(raw);
        }
    }

    private static final class EnumAdapter<E extends Enum<E>> extends TypeAdapter<E> {
        private final Map<E, Integer> codes = new HashMap<>();
        private final Map<Integer, E> constants = new HashMap<>();

        EnumAdapter(Class<E> cls) {
            Field valueField = null;
            if (!cls.isAnnotationPresent(EnumOrdinalStrategy.class)) {
                try {
                    valueField = cls.getDeclaredField("value");
                    if (valueField.getType() != int.class) {
                        valueField = null;
                    } else {
                        valueField.setAccessible(true);
                    }
                } catch (NoSuchFieldException ignored) {
                }
            }
            for (E e : cls.getEnumConstants()) {
                int code;
                try {
                    code = valueField != null ? valueField.getInt(e) : e.ordinal();
                } catch (IllegalAccessException ex) {
                    code = e.ordinal();
                }
                codes.put(e, code);
                constants.putIfAbsent(code, e);  // the first declared wins on a shared value
            }
        }

        @Override
        public void write(JsonWriter out, E value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(codes.get(value));
            }
        }

        @Override
        public E read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (token == JsonToken.STRING) {
                String s = in.nextString();
                try {
                    return constants.get(Integer.parseInt(s));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return constants.get(in.nextInt());
        }
    }
}
