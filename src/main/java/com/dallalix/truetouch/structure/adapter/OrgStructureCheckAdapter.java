/*
 * Backs a selection list that mixes group rows (StructureData) with person rows that carry a check
 * state (StructureCheckSimpleUser). Positions map to groups or persons through userFirstIndex, the
 * same way as in the non-check structure adapter. getView shows each person's state as the checked
 * and enabled state of a CheckBox and of the row. If the Context is a StructureActivity, the row
 * for the own account is always shown as checked. getUsers hands out the adapter's live person
 * list, so the state values can be read or changed outside.
 */
package com.dallalix.truetouch.structure.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureCheckSimpleUser;
import com.dallalix.truetouch.structure.bean.StructureData;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.pc.utils.StringUtils;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrgStructureCheckAdapter extends BaseAdapter{
	private final int STRUCUTRE_TYPE = 0;
	private final int USER_TYPE = 1;
	
	private Context mContext;
	private List<StructureData> structureDatas;
	private List<StructureCheckSimpleUser> users;
	/**
	 * Start of the person block. Groups after it are indexed as position - users.size(), for
	 * example position 5 with 2 persons gives group 3.
	 */
	private int userFirstIndex;
	
	public OrgStructureCheckAdapter(Context context) {
		mContext = context;
		structureDatas = new ArrayList<>();
		users = new ArrayList<>();
	}

	/**
	 * Replaces both lists with copies of the given entries. Null or empty input leaves that side
	 * empty, and observers are not notified.
	 */
	public void setData(List<StructureData> structureDatas, List<StructureCheckSimpleUser> users, int userFirstIndex) {
		this.structureDatas.clear();
		this.users.clear();
		if (structureDatas != null && !structureDatas.isEmpty()) this.structureDatas.addAll(structureDatas);
		if (users != null && !users.isEmpty()) this.users.addAll(users);
		this.userFirstIndex = userFirstIndex;
	}
	
	/**
	 * Returns the internal list itself, so changing a user's state there shows up the next time
	 * getView runs.
	 */
	public List<StructureCheckSimpleUser> getUsers() {
		return users;
	}
	
	@Override
	public int getItemViewType(int position) {
		if (position < userFirstIndex)
			return STRUCUTRE_TYPE;
		else if (position >= userFirstIndex && position < (userFirstIndex + users.size()))
			return USER_TYPE;
		return STRUCUTRE_TYPE;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getCount() {
		return structureDatas.size() + users.size();
	}

	@Override
	public Object getItem(int position) {
		if(position < userFirstIndex)
			return structureDatas.get(position);
		else if (position >= userFirstIndex && position < (userFirstIndex + users.size())) {
			return users.get(position-userFirstIndex);
		} else {
			// Group rows past the person block. This index is valid only when userFirstIndex does
			// not exceed structureDatas.size().
			return structureDatas.get(position - users.size());
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		switch (type) {
		case STRUCUTRE_TYPE:
			if (convertView == null) {
				// The check variants of the group and person layouts are used here.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_structure_item_group_check, parent, false);
			}
			TextView groupNameView = (TextView) ViewHolder.get(convertView, R.id.tv_group_name);
			StructureData structure = (StructureData) getItem(position);
			groupNameView.setText(structure.name);
			
			break;
		
		case USER_TYPE:
			
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_structure_item_user_check, parent, false);
			}
			
			TextView nameView = (TextView) ViewHolder.get(convertView, R.id.nickname);
			StructureCheckSimpleUser user = (StructureCheckSimpleUser) getItem(position);
			nameView.setText(user.user.name);
			
			// Every listed state sets both enabled and checked, because a recycled row keeps
			// whatever the previous person left.
			final CheckBox cb_user_checked = (CheckBox) ViewHolder.get(convertView, R.id.cb_user_checked);
			
			// States 2 and 3 disable the row and box, 2 unchecked and 3 checked.
			switch (user.state) {
			case 0://未选择
				convertView.setEnabled(true);
				cb_user_checked.setEnabled(true);
				cb_user_checked.setChecked(false);
				break;
				
			case 1://已选择
				convertView.setEnabled(true);
				cb_user_checked.setEnabled(true);
				cb_user_checked.setChecked(true);
				break;
				
			case 2://不可编辑
				cb_user_checked.setEnabled(false);
				convertView.setEnabled(false);
				cb_user_checked.setChecked(false);
				break;
				
			case 3://不可编辑
				cb_user_checked.setEnabled(false);
				convertView.setEnabled(false);
				cb_user_checked.setChecked(true);
				break;

			// Any other state value leaves the recycled row's enabled and checked flags as they
			// were.
			default:
				break;
			}
			
			// Own identity is read on every bind, and only when the adapter was built with a
			// StructureActivity.
			Context context = mContext;
			if (context instanceof  StructureActivity) {
				String myMoid = ((StructureActivity) context).getMyMoid();
				String myE164 = ((StructureActivity) context).getMyE164();
				if((!StringUtils.isNull(myMoid) && StringUtils.isEquals(user.user.moid, myMoid)) ||
						(!StringUtils.isNull(myE164) && StringUtils.isEquals(user.user.e164, myE164))) {
					// Forces the check mark for the own account whatever its state, while the
					// enabled flags keep what the state switch set.
					cb_user_checked.setChecked(true);
				}
			}
			
			break;

		default:
			break;
		}
		
		
		return convertView;
	}

}
