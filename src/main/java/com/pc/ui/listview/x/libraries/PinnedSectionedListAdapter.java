/*
 * Maps a list of sections onto the single position space of a BaseAdapter. Each section takes one
 * header row followed by its items, and up to three extra title header rows can be placed before
 * chosen sections. getCount sums these rows and caches the total, while the section and in-section
 * lookups walk the sections once and memoize each answer per position in SparseArrays. getView and
 * getItemViewType test for a title header first, then a section header, then fall through to an
 * item. Values set through setTitlePos and setTitleBeforeSection reach the cached count and maps
 * only after notifyDataSetChanged or notifyDataSetInvalidated clears them.
 */
package com.pc.ui.listview.x.libraries;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Base class for a sectioned list adapter with section headers and optional
 * pinned title headers.
 */
public abstract class PinnedSectionedListAdapter extends BaseAdapter implements IPinnedSectionedAdapter {

	/*************
	 * 置顶数据
	 ****************/
	private int mUnconfirmTitlePos = -1;
	/**
	 * A negative value turns that title header off, and a non-negative value is an absolute
	 * adapter position.
	 */
	private int mConfirmTitlePos = -1;
	private int mRejectedTitlePos = -1;

	/*************
	 * 置顶数据前面有多少个Section
	 ****************/
	private int mUnconfirmTitleBeforeSection = -1;
	/**
	 * Section indices before which the walks add one row; -1 matches no section.
	 */
	private int mConfirmTitleBeforeSection = -1;
	private int mRejectedTitleBeforeSection = -1;
	/**
	 * 总数
	 */
	private int mCount = -1;
	/**
	 * 位置和区域映射
	 **/
	private SparseArray<Integer> mSectionCache = new SparseArray<Integer>();
	/**
	 * 位置在自己区域的位置
	 **/
	private SparseArray<Integer> mSectionPositionCache = new SparseArray<Integer>();

	@Override
	public void notifyDataSetChanged() {
		// Both maps are cleared as well, because after a data change a cached position may belong
		// to a different section.
		mCount = -1;
		mSectionCache.clear();
		mSectionPositionCache.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		mCount = -1;
		mSectionCache.clear();
		mSectionPositionCache.clear();
		super.notifyDataSetInvalidated();
	}

	@Override
	public final int getCount() {
		if (mCount >= 0)
			return mCount;

		final int sectionsCount = getSectionCount();
		if (sectionsCount <= 0)
			return 0;

		int count = 0;
		for (int i = 0; i < sectionsCount; i++)
			count += getCountForSection(i);

		// Adds one header row per section; for example, sections of 2 and 3 items plus one title
		// header give 5 + 2 + 1 = 8.
		count += sectionsCount; // for headers

		// 置顶head
		if (mUnconfirmTitlePos >= 0)
			count++;
		if (mConfirmTitlePos >= 0)
			count++;
		if (mRejectedTitlePos >= 0)
			count++;

		return (mCount = count);
	}

	@Override
	public final int count() {
		return getCount();
	}

	@Override
	public final Object getItem(final int position) {
		return getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final long getItemId(final int position) {
		return getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent) {
		// Title rows are tested first because getSectionForPosition returns -1 for them.
		if (isTitleHeader(position))
			return getTitleHeaderView(position, convertView, parent);

		if (isSectionHeader(position))
			return getSectionHeaderView(getSectionForPosition(position), convertView, parent);

		return getItemView(getSectionForPosition(position), getPositionInSectionForPosition(position), convertView,
				parent);
	}

	@Override
	public final int getItemViewType(final int position) {
		if (isTitleHeader(position))
			return this.getTitleHeaderViewType(position);

		if (isSectionHeader(position))
			return getSectionHeaderViewType(getSectionForPosition(position));

		return getItemViewType(getSectionForPosition(position), getPositionInSectionForPosition(position));
	}

	@Override
	public final int getViewTypeCount() {
		// Every id returned by the three view-type methods must lie between 0 and this sum minus
		// one, as BaseAdapter requires.
		return getItemViewTypeCount() + getSectionHeaderViewTypeCount() + getTitleHeaderViewTypeCount();
	}

	@Override
	public final int getSectionForPosition(int position) {
		// 置顶head不属于任何Section
		if ((mUnconfirmTitlePos >= 0 || mConfirmTitlePos >= 0 || mRejectedTitlePos >= 0)
				&& (position == mUnconfirmTitlePos || position == mConfirmTitlePos || position == mRejectedTitlePos)) {
			return -1;
		}

		Integer result = mSectionCache.get(position);
		if (result != null)
			return result;

		int offset = 0;
		// Example: with sections of 2 and 3 items and a title before section 1, section 0 covers
		// positions 0–2, the title takes 3, and section 1 covers 4–7.
		for (int i = 0, n = getSectionCount(); i < n; i++) {
			if (i == mUnconfirmTitleBeforeSection || i == mConfirmTitleBeforeSection
					|| i == mRejectedTitleBeforeSection) {
				offset++;
			}
			int size = getCountForSection(i) + 1;

			if (position >= offset && position < (offset + size)) {
				mSectionCache.put(position, i);
				return i;
			}
			offset += size;
		}
		// A position past every section falls back to section 0.
		return 0;
	}
	
	@Override
	public int getPositionInSectionForPosition(int position) {

		Integer seclod = mSectionPositionCache.get(position);
		if (seclod != null) {
			return seclod;
		}

		int offset = 0;
		for (int i = 0, n = getSectionCount(); i < n; i++) {
			if (i == mUnconfirmTitleBeforeSection || i == mConfirmTitleBeforeSection
					|| i == mRejectedTitleBeforeSection) {
				offset++;
			}

			final int size = getCountForSection(i) + 1;
			if (position >= offset && position < (offset + size)) {
				// Subtracting 1 for the section header gives the header -1 and the first item 0;
				// for example, position 5 in a section starting at offset 4 gives 0.
				int ret = position - offset - 1;
				mSectionPositionCache.put(position, ret);
				return ret;
			}
			offset += size;
		}

		return 0;
	}
 
	@Override
	public final boolean isSectionHeader(int position) {
		// Nothing is cached here, so each call walks the sections again.
		for (int i = 0, offset = 0, n = getSectionCount(); i < n; i++) {
			if (i == mUnconfirmTitleBeforeSection || i == mConfirmTitleBeforeSection
					|| i == mRejectedTitleBeforeSection) {
				offset++;// 置顶数据的head
			}
			if (position == offset)// head索引
				return true;
			else if (position < offset)
				return false;

			offset += getCountForSection(i) + 1;
		}
		return false;
	}

	/*************
	 * 判断是否是置顶head
	 ****************/
	public boolean isTitleHeader(int position) {
		if (mUnconfirmTitlePos >= 0 || mConfirmTitlePos >= 0 || mRejectedTitlePos >= 0) {
			if (position == mUnconfirmTitlePos || position == mConfirmTitlePos || position == mRejectedTitlePos) {
				return true;
			}
		}
		return false;
	}

	public int getmUnconfirmTitlePos() {
		return mUnconfirmTitlePos;
	}

	public int getmConfirmTitlePos() {
		return mConfirmTitlePos;
	}

	public int getmRejectedTitlePos() {
		return mRejectedTitlePos;
	}

	/**
	 * These positions are absolute and should match the indices given to setTitleBeforeSection.
	 */
	public void setTitlePos(int unconfirm, int confirm, int rejected) {
		this.mUnconfirmTitlePos = unconfirm;
		this.mConfirmTitlePos = confirm;
		this.mRejectedTitlePos = rejected;
	}

	public void setTitleBeforeSection(int unconfirm, int confirm, int rejected) {
		this.mUnconfirmTitleBeforeSection = unconfirm;
		this.mConfirmTitleBeforeSection = confirm;
		this.mRejectedTitleBeforeSection = rejected;
	}
}
