package com.dallalix.vconf.sdk.utils.function;

/**
 * An operation that takes 1 argument and returns nothing.
 */
@FunctionalInterface
public interface Consumer<T> {
    void accept(T t);
}
