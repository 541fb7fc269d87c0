/*
 * Tells registered listeners when the whole app moves to the foreground or background, using the
 * process lifecycle's start and stop events. One observer is attached to the process lifecycle
 * only while at least one listener is registered: the first successful add attaches it, and
 * removing the last listener detaches it. Lifecycle observers are added and removed on the main
 * thread, so these calls belong there.
 */
package com.dallalix.vconf.sdk.utils.misc

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * 应用的前后台监听
 *
 */
object ForegroundBackgroundMonitor {

    interface Listener {
        fun onForeground()
        fun onBackground()
    }

    private val listeners = mutableListOf<Listener>()

    private val processLifecycle = ProcessLifecycleOwner.get().lifecycle
    private val lifecycleObserver = object: DefaultLifecycleObserver{
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            // Iterating a copy lets a listener add or remove listeners from inside its callback.
            listeners.toList().forEach{ it.onForeground() }
        }
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            listeners.toList().forEach{ it.onBackground() }
        }
    }

    @JvmStatic
    fun addListener(listener: Listener): Boolean {
        // A mutable list accepts duplicates, so a listener added twice is called twice and needs
        // two removals.
        return listeners.add(listener).apply {
            if (this && listeners.size == 1){
                // On attach, the lifecycle library brings the new observer up to the current
                // state, so a first listener added while the app is visible gets onForeground
                // right away.
                processLifecycle.addObserver(lifecycleObserver)
            }
        }
    }

    @JvmStatic
    fun delListener(listener: Listener): Boolean {
        return listeners.remove(listener).apply {
            if (this && listeners.isEmpty()){
                processLifecycle.removeObserver(lifecycleObserver)
            }
        }
    }
}
