/*
 * An ExpandableListView with pull-to-refresh through a PullRefreshHelper, a load-more request when
 * scrolled to its last row, and an extra header and footer. The helper's header is added first,
 * then the extra header, and the helper's footer slot serves as the extra footer. The list keeps
 * its own scroll listener installed and forwards events to any listener given through
 * setOnScrollListener. Refresh and load-more each stay busy until stopRefresh or stopLoadMore is
 * called.
 */
package com.pc.ui.listview.x.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.pc.ui.listview.x.PullRefreshHelper;
import com.pc.ui.listview.x.libraries.IRListViewListener;

/**
 * An ExpandableListView with pull-to-refresh, load-more when scrolled to the end, and an extra
 * header and footer whose content can be shown or hidden.
 */
public class RPinnedExpandableListView extends ExpandableListView {

	private final PullRefreshHelper mPull;
	private final FrameLayout mExtendHeader;
	private IRListViewListener mListener;
	private boolean mPullLoadEnable;
	/**
	 * Set when onLoadMore is requested and blocks further requests until stopLoadMore clears it.
	 */
	private boolean mLoadingMore;
	private OnScrollListener mUserScrollListener;

	public RPinnedExpandableListView(Context context) {
		this(context, null);
	}

	public RPinnedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The helper adds its refresh header and footer slot in its constructor, so its header
		// comes before mExtendHeader, which is added next.
		mPull = new PullRefreshHelper(this);
		mPull.setOnRefresh(() -> {
			if (mListener != null) {
				mListener.onRefresh();
			}
		});
		mExtendHeader = new FrameLayout(context);
		addHeaderView(mExtendHeader, null, false);
		// super is called directly because this class's own setOnScrollListener only stores the
		// listener.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mUserScrollListener != null) {
					mUserScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// total must exceed the header and footer count so that at least one real row
				// exists; with the two headers and one footer added here, a total of 3 never asks
				// for more. No load-more starts while a refresh is running.
				if (mPullLoadEnable && !mLoadingMore && mListener != null
						&& total > getHeaderViewsCount() + getFooterViewsCount()
						&& PullRefreshHelper.atBottom(view) && !mPull.isRefreshing()) {
					mLoadingMore = true;
					mListener.onLoadMore();
				}
				if (mUserScrollListener != null) {
					mUserScrollListener.onScroll(view, first, visible, total);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stored rather than passed to super, so the load-more scroll listener is never replaced.
		mUserScrollListener = l;
	}

	public void setRListViewListener(IRListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mPull.setEnabled(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
	}

	/** lets the list spring back when pulled up past its end */
	public void setPullOnReboundEnable(boolean enable) {
		// This and setDropdownReboundEnable set the same over-scroll mode, so the later call
		// decides for both ends.
		setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
	}

	/** lets the list spring back when pulled down past its start */
	public void setDropdownReboundEnable(boolean enable) {
		setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
	}

	public void setSubHeaderText(String text) {
		mPull.setSubHeaderText(text);
	}

	public void stopRefresh() {
		mPull.completeRefresh();
	}

	public void stopLoadMore() {
		mLoadingMore = false;
	}

	public void setExtendHeaderView(View view) {
		mExtendHeader.removeAllViews();
		// The view is removed from its current parent first, since a view can have only one
		// parent.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mExtendHeader.addView(view);
	}

	public void setExtendHeaderViewVisibility(boolean visible) {
		// Each child is hidden or shown, while the header slot itself stays in the list.
		for (int i = 0; i < mExtendHeader.getChildCount(); i++) {
			mExtendHeader.getChildAt(i).setVisibility(visible ? VISIBLE : GONE);
		}
	}

	public void setExtendFooterView(View view) {
		mPull.setFooterView(view);
	}

	public void setExtendFooterViewVisibility(boolean visible) {
		mPull.setFooterVisible(visible);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The helper sees every event first to track the pull, and super still handles scrolling
		// and clicks.
		mPull.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
