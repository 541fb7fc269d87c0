package com.pc.utils.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privatecustom.publiclibs.R;

/** A small popup menu: one row of items from a string array. */
public class PcPopupWindowUtil {

	/**
	 * A popup holding the items of arrayResId side by side; item i runs listeners[i] and closes the
	 * popup. drawableResIds (may be null) puts an icon above item i; alignLeft lines the items up
	 * at the left, else at the right.
	 */
	public static PopupWindow getPopWindow(Context context, View.OnClickListener[] listeners, int[] drawableResIds,
			int arrayResId, boolean alignLeft) {
		String[] items = context.getResources().getStringArray(arrayResId);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(alignLeft ? Gravity.START : Gravity.END);
		row.setBackgroundResource(R.drawable.alert_dialog_background);
		final PopupWindow popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		for (int i = 0; i < items.length; i++) {
			TextView tv = new TextView(context);
			tv.setText(items[i]);
			tv.setPadding(pad, pad, pad, pad);
			if (drawableResIds != null && i < drawableResIds.length) {
				tv.setCompoundDrawablesWithIntrinsicBounds(0, drawableResIds[i], 0, 0);
			}
			final View.OnClickListener l = listeners != null && i < listeners.length ? listeners[i] : null;
			tv.setOnClickListener(v -> {
				popup.dismiss();
				if (l != null) {
					l.onClick(v);
				}
			});
			row.addView(tv);
		}
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popup.setOutsideTouchable(true);
		return popup;
	}
}
