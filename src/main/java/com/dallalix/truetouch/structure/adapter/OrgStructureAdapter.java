/*
 * Feeds an Android list with one flat sequence of group rows (StructureData) and person rows
 * (StructureSimpleUser), where the person block is placed at userFirstIndex and group rows fill
 * the positions before and after it. setData loads both lists, and getItemViewType and getItem
 * turn each list position into a group or a person. getView fills a row from the matching layout.
 * Person rows can be swiped open to show action buttons, and a tap on one goes to the registered
 * OnMultiClickListener. The own-account identity read in the constructor and the contact lists
 * passed to the setters decide which buttons are shown.
 */
package com.dallalix.truetouch.structure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureData;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.pc.utils.StringUtils;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrgStructureAdapter extends BaseAdapter{
	private final int STRUCUTRE_TYPE = 0;
	private final int USER_TYPE = 1;
	
	private Context mContext;
	private List<StructureData> structureDatas;
	private List<StructureSimpleUser> users;
	/**
	 * Position in the combined list where the person block starts. Groups before it use the same
	 * index, and groups after the block are shifted back by users.size().
	 */
	private int userFirstIndex;
	/**
	 * Read once in the constructor, so an adapter keeps the account it was built with for as long
	 * as it lives.
	 */
	private String myMoid;
	private String myE164;
	private List<String> myContactMoids;			//我的通讯录联系人moid集合，用来判定添加到通讯录按钮显隐
	private List<String> myContactE164s;			//我的通讯录联系人e164集合，用来判定添加到通讯录按钮显隐
	
	public OrgStructureAdapter(Context context) {
		mContext = context;
		structureDatas = new ArrayList<>();
		users = new ArrayList<>();
		myMoid = TruetouchApplication.getApplication().getMoid();
		myE164 = new ClientAccountInformation().getE164();
	}

	/**
	 * Copies the entries into the adapter's own lists, so a later change to the caller's lists has
	 * no effect here. Null or empty input leaves that side empty. Observers are not notified, so
	 * the caller has to refresh the list afterwards.
	 */
	public void setData(List<StructureData> structureDatas, List<StructureSimpleUser> users, int userFirstIndex) {
		this.structureDatas.clear();
		this.users.clear();
		if (structureDatas != null && !structureDatas.isEmpty()) this.structureDatas.addAll(structureDatas);
		if (users != null && !users.isEmpty()) this.users.addAll(users);
		this.userFirstIndex = userFirstIndex;
	}

	
	/**
	 * May stay null, in which case button taps only close the swiped row.
	 */
	private OnMultiClickListener mOnMultiClickListener;
	
	public interface OnMultiClickListener{
		
		/**
		 * 发起视频会议点击
		 * @param user
		 */
		void onVideoViewClick(StructureSimpleUser user);
		
		/**
		 * 发起语音会议点击
		 * @param user
		 */
		void onAudioViewClick(StructureSimpleUser user);
		
		/**
		 * 发送消息点击
		 * @param user
		 */
		void onSendMessageViewClick(StructureSimpleUser user);
		
		/**
		 * 添加到通讯录点击
		 * @param user
		 */
		void onAddViewClick(StructureSimpleUser user);
	}
	
	public void setOnMultiClickListener(OnMultiClickListener onMultiClickListener){
		mOnMultiClickListener = onMultiClickListener;
	}
	
	/**
	 * Keeps the caller's list itself, not a copy. Null counts as no contacts when getView decides
	 * whether to show the add button.
	 */
	public void setMyContactMoids(List<String> myContactMoids) {
		this.myContactMoids = myContactMoids;
	}
	
	public void setMyContactE164s(List<String> myContactE164s) {
		this.myContactE164s = myContactE164s;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Positions past the person block fall back to group rows, which matches the third branch
		// of getItem.
		if (position < userFirstIndex)
			return STRUCUTRE_TYPE;
		else if (position >= userFirstIndex && position < (userFirstIndex + users.size()))
			return USER_TYPE;
		return STRUCUTRE_TYPE;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must match the two type constants, because ListView only passes a recycled convertView
		// that was built for the same type.
		return 2;
	}
	
	@Override
	public int getCount() {
		return structureDatas.size() + users.size();
	}

	@Override
	public Object getItem(int position) {
		// Example with 3 groups, 2 persons and userFirstIndex 2: positions 0 and 1 give groups 0
		// and 1, positions 2 and 3 give persons 0 and 1, and position 4 gives group 4-2=2.
		if(position < userFirstIndex)
			return structureDatas.get(position);
		else if (position >= userFirstIndex && position < (userFirstIndex + users.size())) {
			return users.get(position-userFirstIndex);
		} else {
			return structureDatas.get(position-users.size());
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change whenever setData reorders or resizes the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case STRUCUTRE_TYPE:
			if (convertView == null) {
				// A recycled convertView is reused only for the same view type, so the group
				// layout is inflated only when there is nothing to reuse.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_structure_item_group, parent, false);
			}
			
			final TextView groupNameView = (TextView) ViewHolder.get(convertView, R.id.tv_group_name);
			StructureData structure = (StructureData) getItem(position);
			groupNameView.setText(structure.name);
			
			break;
		
		case USER_TYPE:
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_structure_item_user, parent, false);
			}
			// convertView is reassigned above, so the click lambdas need this final copy to close
			// the right row.
			final View itemView = convertView;
			
			final LinearLayout mainLayout = (LinearLayout) ViewHolder.get(convertView, R.id.ll_main);
			final TextView nameView = (TextView) ViewHolder.get(convertView, R.id.nickname);
			final StructureSimpleUser user = (StructureSimpleUser) getItem(position);
			nameView.setText(user.name);
			
			final TextView videoView = (TextView) ViewHolder.get(convertView, R.id.tv_video);
			final TextView audioView = (TextView) ViewHolder.get(convertView, R.id.tv_audio);
			final TextView discussView = (TextView) ViewHolder.get(convertView, R.id.tv_discuss);
			final TextView addView = (TextView) ViewHolder.get(convertView, R.id.tv_add);
			// Resets the background because a recycled row may still show the grey colour set
			// while it was open.
			mainLayout.setBackground(mContext.getResources().getDrawable(R.drawable.skywalker_swipe_item_bg));
			
			// Each bind replaces the swipe listener and closes the row, so a recycled row never
			// appears opened on another person.
			if (convertView instanceof SwipeItemLayout) {
				((SwipeItemLayout) convertView).setSwipeStateListener(new SwipeItemLayout.SwipeStateListener() {
					@Override
					public void onOpen() {
						mainLayout.setBackgroundColor(0xFFF5F5F5);
					}
					
					@Override
					public void onClose() {
						mainLayout.setBackground(mContext.getResources().getDrawable(R.drawable.skywalker_swipe_item_bg));
						mainLayout.setPressed(false);
					}
				});
				
				((SwipeItemLayout)convertView).close();
			}
			// Matches the own account by moid or by e164, and each test is skipped when the own
			// value fails StringUtils.isNull. Rows for yourself show no actions.
			if((!StringUtils.isNull(myMoid) && StringUtils.isEquals(user.moid, myMoid)) || (!StringUtils.isNull(myE164) && StringUtils.isEquals(user.e164, myE164))) {
				videoView.setVisibility(View.GONE);
				audioView.setVisibility(View.GONE);
				discussView.setVisibility(View.GONE);
				addView.setVisibility(View.GONE);
			} else {
				videoView.setVisibility(View.VISIBLE);
				// The audio button stays hidden even for other persons, so onAudioViewClick is
				// never reached from a visible button.
				audioView.setVisibility(View.GONE);
				discussView.setVisibility(View.VISIBLE);
				// A person counts as a contact when either the moid or the e164 is in the matching
				// list.
				boolean isContact = (myContactMoids != null && myContactMoids.contains(user.moid)) ||
						(myContactE164s != null && myContactE164s.contains(user.e164));
				addView.setVisibility(isContact ? View.GONE : View.VISIBLE);
			}
			
			// Each button reports this row's person to the listener and then closes the swiped
			// row.
			videoView.setOnClickListener(v -> {
				if(mOnMultiClickListener != null)
					mOnMultiClickListener.onVideoViewClick(user);
				
				if (itemView instanceof SwipeItemLayout)
					((SwipeItemLayout)itemView).close();
			});
			
			audioView.setOnClickListener(v -> {
				if(mOnMultiClickListener != null)
					mOnMultiClickListener.onAudioViewClick(user);

				if (itemView instanceof SwipeItemLayout)
					((SwipeItemLayout)itemView).close();
			});
			
			discussView.setOnClickListener(v -> {
				if(mOnMultiClickListener != null)
					mOnMultiClickListener.onSendMessageViewClick(user);
				
				if (itemView instanceof SwipeItemLayout)
					((SwipeItemLayout)itemView).close();
			});
			
			addView.setOnClickListener(v -> {
				if(mOnMultiClickListener != null)
					mOnMultiClickListener.onAddViewClick(user);
				if (itemView instanceof SwipeItemLayout)
					((SwipeItemLayout)itemView).close();
			});
			
			break;

		default:
			break;
		}
		
		
		// A position whose type is neither constant would return convertView unchanged, possibly
		// null.
		return convertView;
	}

}
