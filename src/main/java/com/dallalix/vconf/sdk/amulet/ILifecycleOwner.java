package com.dallalix.vconf.sdk.amulet;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * A listener that may follow a lifecycle: once its owner reaches the event
 * {@link #destroyWhenLifecycleOwner()} names, the listener is removed.
 */
public interface ILifecycleOwner {

    /**
     * The lifecycle the listener follows; null follows none.
     */
    default LifecycleOwner getLifecycleOwner() {
        return null;
    }

    default Lifecycle.Event destroyWhenLifecycleOwner() {
        return Lifecycle.Event.ON_DESTROY;
    }
}
