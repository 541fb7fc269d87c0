/*
 * Binds contact groups and their H.323 contacts to an expandable list. Group rows and pinned
 * section headers show the group name, its child count, and a fold or unfold bullet coloured by
 * expansion state. Child rows show a contact's name and brief. Rows are reused through view
 * holders kept in view tags, and each row also carries a type tag and its position as a string.
 * Clicking a child row opens its ExpandableLayout and closes the row opened before it, and every
 * click or long click is passed to an optional ChildViewOnClickListener.
 */
package com.dallalix.truetouch.contactgroup.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contactgroup.bean.ContactGroupH323;
import com.dallalix.truetouch.sky.R;

public class ContactGroupH323Adapter extends TContactGroupH323Adapter {

	/**
	 * The child row view most recently opened by a click, kept so that a click on another row can
	 * close it first.
	 */
	private ExpandableLayout showContentView;

	/**
	 * Resolved once in the constructor: blue marks an expanded group, while black and gray are the
	 * collapsed name and count colours.
	 */
	private int blueColor, blackColor, grayColor;

	public ContactGroupH323Adapter(Context context) {
		super(context);
		blueColor = context.getResources().getColor(R.color.blue_17a2fb);
		blackColor = context.getResources().getColor(R.color.black_35);
		grayColor = context.getResources().getColor(R.color.color_a8a8a8);
	}

	/**
	 * Optional; every handler checks it for null, so rows still open and close without it.
	 */
	private ChildViewOnClickListener mChildViewOnClickListener;

	public void setChildViewOnClickListener(ChildViewOnClickListener childViewOnClickListener) {
		this.mChildViewOnClickListener = childViewOnClickListener;
	}

	@Override
	public View getSectionHeaderView(int section, boolean expanded, View view, ViewGroup viewGroup) {
		// An out-of-range section returns the given view unchanged, and that view may be null.
		if (section < 0 || section >= getGroupCount()) {
			return view;
		}

		if (view == null) {
			// Inflated without a parent; a reused view must come from this layout, since the ids
			// are looked up again on every call.
			view = LayoutInflater.from(mContext).inflate(R.layout.contact_group_item_h323, null);
		}

		ImageView bulletImg = (ImageView) view.findViewById(R.id.group_bullet_img);
		TextView nameText = (TextView) view.findViewById(R.id.group_name);
		TextView numberText = (TextView) view.findViewById(R.id.group_numbers);

		if (expanded) {
			nameText.setTextColor(blueColor);
			numberText.setTextColor(blueColor);
			bulletImg.setImageResource(R.drawable.group_indicator_unfold);
		} else {
			nameText.setTextColor(blackColor);
			numberText.setTextColor(grayColor);
			bulletImg.setImageResource(R.drawable.group_indicator_fold);
		}

		// 组名
		ContactGroupH323 group = getGroup(section);
		if (group != null) {
			nameText.setText(group.getGroupName());
		}

		// 数目
		numberText.setText(String.valueOf(getChildrenCount(section)));
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A view and its holder are created only when convertView is null; a recycled view keeps
		// the holder stored under R.id.group_numbers.
		convertView = createGroupConvertView(convertView, parent);
		setGroupConvertViewTag(convertView, groupPosition);

		if (convertView == null) {
			return convertView;
		}

		GroupViewHolder viewHolder = (GroupViewHolder) convertView.getTag(R.id.group_numbers);
		ContactGroupH323 group = getGroup(groupPosition);
		if (group == null || viewHolder == null) {
			return convertView;
		}

		// Every style is set in both branches so that a recycled row does not keep the previous
		// group's colours or bullet.
		if (isExpanded) {
			viewHolder.mNameText.setTextColor(blueColor);
			viewHolder.mNumebersText.setTextColor(blueColor);
			viewHolder.mBulletImg.setImageResource(R.drawable.group_indicator_unfold);
		} else {
			viewHolder.mNameText.setTextColor(blackColor);
			viewHolder.mNumebersText.setTextColor(grayColor);
			viewHolder.mBulletImg.setImageResource(R.drawable.group_indicator_fold);
		}

		viewHolder.mNameText.setText(group.getGroupName());
		int numbers = getChildrenCount(groupPosition);
		viewHolder.mNumebersText.setText(String.valueOf(numbers));

		return convertView;
	}

	protected class GroupViewHolder {
		ImageView mBulletImg;
		TextView mNameText;
		TextView mNumebersText;
	}

	@Override
	protected View createGroupConvertView(View convertView, ViewGroup parent) {
		GroupViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new GroupViewHolder();

			LayoutInflater factory = LayoutInflater.from(mContext);
			convertView = factory.inflate(R.layout.contact_group_item, null);

			viewHolder.mBulletImg = (ImageView) convertView.findViewById(R.id.group_bullet_img);
			viewHolder.mNameText = (TextView) convertView.findViewById(R.id.group_name);
			viewHolder.mNumebersText = (TextView) convertView.findViewById(R.id.group_numbers);

			convertView.setTag(R.id.group_numbers, viewHolder);
		}
		return convertView;
	}

	@Override
	protected void setGroupConvertViewTag(View convertView, int groupPosition) {
		if (convertView == null) {
			return;
		}

		// The untagged slot holds the row type, so tag readers can tell group rows from child
		// rows; the keyed tag holds the position as a string, e.g. "3" for the fourth group.
		convertView.setTag(TContactGroupAdapter.GroupChildEnum.GroupView);
		convertView.setTag(R.id.group_name, String.valueOf(groupPosition));
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		convertView = createChildConvertView(convertView, parent);
		setChildConvertViewTag(convertView, groupPosition, childPosition);

		if (convertView == null) {
			return convertView;
		}

		ContactViewHolder holder = (ContactViewHolder) convertView.getTag(R.id.contactGroupChild);

		final ContactH323 contact = getChild(groupPosition, childPosition);
		if (contact == null || holder == null) {
			return convertView;
		}

		initViewHolder(holder, contact);

		// Listeners are attached again on each bind so they capture the current positions and
		// contact of a recycled row.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Closes the earlier row only if it is a different view, so the toggle below still
				// works on the row that was clicked.
				if (showContentView != null && !showContentView.equals(v) && showContentView.isOpened()) {
					showContentView.hide();
				}

				// The cast requires the inflated row's root view to be an ExpandableLayout,
				// otherwise the click throws ClassCastException.
				ExpandableLayout vthis = (ExpandableLayout) v;
				if (vthis.isOpened()) {
					vthis.hide();
				} else {
					vthis.show();
					// Only opening records the view; after a hide the field still points at the
					// closed view, which the isOpened check above allows for.
					showContentView = vthis;
				}

				if (mChildViewOnClickListener != null) {
					mChildViewOnClickListener.onClickFromChileView(v, groupPosition, childPosition, contact);
				}
			}
		});

		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (mChildViewOnClickListener != null) {
					// Returning the listener's result lets it consume the long click; with no
					// listener, false leaves default handling in place.
					return mChildViewOnClickListener.onLongClickFromChileView(v, groupPosition, childPosition, contact);
				}

				return false;
			}
		});

		holder.mHeadFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChildViewOnClickListener != null) {
					mChildViewOnClickListener.onClickFromChileHeadPortraitView(v, groupPosition, childPosition, contact);
				}
			}});

		holder.mActionConfCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChildViewOnClickListener != null) {
					mChildViewOnClickListener.onClickFromChileCallView(v, groupPosition, childPosition, contact);
				}
			}
		});

		return convertView;
	}

	protected class ContactViewHolder {
		View mHeadFrame;
		TextView mBriefTView;//介绍
		View mActionConfCall;//call button
		TextView mNameTView;
		CheckBox mCheckBox;
	}

	@Override
	protected View createChildConvertView(View convertView, ViewGroup parent) {
		ContactViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ContactViewHolder();

			LayoutInflater factory = LayoutInflater.from(mContext);
			// Inflating with the parent but not attaching gives the row the parent's layout
			// params.
			convertView = factory.inflate(R.layout.contact_list_item_h323_expandable, parent, false);

			viewHolder.mHeadFrame = convertView.findViewById(R.id.contactHeadFrame);
			viewHolder.mNameTView = (TextView) convertView.findViewById(R.id.nickname);
			viewHolder.mBriefTView = (TextView) convertView.findViewById(R.id.introduction);
			viewHolder.mActionConfCall = convertView.findViewById(R.id.conf_call);

			convertView.setTag(R.id.contactGroupChild, viewHolder);
		}

		return convertView;
	}

	@Override
	protected void setChildConvertViewTag(View convertView, int groupPosition, int childPosition) {
		if (convertView == null) {
			return;
		}

		convertView.setTag(TContactGroupAdapter.GroupChildEnum.ChildView);
		// Joins both indexes with "###"; for example, group 2, child 5 gives "2###5".
		convertView.setTag(R.id.nickname, String.valueOf(groupPosition) + "###" + String.valueOf(childPosition));
	}

	/**
	 * Also used by the checkable subclass; it fills only the name and brief, so a holder needs
	 * just those two views.
	 */
	protected void initViewHolder(ContactViewHolder viewHolder, ContactH323 contact) {
		if (viewHolder == null || contact == null) {
			return;
		}

		viewHolder.mNameTView.setText(contact.getName());// 名称
		viewHolder.mBriefTView.setText(contact.vBrief());// 介绍
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is just the child position, so the same id can name different contacts after the
		// data changes, which matches hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}

	/**
	 * Hooks for child rows; each call receives the view that was touched, both positions and the
	 * bound contact.
	 */
	public interface ChildViewOnClickListener {
		void onClickFromChileHeadPortraitView(View v, int groupPosition, int childPosition, ContactH323 ContactH323);
		void onClickFromChileCallView(View v, int groupPosition, int childPosition, ContactH323 ContactH323);
		void onClickFromChileView(View v, int groupPosition, int childPosition, ContactH323 ContactH323);
		boolean onLongClickFromChileView(View v, int groupPosition, int childPosition, ContactH323 ContactH323);
	}
}
