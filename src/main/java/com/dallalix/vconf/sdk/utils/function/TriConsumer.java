package com.dallalix.vconf.sdk.utils.function;

/**
 * An operation that takes 3 arguments and returns nothing.
 */
@FunctionalInterface
public interface TriConsumer<T, U, V> {
    void accept(T t, U u, V v);
}
