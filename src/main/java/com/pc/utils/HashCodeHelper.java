package com.pc.utils;

import java.util.Arrays;

/**
 * Builds a hash code from several fields: getInstance() starts a new one, each append mixes one
 * field in, getHashCode() gives the result.
 */
public class HashCodeHelper {

    private static final int MULTIPLIER = 31;

    private int hashCode = 17;

    private HashCodeHelper() {
    }

    public static HashCodeHelper getInstance() {
        return new HashCodeHelper();
    }

    public HashCodeHelper appendInt(int value) {
        hashCode = hashCode * MULTIPLIER + value;
        return this;
    }

    public HashCodeHelper appendObj(Object obj) {
        int h;
        if (obj == null) {
            h = 0;
        } else if (obj.getClass().isArray()) {
            h = Arrays.deepHashCode(new Object[]{obj});
        } else {
            h = obj.hashCode();
        }
        return appendInt(h);
    }

    public int getHashCode() {
        return hashCode;
    }
}
