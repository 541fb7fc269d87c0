package com.pc.ui.listview.x;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privatecustom.publiclibs.R;

/**
 * Pull-to-refresh for the library's list views: a header row that appears when the list, scrolled
 * to its top, is pulled down; released far enough it starts a refresh until the list completes it.
 * Also holds a footer slot whose content can be shown or hidden.
 */
public class PullRefreshHelper {

	private final ListView mList;
	private final LinearLayout mHeader;
	private final TextView mHeaderText;
	private final TextView mSubHeaderText;
	private final FrameLayout mFooter;
	private final int mThreshold;
	private Runnable mOnRefresh;
	private boolean mEnabled = true;
	private boolean mRefreshing;
	private float mDownY = -1;

	public PullRefreshHelper(ListView list) {
		mList = list;
		Context context = list.getContext();
		mThreshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, context.getResources().getDisplayMetrics());
		mHeader = new LinearLayout(context);
		mHeader.setOrientation(LinearLayout.VERTICAL);
		mHeader.setGravity(Gravity.CENTER);
		mHeaderText = new TextView(context);
		mHeaderText.setGravity(Gravity.CENTER);
		mHeaderText.setPadding(0, mThreshold / 5, 0, 0);
		mSubHeaderText = new TextView(context);
		mSubHeaderText.setGravity(Gravity.CENTER);
		mSubHeaderText.setPadding(0, 0, 0, mThreshold / 5);
		mSubHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		mHeader.addView(mHeaderText);
		mHeader.addView(mSubHeaderText);
		FrameLayout headerHolder = new FrameLayout(context);
		headerHolder.addView(mHeader);
		mHeader.setVisibility(View.GONE);
		list.addHeaderView(headerHolder, null, false);
		mFooter = new FrameLayout(context);
		list.addFooterView(mFooter, null, false);
	}

	public void setOnRefresh(Runnable onRefresh) {
		mOnRefresh = onRefresh;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
		if (!enabled && !mRefreshing) {
			mHeader.setVisibility(View.GONE);
		}
	}

	public boolean isRefreshing() {
		return mRefreshing;
	}

	public void setSubHeaderText(String text) {
		mSubHeaderText.setText(text);
		mSubHeaderText.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/** shows the refreshing header and starts a refresh */
	public void startRefresh() {
		mRefreshing = true;
		mHeaderText.setText(R.string.pc_refreshing);
		mHeader.setVisibility(View.VISIBLE);
		mList.setSelection(0);
		if (mOnRefresh != null) {
			mOnRefresh.run();
		}
	}

	/** ends a refresh and hides the header */
	public void completeRefresh() {
		mRefreshing = false;
		mHeader.setVisibility(View.GONE);
	}

	/** puts view in the footer slot (replacing what was there) */
	public void setFooterView(View view) {
		mFooter.removeAllViews();
		if (view != null) {
			if (view.getParent() instanceof android.view.ViewGroup) {
				((android.view.ViewGroup) view.getParent()).removeView(view);
			}
			mFooter.addView(view);
		}
	}

	public void setFooterVisible(boolean visible) {
		for (int i = 0; i < mFooter.getChildCount(); i++) {
			mFooter.getChildAt(i).setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private boolean atTop() {
		if (mList.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = mList.getChildAt(0);
		return first == null || first.getTop() >= mList.getPaddingTop();
	}

	/** follows the pull; the list calls it from onTouchEvent */
	public void onTouchEvent(MotionEvent ev) {
		if (!mEnabled || mRefreshing) {
			return;
		}
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = atTop() ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDownY < 0 && atTop()) {
					mDownY = ev.getY();
				}
				if (mDownY >= 0) {
					float dy = ev.getY() - mDownY;
					if (dy > 0) {
						mHeaderText.setText(dy >= mThreshold ? R.string.pc_release_to_refresh : R.string.pc_pull_to_refresh);
						mHeader.setVisibility(View.VISIBLE);
					} else {
						mHeader.setVisibility(View.GONE);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mDownY >= 0 && ev.getY() - mDownY >= mThreshold) {
					startRefresh();
				} else {
					mHeader.setVisibility(View.GONE);
				}
				mDownY = -1;
				break;
			case MotionEvent.ACTION_CANCEL:
				mHeader.setVisibility(View.GONE);
				mDownY = -1;
				break;
			default:
				break;
		}
	}

	/** true when the list shows its last row */
	public static boolean atBottom(AbsListView list) {
		return list.getCount() > 0 && list.getLastVisiblePosition() >= list.getCount() - 1;
	}
}
