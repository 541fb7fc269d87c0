package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/** Base of the app's dialog fragments: a cancel listener and a showing check. */
public class PcDialogFragmentV4 extends DialogFragment {

	private DialogInterface.OnCancelListener mOnCancelListener;

	/** told when the dialog is cancelled (back key, outside touch) */
	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mOnCancelListener = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mOnCancelListener != null) {
			mOnCancelListener.onCancel(dialog);
		}
	}

	/** true while the dialog is on screen */
	public boolean isShowing() {
		Dialog dialog = getDialog();
		return dialog != null && dialog.isShowing();
	}
}
