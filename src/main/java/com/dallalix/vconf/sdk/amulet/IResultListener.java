package com.dallalix.vconf.sdk.amulet;

/**
 * Result of a session: onArrive first (true on success), then one of onSuccess, onFailed or onTimeout.
 */
public interface IResultListener extends ILifecycleOwner {

    default void onArrive(boolean success) {
    }

    default void onProgress(Object progress) {
    }

    default void onSuccess(Object result) {
    }

    default void onFailed(int errorCode, Object errorInfo) {
    }

    default void onTimeout() {
    }
}
