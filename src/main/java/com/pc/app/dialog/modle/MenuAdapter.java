/*
 * Inflates one row per item from one of three layouts, picked by the row's PcEmDialogType, then
 * fills in its text, left icon and click listener. Types, icons and listeners are matched to items
 * by index and may be null or shorter than items. A missing entry gives a normal row, no icon or
 * no listener.
 */
package com.pc.app.dialog.modle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privatecustom.publiclibs.R;

/**
 * Rows of a bottom menu list: item i shows items[i] in the look of types[i] (normal when types is
 * null or short), with the icon drawableResIds[i] (0 for none), and runs listeners[i] when tapped.
 */
public class MenuAdapter extends BaseAdapter {

	private final Context mContext;
	private final String[] mItems;
	private final PcEmDialogType[] mTypes;
	private final int[] mDrawableResIds;
	private final View.OnClickListener[] mListeners;

	public MenuAdapter(Context context, String[] items, PcEmDialogType[] types, int[] drawableResIds,
			View.OnClickListener[] listeners) {
		mContext = context;
		mItems = items;
		mTypes = types;
		mDrawableResIds = drawableResIds;
		mListeners = listeners;
	}

	@Override
	public int getCount() {
		return mItems == null ? 0 : mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private PcEmDialogType typeOf(int position) {
		// For example, types {red} with three items makes row 0 red and rows 1 and 2 normal.
		return mTypes != null && position < mTypes.length && mTypes[position] != null ? mTypes[position] : PcEmDialogType.normal;
	}

	@Override
	public int getViewTypeCount() {
		// One view type per enum value, numbered by its ordinal, so a recycled row always has the
		// layout its type needs.
		return PcEmDialogType.values().length;
	}

	@Override
	public int getItemViewType(int position) {
		return typeOf(position).ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			int layout;
			switch (typeOf(position)) {
				case red:
					layout = R.layout.alert_dialog_redmenu_list_layout;
					break;
				case cancel:
					layout = R.layout.alert_dialog_menu_cancel_list_layout;
					break;
				default:
					layout = R.layout.alert_dialog_menu_list_layout;
					break;
			}
			row = LayoutInflater.from(mContext).inflate(layout, parent, false);
		}
		TextView text = row.findViewById(R.id.popup_text);
		text.setText(mItems[position]);
		// 0 leaves the text without an icon.
		int icon = mDrawableResIds != null && position < mDrawableResIds.length ? mDrawableResIds[position] : 0;
		text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
		// Set even when null, so a recycled row loses the listener of the item it showed before.
		row.setOnClickListener(mListeners != null && position < mListeners.length ? mListeners[position] : null);
		return row;
	}
}
