package com.pc.ui.listview.x;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.pc.ui.listview.x.libraries.IPListViewListener;

/** A ListView with pull-to-refresh, a sub-header text (e.g. the last refresh time) and a footer slot. */
public class SPListView extends ListView {

	private final PullRefreshHelper mPull;
	private IPListViewListener mListener;

	public SPListView(Context context) {
		this(context, null);
	}

	public SPListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPull = new PullRefreshHelper(this);
		mPull.setOnRefresh(() -> {
			if (mListener != null) {
				mListener.onRefresh();
			}
		});
	}

	public void setPListViewListener(IPListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPull.setEnabled(enable);
	}

	public void setSubHeaderText(String text) {
		mPull.setSubHeaderText(text);
	}

	/** starts a refresh without a pull, as on first showing the list */
	public void firstForceRefresh() {
		mPull.startRefresh();
	}

	/** ends the refresh the listener was asked for */
	public void completeRefresh() {
		mPull.completeRefresh();
	}

	public void setFooterView(View view) {
		mPull.setFooterView(view);
	}

	public void visibilityFooterView(boolean visible) {
		mPull.setFooterVisible(visible);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mPull.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
