/*
 * Lists conference participants in rows, each showing a head portrait and a name, with the
 * chairman's name in blue. The adapter keeps its own copy of the items and loads portraits through
 * a PcImageDownloader pointed at the app's head directory.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.imgs.download.PcImageDownloader;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VConfPerAdapter extends BaseAdapter {
	private Context mContext;
	private PcImageDownloader mImageDownLoader;
	private List<VConfGridItem> mVConfItems;

	public VConfPerAdapter(Context context, List<VConfGridItem> vConfItems) {
		this.mContext = context;
		mVConfItems = new ArrayList<VConfGridItem>();
		if (vConfItems != null && !vConfItems.isEmpty()) {
			mVConfItems.addAll(vConfItems);
		}
		mImageDownLoader = new PcImageDownloader(mContext);
		mImageDownLoader.setDir(TTPathManager.getHeadDir());
	}

	/**
	 * Replaces the contents in place; the list redraws only after notifyDataSetChanged.
	 */
	public synchronized void setConfPerLists(List<VConfGridItem> confPers) {
		mVConfItems.clear();
		if (confPers != null && !confPers.isEmpty()) {
			mVConfItems.addAll(confPers);
		}
	}

	@Override
	public int getCount() {
		return mVConfItems == null ? 0 : mVConfItems.size();
	}

	@Override
	public VConfGridItem getItem(int position) {
		// A position outside the list throws, and the exception is caught so that null is returned
		// instead.
		try {
			return mVConfItems.get(position);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.contact_with_only_nickname_item, parent, false);
		}

		ImageView mHeadImageView = ViewHolder.get(convertView, R.id.headPortrait);

		TextView mNameView = ViewHolder.get(convertView, R.id.nickname);
		// Image, text and colour are reset first so that a recycled row does not keep showing the
		// previous participant when this item is H.323 or yields no contact.
		mHeadImageView.setImageDrawable(null);
		mNameView.setText("");
		mNameView.setTextColor(mContext.getResources().getColor(R.color.color_8a));
		VConfGridItem item = mVConfItems.get(position);
		if (item != null && !item.isH323) {
			Contact contact = item.createContact();
			if (contact != null) {
				contact.displayHeadDrawable(mImageDownLoader, mHeadImageView, false, false);
				mNameView.setText(contact.getName());

				// The chairman is found by comparing the item's byTerNo with the chairman's
				// dwTerId.
				if (VConferenceManager.getChairMan() != null
						&& VConferenceManager.getChairMan().dwTerId == (item.byTerNo)) {
					mNameView.setTextColor(mContext.getResources().getColor(R.color.blue_creator));
				} else {
					mNameView.setTextColor(mContext.getResources().getColor(R.color.color_8a));
				}
			}
		}

		return convertView;
	}
}
