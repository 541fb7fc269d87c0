package com.pc.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privatecustom.publiclibs.R;

/** Window placement of dialogs that pop up from the bottom, and a plain loading dialog. */
public class PcDialogUtil {

	/** puts the dialog's window at the bottom of the screen, full width */
	public static void setAttributes4PupfromBottom(Activity activity, Dialog dialog) {
		if (dialog == null || dialog.getWindow() == null) {
			return;
		}
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = 0;
		window.setAttributes(lp);
	}

	/** sizes the dialog's window to the screen width and its content's height */
	public static void updatewWindowParamsWH4PupfromBottom(Activity activity, Dialog dialog) {
		if (activity == null || dialog == null || dialog.getWindow() == null) {
			return;
		}
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = activity.getResources().getDisplayMetrics().widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	/** a dialog (not yet shown) with a spinner and message, which the back key does not close */
	public static Dialog loadDialog(Context context, String message) {
		Dialog dialog = new Dialog(context, R.style.My_Dialog_Theme);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
		layout.setPadding(pad, pad, pad, pad);
		layout.setBackgroundResource(R.drawable.alert_dialog_background);
		layout.addView(new ProgressBar(context));
		TextView tv = new TextView(context);
		tv.setText(message);
		tv.setPadding(pad, 0, 0, 0);
		layout.addView(tv);
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		return dialog;
	}
}
