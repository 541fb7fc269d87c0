/*
 * List adapter for H323 call history rows. It keeps its own list, filled by the constructor and
 * changed by the reset, append and delete methods; none of these refresh the list view, so callers
 * follow them with notifyDataSetChanged. That override first reports the current count to
 * OnItemDelListener. getView picks the row icon from audio or video, connected and caller flags,
 * and shows either the call duration or the disconnect reason. The delete and more taps are handed
 * to IOnBackViewListener with the row's position and entry. A private collapse animation removes
 * an item and marks its row view for re-inflation.
 */
package com.dallalix.truetouch.main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageH323;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.ui.animations.AnimationController;
import com.pc.utils.StringUtils;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HisMessageContentH323Adapter extends BaseAdapter {

	/**
	 * A new list filled with addAll, so later changes to the caller's list are not seen here.
	 */
	private List<HistoryMessageH323> messageList;
	private Context context;
	private boolean animFlag;
	private AnimationController animationController;
	private OnItemDelListener onItemDelListener;
	/**
	 * Length in milliseconds of the row collapse animation.
	 */
	private final int ANIMATION_DURATION = 200;
	private IOnBackViewListener onBackViewListener;

	public HisMessageContentH323Adapter(Context context, List<HistoryMessageH323> selTypeList) {
		this.context = context;
		animationController = new AnimationController();
		messageList = new ArrayList<HistoryMessageH323>();
		// Null or empty input leaves the adapter empty.
		if (selTypeList != null && !selTypeList.isEmpty()) {
			messageList.addAll(selTypeList);
		}
	}

	public OnItemDelListener getOnItemDelListener() {
		return onItemDelListener;
	}

	public void setOnItemDelListener(OnItemDelListener mOnItemDelListener) {
		this.onItemDelListener = mOnItemDelListener;
	}

	public void setOnBackViewListener(IOnBackViewListener onBackViewListener) {
		this.onBackViewListener = onBackViewListener;
	}

	/**
	 * Keeps the same list instance and replaces its contents; the view is not refreshed here.
	 */
	public void resetMessages(List<HistoryMessageH323> msgs) {
		if (messageList == null) {
			messageList = new ArrayList<HistoryMessageH323>();
		} else {
			messageList.clear();
		}
		if (msgs != null && !msgs.isEmpty()) {
			messageList.addAll(msgs);
		}
	}

	public void appendTo(List<HistoryMessageH323> msgs) {
		if (msgs == null || msgs.isEmpty()) {
			return;
		}
		if (messageList == null) {
			messageList = new ArrayList<HistoryMessageH323>();
		}
		messageList.addAll(msgs);
	}

	/**
	 * Skips entries already present by equals. location must be between 0 and size, otherwise
	 * ArrayList.add throws.
	 */
	public void appendTo(HistoryMessageH323 msg,int location) {
		if (msg == null) {
			return;
		}
		if (messageList == null) {
			messageList = new ArrayList<HistoryMessageH323>();
		}
		if (messageList.contains(msg)) {
			return;
		}
		messageList.add(location,msg);
	}
	public void appendTo(HistoryMessageH323 msg) {
		if (msg == null) {
			return;
		}
		if (messageList == null) {
			messageList = new ArrayList<HistoryMessageH323>();
		}
		if (messageList.contains(msg)) {
			return;
		}
		messageList.add(msg);
	}

	/**
	 * Removes only the first entry whose alias matches; null entries are skipped and a null or
	 * empty alias removes nothing.
	 */
	public void deleteMessageByAlias(String alias) {
		if (StringUtils.isNull(alias)) {
			return;
		}
		for (int i = 0; i < messageList.size(); i++) {
			HistoryMessageH323 h = messageList.get(i);
			if (h == null) {
				continue;
			}
			if (alias.equals(h.getAlias())) {
				messageList.remove(i);
				break;
			}
		}
	}

	/**
	 * Removes by equals; any exception from the removal is swallowed.
	 */
	public void delItem(HistoryMessageH323 message) {
		if (null != messageList && !messageList.isEmpty()) {
			try {
				messageList.remove(message);
			} catch (Exception e) {

			}
		}
	}

	@Override
	public int getCount() {
		return (messageList == null || messageList.isEmpty()) ? 0 : messageList.size();
	}

	@Override
	public HistoryMessageH323 getItem(final int position) {
		// Out-of-range positions give null, e.g. with 3 items position 3 returns null.
		return (messageList == null || messageList.isEmpty() || position < 0 || position > messageList.size() - 1) ? null : messageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (messageList == null || messageList.isEmpty()) ? 0 : position;
	}

	/**
	 * Every refresh first reports the current count with a null message; for example, after a
	 * reset to an empty list the listener gets OnItemDelete(0, null).
	 */
	public void notifyDataSetChanged() {
		if (onItemDelListener != null) {
			onItemDelListener.OnItemDelete(getCount(), null);
		}
		super.notifyDataSetChanged();
	}

	public void notifyDataSetChanged(boolean isResetMessage, List<HistoryMessageH323> msgs) {
		if (isResetMessage) {
			resetMessages(msgs);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		HistoryViewHolder holder = null;
		// Inflates a fresh row when there is nothing to recycle, no holder, or a holder flagged
		// needInflate. That flag is set after the delete animation has shrunk the row and set it
		// GONE.
		if (view == null || view.getTag() == null || ((HistoryViewHolder) view.getTag()).needInflate) {
			view = LayoutInflater.from(context).inflate(R.layout.hismessage_list_item_h323, null);
			holder = setViewHolder(view);
		} else {
			holder = (HistoryViewHolder) view.getTag();
		}

		// With no entry at this position the view is returned without rebinding.
		final HistoryMessageH323 hisMessage = getItem(position);
		if (hisMessage == null) {
			return view;
		}
		// Audio and video each give three icons: connected caller, connected callee, or missed.
		// For example, a video call that never connected shows vconf_video_missed whether or not
		// it was the caller.
		int typeResId = 0;
		if (hisMessage.isAudio()) {
			if (hisMessage.isConnected()) {
				if (hisMessage.isCaller()) {
					typeResId = R.drawable.vconf_audio_call;
				} else {
					typeResId = R.drawable.vconf_audio_callincoming;
				}
			} else {
				typeResId = R.drawable.vconf_audio_missed;
			}
		} else {
			if (hisMessage.isConnected()) {
				if (hisMessage.isCaller()) {
					typeResId = R.drawable.vconf_video_call;
				} else {
					typeResId = R.drawable.vconf_video_callincoming;
				}
			} else {
				typeResId = R.drawable.vconf_video_missed;
			}
		}
		holder.vconfTypeImg.setImageResource(typeResId);

		if (!StringUtils.isNull(hisMessage.getAlias())) {
			holder.nameTextView.setVisibility(View.VISIBLE);
			holder.nameTextView.setText(hisMessage.getAlias());
		} else {
			// INVISIBLE rather than GONE keeps the name's space in the row layout.
			holder.nameTextView.setVisibility(View.INVISIBLE);
		}

		// 已接通显示通话时长，否则显示挂断原因
		String message = null;
		if (hisMessage.isConnected()) {
			message = VConferenceManager.getVConfDuration(TruetouchApplication.getContext(), true, hisMessage.isAudio(), hisMessage.getDuration());
		} else {
			// The stored reason code is converted with null as the fallback.
			EmMtCallDisReason reason = EmMtCallDisReason.toEmMtCallDisReason(hisMessage.getDisReason(), null);
			message = VConferenceManager.getVConReasonFromEndVConf(null, hisMessage.isCaller(), hisMessage.isAudio(), true, reason);
		}
		holder.messageTextView.setText(message);

		holder.sendTimeTextView.setText(TimeUtils.toCustomTime(TruetouchApplication.getContext(), hisMessage.getTime()));
		// Listeners are set again on every bind, so a recycled row reports its current position
		// and entry, not those of the row it held before.
		holder.moreText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBackViewListener != null) {
					onBackViewListener.onClickMoreListener(v, position, hisMessage);
				}
			}
		});
		holder.deleteText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (onBackViewListener != null) {
					onBackViewListener.onClickDeleListener(v, position, hisMessage);
				}
			}
		});
		return view;
	}

	private HistoryViewHolder setViewHolder(View convertView) {
		if (convertView == null) {
			return null;
		}
		HistoryViewHolder holder = new HistoryViewHolder();
		holder.nameTextView = (TextView) convertView.findViewById(R.id.history_name);
		holder.vconfTypeImg = (ImageView) convertView.findViewById(R.id.vconf_type_img);
		holder.messageTextView = (TextView) convertView.findViewById(androidx.transition.R.id.message);
		holder.sendTimeTextView = (TextView) convertView.findViewById(R.id.history_sendtime);
		holder.moreText = (TextView) convertView.findViewById(R.id.more_text);
		holder.deleteText = (ImageView) convertView.findViewById(R.id.delete_text);
		// The more text is hidden when the row is created and is not shown again anywhere in this
		// adapter.
		holder.moreText.setVisibility(View.GONE);
		convertView.setTag(holder);
		return holder;
	}

	/**
	 * Stored as the row's tag; needInflate stops a collapsed row from being reused.
	 */
	class HistoryViewHolder {
		private TextView nameTextView;
		private ImageView vconfTypeImg;
		private TextView messageTextView;
		private TextView sendTimeTextView;
		private TextView moreText;
		private ImageView deleteText;
		private boolean needInflate;
	}

	public void setShowEditAnimation(boolean show) {
		animFlag = show;
	}

	public interface OnItemDelListener {
		void OnItemDelete(int count, HistoryMessageH323 message);
	}

	public interface IOnBackViewListener {
		void onClickDeleListener(View view, int position, HistoryMessageH323 message);

		void onClickMoreListener(View view, int position, HistoryMessageH323 message);
	}

	/**
	 * Collapses the row, then removes the entry at index and flags the row for re-inflation. It
	 * reports the new count and the removed entry, then calls the base refresh so the override's
	 * null-message report is skipped. The entry is read before the animation starts, while index
	 * still points to it.
	 */
	private void deleteItemView(final View v, final int index) {
		final HistoryMessageH323 hisMessage = getItem(index);
		hideShowItemView(v, new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (messageList != null && !messageList.isEmpty()) {
					messageList.remove(index);
				}
				int size = 0;
				if (messageList != null && !messageList.isEmpty()) {
					size = messageList.size();
				}
				((HistoryViewHolder) v.getTag()).needInflate = true;
				if (onItemDelListener != null) {
					onItemDelListener.OnItemDelete(getCount(), hisMessage);
				}
				HisMessageContentH323Adapter.super.notifyDataSetChanged();
			}
		}, 0, false, ANIMATION_DURATION);
	}

	/**
	 * A measureHeight of 0 means the view's current measured height is used. When hiding, the
	 * height drops from full to 0; for example, with h=120 at time 0.25 it is 120-30=90. At time 1
	 * only the visibility is set, VISIBLE or GONE.
	 */
	private void hideShowItemView(final View v, AnimationListener al, int measureHeight, final boolean show, int ainmTime) {
		if (v == null) {
			return;
		}
		final int heightMeasure = measureHeight == 0 ? v.getMeasuredHeight() : measureHeight;
		Animation a = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					v.setVisibility(show ? View.VISIBLE : View.GONE);
				} else {
					v.getLayoutParams().height = show ? (int) (heightMeasure * interpolatedTime) : heightMeasure - (int) (heightMeasure * interpolatedTime);
					v.requestLayout();
				}
			}

			@Override
			public boolean willChangeBounds() {
				// Height changes during the animation, so it reports that it changes bounds.
				return true;
			}
		};
		if (al != null) {
			a.setAnimationListener(al);
		}
		a.setDuration(ainmTime);
		v.startAnimation(a);
	}
}
