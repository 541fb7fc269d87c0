package com.pc.app;

import android.app.Activity;

import com.pc.app.base.PcIBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of the app's open activities: each pushes itself when created and pops itself when
 * destroyed; the others are reached through it.
 */
public class PcAppStackManager {

	private static PcAppStackManager instance;
	private static boolean released;

	private final List<PcIBaseActivity> stack = new ArrayList<>();

	private PcAppStackManager() {
	}

	public static synchronized PcAppStackManager Instance() {
		if (instance == null) {
			instance = new PcAppStackManager();
			released = false;
		}
		return instance;
	}

	/** drops the stack (the activities are not finished); Instance() then starts an empty one */
	public static synchronized void relaseActivityStack() {
		if (instance != null) {
			synchronized (instance.stack) {
				instance.stack.clear();
			}
		}
		instance = null;
		released = true;
	}

	public static synchronized boolean isRelaseStatck() {
		return released;
	}

	public void pushActivity(PcIBaseActivity activity) {
		if (activity == null) {
			return;
		}
		synchronized (stack) {
			stack.remove(activity);
			stack.add(activity);
		}
	}

	/**
	 * removes activity from the stack and finishes it; callers hold it as a PcIBaseActivity or as an
	 * Activity, so either is taken
	 */
	public void popActivity(Object activity) {
		popActivity(activity, true);
	}

	/** removes activity from the stack, finishing it if finish */
	public void popActivity(Object activity, boolean finish) {
		if (activity == null) {
			return;
		}
		synchronized (stack) {
			stack.remove(activity);
		}
		if (finish) {
			if (activity instanceof PcIBaseActivity) {
				((PcIBaseActivity) activity).onFinish();
			} else if (activity instanceof Activity) {
				((Activity) activity).finish();
			}
		}
	}

	/** the top activity, or null */
	public PcIBaseActivity currentActivity() {
		synchronized (stack) {
			return stack.isEmpty() ? null : stack.get(stack.size() - 1);
		}
	}

	/** the activity below the top one, or null */
	public PcIBaseActivity preActivity() {
		synchronized (stack) {
			return stack.size() < 2 ? null : stack.get(stack.size() - 2);
		}
	}

	/** the topmost activity of class cls, or null */
	public PcIBaseActivity getActivity(Class<?> cls) {
		synchronized (stack) {
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).getClass() == cls) {
					return stack.get(i);
				}
			}
		}
		return null;
	}

	public boolean existActivity(Class<?> cls) {
		return getActivity(cls) != null;
	}

	/** a copy of the stack, bottom first */
	public List<PcIBaseActivity> getAllActivity() {
		synchronized (stack) {
			return new ArrayList<>(stack);
		}
	}

	public boolean isEmpty() {
		synchronized (stack) {
			return stack.isEmpty();
		}
	}

	/** finishes and removes every activity */
	public void popAllActivity() {
		for (PcIBaseActivity a : getAllActivity()) {
			popActivity(a);
		}
	}

	/** finishes and removes every activity that is not of class cls */
	public void popAllActivityExceptOne(Class<?> cls) {
		for (PcIBaseActivity a : getAllActivity()) {
			if (a.getClass() != cls) {
				popActivity(a);
			}
		}
	}

	/** finishes every activity that is not of class cls; each leaves the stack as it is destroyed */
	public void finishAllActivityExceptOne(Class<?> cls) {
		for (PcIBaseActivity a : getAllActivity()) {
			if (a.getClass() != cls) {
				a.onFinish();
			}
		}
	}
}
