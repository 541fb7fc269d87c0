/*
 * A ListView with one optional header slot and one optional footer slot; each slot is a
 * FrameLayout added to the list the first time content is set, and later calls only swap the
 * content inside it. Visibility calls act on the slot's children rather than on the slot itself,
 * and do nothing before the slot exists. Size changes go to an optional IOnResizeListener.
 */
package com.pc.ui.listview.x;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pc.ui.listener.IOnResizeListener;

/**
 * A ListView with one header and one footer slot whose content can be shown or hidden, and which
 * tells a listener when its size changes.
 */
public class SingleListView extends ListView {

	private FrameLayout mHeader;
	private FrameLayout mFooter;
	private IOnResizeListener mResizeListener;

	public SingleListView(Context context) {
		super(context);
	}

	public SingleListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private static void put(FrameLayout slot, View view) {
		slot.removeAllViews();
		// A view can have only one parent, and addView throws for a child that already has one, so
		// the view is first removed from its current parent.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		slot.addView(view);
	}

	private static void show(FrameLayout slot, boolean visible) {
		// A visibility call made before the slot exists is dropped, not remembered for later.
		if (slot == null) {
			return;
		}
		for (int i = 0; i < slot.getChildCount(); i++) {
			slot.getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
		}
	}

	public void setHeaderView(View view) {
		if (mHeader == null) {
			mHeader = new FrameLayout(getContext());
			// Added once with isSelectable false, so the slot is not selectable as a list row.
			addHeaderView(mHeader, null, false);
		}
		put(mHeader, view);
	}

	public void setHeaderViewVisibility(boolean visible) {
		show(mHeader, visible);
	}

	public void setFooterView(View view) {
		if (mFooter == null) {
			mFooter = new FrameLayout(getContext());
			addFooterView(mFooter, null, false);
		}
		put(mFooter, view);
	}

	public void setFooterViewVisibility(boolean visible) {
		show(mFooter, visible);
	}

	public void visibleFooterView() {
		show(mFooter, true);
	}

	public void hideFooterView() {
		show(mFooter, false);
	}

	public void setOnResizeListener(IOnResizeListener listener) {
		mResizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The resize listener is called after super has handled the change; old sizes are 0 on the
		// first layout.
		super.onSizeChanged(w, h, oldw, oldh);
		if (mResizeListener != null) {
			mResizeListener.OnResize(w, h, oldw, oldh);
		}
	}
}
