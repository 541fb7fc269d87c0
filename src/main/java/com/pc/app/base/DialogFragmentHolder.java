package com.pc.app.base;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The dialog fragments an activity or fragment has open, by tag, and which of them is the current
 * one. Shared by PcActivity and PcAbsFragment.
 */
public class DialogFragmentHolder {

	private final Map<String, DialogFragment> dialogs = new LinkedHashMap<>();
	private String currTag;

	/** registers df under tag (replacing what was there); isCurr makes it the current dialog */
	public synchronized void set(DialogFragment df, String tag, boolean isCurr) {
		if (df == null || tag == null) {
			return;
		}
		dialogs.put(tag, df);
		if (isCurr) {
			currTag = tag;
		}
	}

	public synchronized DialogFragment get(String tag) {
		return dialogs.get(tag);
	}

	public synchronized boolean isCurr(String tag) {
		return tag != null && tag.equals(currTag) && dialogs.containsKey(tag);
	}

	/** true if the dialog under tag is showing */
	public synchronized boolean isShowing(String tag) {
		DialogFragment df = dialogs.get(tag);
		if (df == null) {
			return false;
		}
		Dialog d = df.getDialog();
		return d != null && d.isShowing();
	}

	/** dismisses the dialog under tag and forgets it */
	public synchronized void dismiss(String tag) {
		DialogFragment df = dialogs.remove(tag);
		if (tag != null && tag.equals(currTag)) {
			currTag = null;
		}
		dismiss(df);
	}

	public synchronized void dismissCurr() {
		if (currTag != null) {
			dismiss(currTag);
		}
	}

	public synchronized void dismissAll() {
		for (String tag : new ArrayList<>(dialogs.keySet())) {
			dismiss(tag);
		}
		currTag = null;
	}

	private static void dismiss(DialogFragment df) {
		if (df == null) {
			return;
		}
		try {
			if (df.getFragmentManager() != null) {
				df.dismissAllowingStateLoss();
			} else if (df.getDialog() != null) {
				df.getDialog().dismiss();
			}
		} catch (Exception e) {
			// the fragment's host is already gone
		}
	}
}
