/*
 * The app counts as foreground while the count of started activities is above zero. init registers
 * one shared instance on its first call and returns it afterwards; get throws until init has run.
 */
package com.pc.utils.android.sys;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether the app has a started activity (is in the foreground). init() once from the
 * Application, then get().
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

	private static Foreground instance;

	/**
	 * Activities started and not yet stopped; on a screen switch the new one starts before the old
	 * one stops, so the count goes 1, 2, 1.
	 */
	private int started;

	public static Foreground init(Application application) {
		if (instance == null) {
			instance = new Foreground();
			application.registerActivityLifecycleCallbacks(instance);
		}
		return instance;
	}

	public static Foreground get() {
		if (instance == null) {
			throw new IllegalStateException("Foreground is not initialised");
		}
		return instance;
	}

	public boolean isForeground() {
		return started > 0;
	}

	public boolean isBackground() {
		return !isForeground();
	}

	@Override
	public void onActivityStarted(Activity activity) {
		started++;
	}

	@Override
	public void onActivityStopped(Activity activity) {
		// Keeps the count at zero when a stop arrives for an activity started before init
		// registered this callback.
		if (started > 0) {
			started--;
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
	}
}
