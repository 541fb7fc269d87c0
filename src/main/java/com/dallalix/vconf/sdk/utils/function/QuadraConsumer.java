package com.dallalix.vconf.sdk.utils.function;

/**
 * An operation that takes 4 arguments and returns nothing.
 */
@FunctionalInterface
public interface QuadraConsumer<T, U, V, W> {
    void accept(T t, U u, V v, W w);
}
