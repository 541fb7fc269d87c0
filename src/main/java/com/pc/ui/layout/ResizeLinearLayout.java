/*
 * A LinearLayout that passes each size change it receives to an optional IOnResizeListener, giving
 * the new and the old width and height.
 */
package com.pc.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that tells a listener when its size changes. */
public class ResizeLinearLayout extends LinearLayout {

	private IOnResizeListener mListener;

	public ResizeLinearLayout(Context context) {
		super(context);
	}

	public ResizeLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(IOnResizeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The listener runs after super has handled the change; on the first layout the old width
		// and height are 0.
		if (mListener != null) {
			mListener.OnResize(w, h, oldw, oldh);
		}
	}
}
