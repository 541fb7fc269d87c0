package com.pc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal row of child views (e.g. chosen contacts) that scrolls, with one view fixed at its
 * right end. A watcher is told each time the row gains or loses a child.
 */
public class FixedHorizontalScrollView extends HorizontalScrollView {

	public interface ChildViewWatcher {
		/** childView is about to be added or removed; listsize is the count before */
		void beforeAddChanged(View childView, int listsize);

		/** childView was added or removed; lastsize and listsize are the counts before and after */
		void onAddChanged(View childView, int lastsize, int listsize);

		/** childView was added or removed; listsize is the count after */
		void afterAddChanged(View childView, int listsize);
	}

	private final LinearLayout mRow;
	private View mRightFixed;
	private ChildViewWatcher mWatcher;

	public FixedHorizontalScrollView(Context context) {
		this(context, null);
	}

	public FixedHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void addChildListener(ChildViewWatcher watcher) {
		mWatcher = watcher;
	}

	/** the view kept at the right end of the row */
	public void addRightFixed(View view) {
		if (mRightFixed != null) {
			mRow.removeView(mRightFixed);
		}
		mRightFixed = view;
		mRow.addView(view);
	}

	private int childCount() {
		return mRow.getChildCount() - (mRightFixed != null ? 1 : 0);
	}

	/** the distance to scroll for the row's end to show: the width of its children */
	public int getPresmoothScrollByDx() {
		int w = 0;
		for (int i = 0; i < mRow.getChildCount(); i++) {
			w += mRow.getChildAt(i).getWidth();
		}
		return w;
	}

	/** adds view before the fixed view, clicks going to listener, then scrolls by dx */
	public void addChildView(View view, final int dx, View.OnClickListener listener) {
		int before = childCount();
		if (mWatcher != null) {
			mWatcher.beforeAddChanged(view, before);
		}
		mRow.addView(view, before);
		view.setOnClickListener(listener);
		post(() -> smoothScrollBy(dx, 0));
		if (mWatcher != null) {
			mWatcher.onAddChanged(view, before, childCount());
			mWatcher.afterAddChanged(view, childCount());
		}
	}

	public void removeChildView(int index) {
		if (index < 0 || index >= childCount()) {
			return;
		}
		removeChildView(mRow.getChildAt(index));
	}

	public void removeChildView(View view) {
		if (view == null || view == mRightFixed || view.getParent() != mRow) {
			return;
		}
		int before = childCount();
		if (mWatcher != null) {
			mWatcher.beforeAddChanged(view, before);
		}
		mRow.removeView(view);
		if (mWatcher != null) {
			mWatcher.onAddChanged(view, before, childCount());
			mWatcher.afterAddChanged(view, childCount());
		}
	}
}
