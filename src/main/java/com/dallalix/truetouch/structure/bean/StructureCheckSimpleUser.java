/*
 * Pairs a StructureSimpleUser with a selection state for checkable user lists; the state is one of
 * four int constants and starts as UNCHECKED.
 */
package com.dallalix.truetouch.structure.bean;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class StructureCheckSimpleUser {

    public static final int UNCHECKED = 0;
    public static final int CHECKED = UNCHECKED + 1;
    public static final int DISABLE_UNCHECKED = CHECKED + 1;
    /**
     * The four values are consecutive, 0 through 3.
     */
    public static final int DISABLE_CHECKED = DISABLE_UNCHECKED + 1;

    /**
     * Source-retention marker for ints holding one of these constants; the compiler discards it,
     * so it enforces nothing.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface State{}

    public StructureSimpleUser user;
    public int state = UNCHECKED;
    public StructureCheckSimpleUser(StructureSimpleUser user) {
        this.user = user;
    }

    public StructureCheckSimpleUser(StructureSimpleUser user, int state) {
        this.user = user;
        this.state = state;
    }
}
