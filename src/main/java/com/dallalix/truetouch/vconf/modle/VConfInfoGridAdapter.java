/*
 * Feeds a conference member grid. It keeps its own copy of VConfGridItem entries, and getView
 * inflates one of four layouts by each item's viewType: an add button, a delete button, a more
 * button, or a member tile. A member tile shows a round head portrait, the name, a chairman or
 * dual-stream mark read from VConferenceManager, and a delete marker while delete mode is on.
 * Round portraits are built once and kept in a byte-sized LRU cache keyed by moid, which
 * clearmHeadCache can empty or drop. Changes made through the setters show only after a
 * notifyDataSetChanged call, and the boolean form of that call also switches delete mode.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class VConfInfoGridAdapter extends BaseAdapter {
	/**
	 * Adapter-owned list filled by copying, so later changes to the caller's list do not reach the
	 * grid.
	 */
	private List<VConfGridItem> vconfGridData;
	private Context context;
	/** Whether the grid is in delete mode */
	private boolean isDelete;
	/** The E164 number of the logged-in account */
	private String myE164;
	/** Cache of round head portraits, keyed by moid */
	private LruCache<String, Bitmap> headCache;
	/**
	 * Cache budget in bytes, 2 * 1024 * 1024 = 2,097,152. Since sizeOf counts rowBytes*height, a
	 * 100x100 ARGB_8888 portrait costs 400*100 = 40,000 bytes, so about 52 fit before the least
	 * recently used ones are evicted.
	 */
	private final int CACHEZISE = 2 * 1024 * 1024;

	public VConfInfoGridAdapter(Context _context, List<VConfGridItem> contactList) {
		this.context = _context;

		vconfGridData = new ArrayList<VConfGridItem>();
		if (contactList != null && !contactList.isEmpty()) {
			vconfGridData.addAll(contactList);
		}
		// The own E164 comes from the H.323 account store when the login mode is customH323, and
		// from the regular account store otherwise; getView compares it with each item's e164 to
		// keep the delete marker off the user's own tile.
		if(TruetouchApplication.getApplication().currLoginModle()==EmModle.customH323){
			ClientAccountInformationH323 accounh323=new ClientAccountInformationH323();
			myE164=accounh323.getE164("");
		}else{
			ClientAccountInformation accountInfo=new ClientAccountInformation();
			myE164=accountInfo.getE164();
		}
		headCache=newHeadCache();
	}

	/**
	 * Replaces the contents in place and keeps the same list object; a null or empty argument
	 * leaves the grid empty. The grid redraws only after notifyDataSetChanged.
	 */
	public synchronized void setVConfGridData(List<VConfGridItem> vconfGridList) {
		vconfGridData.clear();
		if(vconfGridList!=null&&!vconfGridList.isEmpty()){
			vconfGridData.addAll(vconfGridList);	
		}		
	}

	/**
	 * Returns the adapter's own list, not a copy, so whatever the caller changes in it is what
	 * getCount and getView read.
	 */
	public synchronized List<VConfGridItem> getVConfGridList() {
		return this.vconfGridData;
	}
	
	/**
	 * Inserts an item at the given position, or appends it when the position is out of range
	 * 
	 * @param location
	 * @param item
	 */
	public synchronized void addVConfGridItem(int location, VConfGridItem item) {
		if (item == null) {
			return;
		}
		
		// The duplicate check uses VConfGridItem.equals; an item already present is ignored, not
		// moved.
		if(vconfGridData.contains(item)){
			return;
		}			
		// Example: with 3 items, location 1 inserts before the second one, while location 3 or -1
		// appends at the end.
		if (location >= 0 && location < vconfGridData.size()) {
			vconfGridData.add(location, item);
		} else {
			vconfGridData.add(item);
		}
	}
	
	@Override
	public synchronized void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Delete mode is recorded before refreshing so that every getView call for this refresh sees
	 * the new flag. While it is true, the add and delete buttons are hidden and member delete
	 * markers may show.
	 */
	public synchronized void notifyDataSetChanged(boolean isClickDelete) {
		this.isDelete = isClickDelete;
		notifyDataSetChanged();
	}

	/** Gets a head portrait from the cache */
	private  Bitmap getHeadPoto4Cache(final String key) {
		if(StringUtils.isNull(key)){
			return null;
		}
		// After clearmHeadCache() the field is null and the cache is rebuilt here with the same
		// byte sizing as the one built in the constructor.
		if(headCache==null){
			headCache=newHeadCache();
			return null;
		}
		final Bitmap bitmap= headCache.get(key);
		// A recycled bitmap can no longer be drawn, so it counts as a miss and getView builds a
		// new one.
		if(bitmap==null||bitmap.isRecycled()){
			return null;
		}		
		return bitmap;
	}
	/**
	 * Builds a head portrait cache sized in bytes. No removed bitmap is recycled, because a
	 * visible tile may still draw it; its memory is left to the garbage collector.
	 */
	private LruCache<String, Bitmap> newHeadCache(){
		return new LruCache<String, Bitmap>(CACHEZISE){
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Weights each entry by its pixel memory in bytes, matching the byte budget in
				// CACHEZISE rather than counting entries.
				return value.getRowBytes()*value.getHeight();
			}
		};
	}
	/** Puts a head portrait into the cache */
	private  void putPortrait(final String key,final Bitmap bitmap){
		if(StringUtils.isNull(key)){
			return;
		}
		if(bitmap==null){
			return;
		}
		// After clearmHeadCache() the cache is null and the put is skipped. getView always calls
		// getHeadPoto4Cache first, which rebuilds the cache, so the put that follows a miss lands.
		if(headCache!=null){
			headCache.put(key, bitmap);
		}
	}

	/** Removes the cached head portrait of the given key */
	public void clearmHeadCache(String key){
		if(headCache==null){
			return;
		}
		headCache.remove(key);
	}
	/** Clears all cached head portraits and drops the cache */
	public void clearmHeadCache(){
		if(headCache==null){
			return;
		}
		headCache.evictAll();
		headCache=null;
	}
	
	@Override
	public synchronized int getCount() {

		if (vconfGridData != null && !vconfGridData.isEmpty()) {
			return vconfGridData.size();
		} else {
			return 0;
		}
	}

	@Override
	public synchronized VConfGridItem getItem(int position) {
		if (vconfGridData == null || vconfGridData.isEmpty()) {
			return null;
		}
		VConfGridItem item = null;

		// Out-of-range positions yield null rather than throwing; getItemViewType and getView fall
		// back on that.
		if (position >= 0 && position < vconfGridData.size()) {
			item = vconfGridData.get(position);
		}

		return item;
	}
	
	/** Finds an item by its moid or E164 number */
	public synchronized VConfGridItem getItem(final String moidOrE164) {
		if(StringUtils.isNull(moidOrE164)){
			return null;
		}
		if (vconfGridData == null || vconfGridData.isEmpty()) {
			return null;
		}
		VConfGridItem item = null;
		// Returns the first item whose moid or e164 equals the argument; moid is tested before
		// e164 for each item, and null entries are skipped.
		for (VConfGridItem confGridItem : vconfGridData) {
			if (confGridItem == null) {
				continue;
			}
			if(StringUtils.isEquals(confGridItem.moid, moidOrE164)){
				item=confGridItem;
				break;
			}
			if(StringUtils.isEquals(confGridItem.e164, moidOrE164)){
				item=confGridItem;
				break;
			}
		}
		return item;
	}
	

	/** Updates the portrait url of the matching item; returns whether it changed */
	public synchronized boolean updatePortraitUrl(final MemberInfo memberInfo) {
		if(memberInfo==null){
			return false;
		}
		if (vconfGridData == null || vconfGridData.isEmpty()) {
			return false;
		}
		boolean isUpdate=false;
		for (VConfGridItem item : vconfGridData) {
			if (item == null) {
				continue;
			}
			// For each item the moid match is tried first, and if moid is empty or different the
			// e164 match is tried. The first matching item ends the loop, so at most one item
			// changes, and a url that is already equal returns false.
			if(!StringUtils.isNull(item.moid)){
				if(StringUtils.isEquals(item.moid, memberInfo.moId)){
					if(StringUtils.isEquals(item.portraitUrl, memberInfo.portrait64)){
						isUpdate=false;
						break;
					}
					item.portraitUrl  = memberInfo.portrait64;
					isUpdate=true;
					break;
				}
			}
			if(!StringUtils.isNull(item.e164)){
				if(StringUtils.isEquals(item.e164, memberInfo.e164)){
					if(StringUtils.isEquals(item.portraitUrl, memberInfo.portrait64)){
						isUpdate=false;
						break;
					}
					item.portraitUrl  = memberInfo.portrait64;
					isUpdate=true;
					break;
				}
			}
		}
		return isUpdate;
	}
	
	@Override
	public synchronized int getItemViewType(int position) {
		VConfGridItem item = getItem(position);
		// Falls back to BaseAdapter's type for a missing item; item.viewType must lie in 0..6 to
		// fit getViewTypeCount.
		if (item == null) {
			return super.getItemViewType(position);
		}
		return item.viewType;
	}

	@Override
	public synchronized int getViewTypeCount() {
		// Seven types, 0 through 6, so recycled views are handed back only to tiles of the same
		// type.
		return 7;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ViewHolder viewHolder;
		// A recycled view carries the ViewHolder set below, and it comes back only for the same
		// type, so the holder's fields match the layout.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// 1: add button, 2: delete button, 6: more button, others: member
			switch (type) {
			case 1:
				convertView = LayoutInflater.from(context).inflate(R.layout.member_item_addlayout, null);
				viewHolder.operationImg = (ImageView) convertView.findViewById(R.id.add_img);
				break;
			case 2:
				convertView = LayoutInflater.from(context).inflate(R.layout.member_item_dellayout, null);
				viewHolder.operationImg = (ImageView) convertView.findViewById(R.id.del_btn);
				break;
			case 6:
				convertView = LayoutInflater.from(context).inflate(R.layout.member_item_morelayout, null);
				viewHolder.operationImg = (ImageView) convertView.findViewById(R.id.more_btn);
				break;
			default:
				convertView = LayoutInflater.from(context).inflate(R.layout.member_item_layout, null);
				viewHolder.headerImg = (ImageView) convertView.findViewById(R.id.headPortrait);
				viewHolder.nickText = (TextView) convertView.findViewById(R.id.member_nickname);
				viewHolder.deleteImageView = (ImageView) convertView.findViewById(R.id.member_delete_image);
				viewHolder.signImageView = (ImageView) convertView.findViewById(R.id.status);
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// A null item returns the inflated view without binding anything.
		VConfGridItem item = getItem(position);
		if (item == null) {
			return convertView;
		}

		switch (type) {
		case 1:
			// In delete mode the button becomes INVISIBLE, so its grid cell keeps its space but
			// shows nothing.
			if(isDelete){
				viewHolder.operationImg.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.operationImg.setVisibility(View.VISIBLE);
			}
			if(viewHolder.signImageView!=null){
				viewHolder.signImageView.setVisibility(View.GONE);
			}
			break;
		case 2:
			if(isDelete){
				viewHolder.operationImg.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.operationImg.setVisibility(View.VISIBLE);
			}
			if(viewHolder.signImageView!=null){
				viewHolder.signImageView.setVisibility(View.GONE);
			}
			break;
		// Type 3 uses the member layout with everything hidden, including the portrait whose
		// background is cleared, so the cell stays an empty placeholder.
		case 3:
			if (viewHolder.headerImg != null) {
				viewHolder.headerImg.setVisibility(View.INVISIBLE);
				viewHolder.headerImg.setBackgroundDrawable(null);
			}
			if (viewHolder.nickText != null) {
				viewHolder.nickText.setVisibility(View.INVISIBLE);
			}
			if (viewHolder.deleteImageView != null) {
				viewHolder.deleteImageView.setVisibility(View.INVISIBLE);
			}
			if(viewHolder.signImageView!=null){
				viewHolder.signImageView.setVisibility(View.GONE);
			}
			break;
		// Types 4 and 5 hide the name, delete marker and mark, but leave the portrait view as it
		// is.
		case 4:
			if (viewHolder.nickText != null) {
				viewHolder.nickText.setVisibility(View.INVISIBLE);
			}
			if (viewHolder.deleteImageView != null) {
				viewHolder.deleteImageView.setVisibility(View.INVISIBLE);
			}
			if(viewHolder.signImageView!=null){
				viewHolder.signImageView.setVisibility(View.GONE);
			}
			break;
		case 5:
			if (viewHolder.nickText != null) {
				viewHolder.nickText.setVisibility(View.INVISIBLE);
			}
			if (viewHolder.deleteImageView != null) {
				viewHolder.deleteImageView.setVisibility(View.INVISIBLE);
			}
			if(viewHolder.signImageView!=null){
				viewHolder.signImageView.setVisibility(View.GONE);
			}
			break;
		default:
			String toE164=item.e164;
			// Chairman and dual-stream marks
			if((VConferenceManager.getChairMan()!=null&&VConferenceManager.getChairMan().dwTerId==(item.byTerNo)&&(VConferenceManager.dualStreamMan!=null&&item.byTerNo == VConferenceManager.dualStreamMan.dwTerId))){
				if(viewHolder.signImageView!=null){
					viewHolder.signImageView.setVisibility(View.VISIBLE);
					viewHolder.signImageView.setImageResource(R.drawable.icon_dual_stream_mini_black);
				}
			}
			else if(VConferenceManager.getChairMan()!=null&&(VConferenceManager.getChairMan().dwTerId==(item.byTerNo))){
				if(viewHolder.signImageView!=null){
					viewHolder.signImageView.setVisibility(View.VISIBLE);
					viewHolder.signImageView.setImageResource(R.drawable.icon_administrator);
				}
			}
			else if(VConferenceManager.dualStreamMan!=null&&item.byTerNo == VConferenceManager.dualStreamMan.dwTerId){
				if(viewHolder.signImageView!=null){
					viewHolder.signImageView.setVisibility(View.VISIBLE);
					viewHolder.signImageView.setImageResource(R.drawable.icon_dual_stream_mini_black);
				}
			}
			else{
				if(viewHolder.signImageView!=null){
					viewHolder.signImageView.setVisibility(View.GONE);
				}
			}
			
			
			// H.323 items and items without a contact get the default portrait. Others look up the
			// round portrait by moid, and on a miss build it from the contact's head drawable for
			// the item's online status and store it under the contact's moid.
			if (viewHolder.headerImg != null && !item.isH323) {
				Contact contact = item.createContact();
				if (contact == null) {
					viewHolder.headerImg.setImageResource(R.drawable.head_default_online);
				} else {
					Bitmap cacheBit = getHeadPoto4Cache(item.moid);
					if (cacheBit == null) {
						
						Bitmap bitmap = ImageUtil.createCircleBimap(contact.getHeadDrawable(item.onlineSatus));
						viewHolder.headerImg.setImageBitmap(bitmap);
						putPortrait(contact.getMoId(), bitmap);	
					} else {
						viewHolder.headerImg.setImageBitmap(cacheBit);
					}
				}
			} else if (viewHolder.headerImg != null) {
				viewHolder.headerImg.setImageResource(R.drawable.head_default_online);
			}
			if (viewHolder.nickText != null) {
				viewHolder.nickText.setText(item.name);
			}
			if (viewHolder.deleteImageView != null) {
				if (!isDelete) {
					viewHolder.deleteImageView.setVisibility(View.INVISIBLE);
				} else {
					// In delete mode the marker stays hidden on the user's own tile (e164 equal to
					// myE164) and on the terminal whose number matches mLabelAssign.terNo; every
					// other member shows it.
					if (StringUtils.equals(toE164, myE164)) {
						viewHolder.deleteImageView.setVisibility(View.INVISIBLE);
					} else if(VConferenceManager.mLabelAssign!=null&&item.byTerNo == VConferenceManager.mLabelAssign.terNo){
						viewHolder.deleteImageView.setVisibility(View.INVISIBLE);
					} else {
						viewHolder.deleteImageView.setVisibility(View.VISIBLE);
					}
				}
			}
			break;
		}

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot and not the member when the
		// list changes.
		return position;
	}

	/**
	 * Holds the child views of one inflated tile. Only the fields for that tile's layout are set
	 * and the rest stay null, which is why getView null-checks them.
	 */
	class ViewHolder {
		ImageView headerImg;
		TextView nickText;
		ImageView operationImg;
		ImageView deleteImageView;
		/** Shows the chairman or dual-stream mark */
		ImageView signImageView;
	}

}
