/*
 * Shows a non-cancelable dialog listing people, each with an agree choice, and reports those
 * choices when the done button is tapped. Items arrive through the arguments bundle as Parcelable
 * ItemContent objects and can be appended later with updateItemContents; calls that come before
 * the view exists are kept in mAddItemContents and merged in onViewCreated. ContentAdapter owns
 * the displayed list, each row's radio group writes straight into its ItemContent's bApplyOper,
 * and the done button passes that same list to the OnClickListener before dismissing.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/** 请求操作对话框 */
public class DCApplyOperDialogFragment extends PcDialogFragmentV4 {

	private static final String CONTENT_KEY = "content";

	private ContentAdapter mContentAdapter;
	private OnClickListener  mOnDoneBtnListener;
	/**
	 * Buffer for items given to updateItemContents before onViewCreated has built the adapter.
	 */
	private ArrayList<ItemContent> mAddItemContents = new ArrayList<>();

	public static DCApplyOperDialogFragment newInstance(ArrayList<ItemContent> content) {
		Bundle b = new Bundle();
		b.putParcelableArrayList(CONTENT_KEY, content);

		DCApplyOperDialogFragment f = new DCApplyOperDialogFragment();
		f.setArguments(b);
		return f;
	}

	public DCApplyOperDialogFragment setDoneBtnListener(OnClickListener onDoneBtnClickListener) {
		mOnDoneBtnListener = onDoneBtnClickListener;
		return this;
	}

	/**
	 * showNow commits the fragment at once, so its view and adapter exist when this returns and
	 * later updateItemContents calls go straight to the list.
	 */
	public static DCApplyOperDialogFragment showNow(FragmentManager manager, String tag, ArrayList<ItemContent> content, OnClickListener clickListener) {
		final DCApplyOperDialogFragment df = newInstance(content)
				.setDoneBtnListener(clickListener);
		df.showNow(manager, tag);
		return df;
	}

	/**
	 * show commits asynchronously, so updateItemContents calls made right after it land in the
	 * mAddItemContents buffer until onViewCreated runs.
	 */
	public static DCApplyOperDialogFragment show(FragmentManager manager, String tag, ArrayList<ItemContent> content, OnClickListener clickListener) {
		final DCApplyOperDialogFragment df = newInstance(content)
				.setDoneBtnListener(clickListener);
		df.show(manager, tag);
		return df;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		// Together with setCancelable(false), neither an outside tap nor the back key closes the
		// dialog; only the done button does.
		dialog.setCanceledOnTouchOutside(false);
		setCancelable(false);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.skywalker_dialog_dc_apply_oper, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		final Bundle arg = getArguments();
		// Without arguments the method stops here: no adapter is created, the list stays empty and
		// the done button gets no handler.
		if(arg == null) {
			return;
		}

		// 完成按钮
		TextView tvDone = view.findViewById(R.id.tv_done);
		tvDone.setOnClickListener(clickedView -> {
			if(mOnDoneBtnListener != null) {
				// Hands over the adapter's own list, not a copy, with each bApplyOper as the user
				// left it.
				mOnDoneBtnListener.onClick(mContentAdapter.getItemContents());
			}
			dismissAllowingStateLoss();
		});

		mContentAdapter = new ContentAdapter();
		ListView listView = view.findViewById(R.id.lv_content);
		listView.setAdapter(mContentAdapter);

		// Argument items are added first, then buffered ones, so the rows keep the order in which
		// they were supplied.
		final ArrayList<ItemContent> itemContents = arg.getParcelableArrayList(CONTENT_KEY);
		if(itemContents != null) {
			mContentAdapter.addItemContents(itemContents);
		}
		if(!mAddItemContents.isEmpty()) {
			mContentAdapter.addItemContents(mAddItemContents);
		}
		mContentAdapter.notifyDataSetChanged();

		final TextView tvTitle = view.findViewById(R.id.tv_apply_oper_title);
		if(tvTitle != null) {
			// The count in the title is taken once here; items added later through
			// updateItemContents do not change it.
			tvTitle.setText(getString(R.string.skywalker_dcs_apply_oper_title, mContentAdapter.getCount()));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		setDialogSize();
	}

	private void setDialogSize() {
		Context context = getContext();
		if(context == null ) return;
		int[] widthAndHeight = TerminalUtils.terminalWH(context);
		// Using the smaller screen side keeps the width the same in both orientations; for a 1080
		// by 1920 screen it is 1080, giving a window width of 853 pixels after the 0.79 factor and
		// the int cast.
		int dialogWidth = widthAndHeight[0] < widthAndHeight[1] ? widthAndHeight[0] : widthAndHeight[1];
		Window dialogWindow = getDialog().getWindow();
		if(dialogWindow == null ) return;
		dialogWindow.setLayout((int) (dialogWidth * 0.79), getResources().getDimensionPixelSize(R.dimen.skywalker_dc_dialog_apply));
		dialogWindow.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
	}

	/**
	 * itemContents must not be null, since it is passed to addAll in either branch.
	 */
	public void updateItemContents(ArrayList<ItemContent> itemContents) {
		if(mContentAdapter == null) {
			mAddItemContents.addAll(itemContents);
		} else {
			mContentAdapter.addItemContents(itemContents);
			mContentAdapter.notifyDataSetChanged();
		}
	}

	private static class ContentAdapter extends BaseAdapter {

		private final ArrayList<ItemContent> itemContents = new ArrayList<>();

		public void addItemContent(ItemContent itemContent) {
			itemContents.add(itemContent);
		}

		public void addItemContents(ArrayList<ItemContent> itemContents) {
			this.itemContents.addAll(itemContents);
		}

		public List<ItemContent> getItemContents() {
			return itemContents;
		}

		@Override
		public int getCount() {
			return itemContents.size();
		}

		@Nullable
		@Override
		public ItemContent getItem(int position) {
			return itemContents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Context mContext = parent.getContext();
			convertView = convertView == null ? LayoutInflater.from(mContext).inflate(R.layout.skywalker_dc_apply_oper_item, parent, false) : convertView;
			final ItemContent itemContent = getItem(position);
			TextView tvName = ViewHolder.get(convertView, R.id.tv_name);
			tvName.setText(itemContent.name);

			RadioGroup radioGroup = ViewHolder.get(convertView, R.id.rg_select);
			// Clears the listener left from the row's previous binding first; otherwise check or
			// clearCheck below would fire that lambda and overwrite the flag of the item the
			// recycled row showed before.
			radioGroup.setOnCheckedChangeListener(null);
			if(itemContent.bApplyOper) {
				radioGroup.check(R.id.rb_agree);
			} else {
				radioGroup.clearCheck();
			}
			radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
				// Any state other than rb_agree, including -1 after clearCheck, stores false.
				itemContent.bApplyOper = checkedId == R.id.rb_agree;
			});
			return convertView;
		}
	}

	public static class ItemContent implements Parcelable {

		public String name;
		public String e164;
		/**
		 * Starts false from the two-argument constructor and is carried through the parcel as 1 or
		 * 0.
		 */
		public boolean bApplyOper;

		public ItemContent(String name, String e164) {
			this.name = name;
			this.e164 = e164;
		}

		/**
		 * Reads fields in the same order writeToParcel writes them: name, e164, then the flag as
		 * an int; changing one side requires changing the other.
		 */
		public ItemContent(Parcel src) {
			this.name = src.readString();
			this.e164 = src.readString();
			bApplyOper = src.readInt() != 0;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.name);
			dest.writeString(this.e164);
			dest.writeInt(bApplyOper ? 1 : 0);
		}

		public static final Parcelable.Creator<ItemContent> CREATOR = new Parcelable.Creator<ItemContent>() {
			@Override
			public ItemContent createFromParcel(Parcel source) {
				return new ItemContent(source);
			}

			@Override
			public ItemContent[] newArray(int size) {
				return new ItemContent[size];
			}
		};
	}

	public interface OnClickListener {

		void onClick(List<ItemContent> itemContents);

	}

}
