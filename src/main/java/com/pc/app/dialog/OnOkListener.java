package com.pc.app.dialog;

import android.app.Dialog;

/** A dialog button's click: dialog is the dialog, content what it carries (may be null). */
public interface OnOkListener {

	void onOkClick(Dialog dialog, String content);
}
