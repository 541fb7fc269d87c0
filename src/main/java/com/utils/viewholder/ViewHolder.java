/*
 * Caches child views by id in a SparseArray kept as the parent view's tag, so repeated lookups on
 * a reused row skip findViewById.
 */
package com.utils.viewholder;

import android.util.SparseArray;
import android.view.View;

/*-----------------------------------------------------------------------
《通用组件封装》提供统一实现规范，提升开发效率
- ViewHolder 通用ViewHolder，其主要封装了视图填充时，视图组件的定位和缓存
-----------------------------------------------------------------------*/
public class ViewHolder {
	private ViewHolder() {
	}
	
	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		// The tag must be unset or already this cache, because any other tag object causes a
		// ClassCastException.
		SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
		if (viewHolder == null) {
			viewHolder = new SparseArray<View>();
			view.setTag(viewHolder);
		}
		View childView = viewHolder.get(id);
		if (childView == null) {
			childView = view.findViewById(id);
			viewHolder.put(id, childView);
		}
		return (T) childView;
	}
}
