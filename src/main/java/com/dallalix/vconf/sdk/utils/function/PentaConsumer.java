package com.dallalix.vconf.sdk.utils.function;

/**
 * An operation that takes 5 arguments and returns nothing.
 */
@FunctionalInterface
public interface PentaConsumer<T, U, V, W, X> {
    void accept(T t, U u, V v, W w, X x);
}
