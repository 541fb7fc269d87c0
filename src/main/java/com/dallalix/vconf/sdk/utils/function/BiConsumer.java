package com.dallalix.vconf.sdk.utils.function;

/**
 * An operation that takes 2 arguments and returns nothing.
 */
@FunctionalInterface
public interface BiConsumer<T, U> {
    void accept(T t, U u);
}
