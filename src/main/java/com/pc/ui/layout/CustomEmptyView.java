/*
 * A centred vertical layout holding one text view that shows a message with an optional picture
 * drawn above it; showing and hiding switch the whole view between visible and gone.
 */
package com.pc.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The "nothing here" placeholder of a list: a picture above a text, shown or hidden. */
public class CustomEmptyView extends LinearLayout {

	private final TextView mText;

	public CustomEmptyView(Context context) {
		this(context, null);
	}

	public CustomEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOrientation(VERTICAL);
		mText = new TextView(context);
		mText.setGravity(Gravity.CENTER);
		// 24 dp converted to pixels for the screen density, so a density of 2 gives 48 px of
		// padding and 24 px between the picture and the text.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		mText.setPadding(pad, pad, pad, pad);
		mText.setCompoundDrawablePadding(pad / 2);
		mText.setTextColor(0xFF737373);
		addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	public void showEmptyView() {
		setVisibility(VISIBLE);
	}

	public void hideEmptyView() {
		setVisibility(GONE);
	}

	public void setEmptyText(int resId) {
		mText.setText(resId);
	}

	/** the picture above the text; 0 for none */
	public void setEmptyDrawable(int resId) {
		// Only the top drawable slot is set, so the picture sits above the text at its intrinsic
		// size, and 0 removes it.
		mText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
	}
}
