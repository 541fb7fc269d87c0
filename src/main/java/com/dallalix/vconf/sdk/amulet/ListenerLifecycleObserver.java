package com.dallalix.vconf.sdk.amulet;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

/**
 * Follows the lifecycle owner of each listener handed to it and tells the callback when that owner
 * resumes, pauses, stops or is destroyed, so the listener can be dropped then. Main thread only.
 */
final class ListenerLifecycleObserver {

    private static final ListenerLifecycleObserver instance = new ListenerLifecycleObserver();

    private final Map<Object, Binding> bindings = new HashMap<>();

    private ListenerLifecycleObserver() {
    }

    static ListenerLifecycleObserver getInstance() {
        return instance;
    }

    /**
     * Follows the owner the listener names through {@link ILifecycleOwner#getLifecycleOwner()}.
     */
    void tryObserve(Object listener, Callback cb) {
        tryObserve(null, listener, cb);
    }

    /**
     * Follows lifecycleOwner, or if it is null the owner the listener names; a listener with
     * neither, or one followed already, is left as it is.
     */
    void tryObserve(LifecycleOwner lifecycleOwner, Object listener, Callback cb) {
        if (listener == null || bindings.containsKey(listener)) {
            return;
        }
        LifecycleOwner owner = lifecycleOwner;
        if (owner == null && listener instanceof ILifecycleOwner) {
            owner = ((ILifecycleOwner) listener).getLifecycleOwner();
        }
        if (owner == null) {
            return;
        }
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            cb.onListenerDestroy(listener);
            return;
        }
        Binding binding = new Binding(owner, listener, cb);
        bindings.put(listener, binding);
        owner.getLifecycle().addObserver(binding);
    }

    void unobserve(Object listener) {
        Binding binding = bindings.remove(listener);
        if (binding != null) {
            binding.owner.getLifecycle().removeObserver(binding);
        }
    }

    interface Callback {
        void onListenerResumed(Object listener);

        void onListenerPause(Object listener);

        void onListenerStop(Object listener);

        void onListenerDestroy(Object listener);
    }

    private final class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Object listener;
        final Callback cb;

        Binding(LifecycleOwner owner, Object listener, Callback cb) {
            this.owner = owner;
            this.listener = listener;
            this.cb = cb;
        }

        @Override
        public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
            switch (event) {
                case ON_RESUME:
                    cb.onListenerResumed(listener);
                    break;
                case ON_PAUSE:
                    cb.onListenerPause(listener);
                    break;
                case ON_STOP:
                    cb.onListenerStop(listener);
                    break;
                case ON_DESTROY:
                    unobserve(listener);
                    cb.onListenerDestroy(listener);
                    break;
                default:
                    break;
            }
        }
    }
}
