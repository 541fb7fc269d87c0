/*
 * Binds conference call history messages to RecyclerView rows, each showing a formatted local
 * time, the sender name, an icon chosen from bits of the content type, and a duration text.
 * Formatted times and duration texts are cached per item id in two SparseArrays. setVConfHisList
 * clears only the time cache, so duration texts survive list replacement. Each row is a
 * SwipeItemLayout whose front turns a flat color while open. Front clicks and delete taps are
 * forwarded with position and item to an optional OnItemClickListener.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.bean.HistoryVConfRecord;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.pc.utils.StringUtils;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class VConfHistoryListAdapter extends RecyclerView.Adapter<VConfHistoryListAdapter.ViewHolder> {

    private Context mContext;
    private List<HistoryMessage> mVConfHisList;
    /**
     * Item id to the "MM-dd HH:mm" text; emptied whenever a new list is set.
     */
    private SparseArray<String> mTimeCache; //缓存时间
    /**
     * Item id to the duration text; nothing in this class ever clears it, so an id keeps its first
     * computed text.
     */
    private SparseArray<String> mContentCache;//缓存内容

    public VConfHistoryListAdapter(Context _Context) {
        mContext = _Context;
        mVConfHisList = new ArrayList<>();
        mTimeCache = new SparseArray<String>();
        mContentCache = new SparseArray<String>();
    }

    /**
     * Copies the given list, resets the time cache and refreshes every row; null or empty input
     * leaves an empty list.
     */
    public void setVConfHisList(List<HistoryMessage> vconfHisList) {
        mVConfHisList.clear();
        mTimeCache.clear();
        if (vconfHisList != null && !vconfHisList.isEmpty()) {
            mVConfHisList.addAll(vconfHisList);
        }
        notifyDataSetChanged();
    }

    /**
     * 移除单条
     *
     * @param position
     */
    public void delVConfHistItem(int position) {
        // After removal the rows that followed shift up, so the range from position to the end is
        // also rebound, giving their click lambdas the new positions. Example: 5 items, remove 1,
        // the size becomes 4 and positions 1 to 3 are rebound.
        mVConfHisList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,mVConfHisList.size() - position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vconf_histroy_mcc_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HistoryMessage item = mVConfHisList.get(position);
        if (item == null) {
            return;
        }
        HistoryVConfRecord contentForHistoryVConfRecord = item.getContentForHistoryVConfRecord();
        // A recycled holder is wiped and its listeners detached, so a row without a record shows
        // nothing from a previous item and does not react to taps.
        if (contentForHistoryVConfRecord == null) {
            holder.tvTime.setText(null);
            holder.tvTitle.setText(null);
            holder.tvRecord.setText(null);
            holder.ivIcon.setImageDrawable(null);
            holder.frontLayout.setOnClickListener(null);
            holder.tvDelete.setOnClickListener(null);
            return;
        }
        int contentType = item.getContentType();
        // Default is the missed icon. With bit 0x10 set, bit 0x04 chooses the call icon and its
        // absence the incoming icon. Example: 0x14 gives call, 0x10 gives incoming, and 0x04 alone
        // stays missed.
        int i_vconf_icon = R.drawable.skywalker_vconf_missed;
        if ((contentType & 0x10) != 0) {
            if ((contentType & 0x04) != 0) {
                i_vconf_icon = R.drawable.skywalker_vconf_call;
            } else {
                i_vconf_icon = R.drawable.skywalker_vconf_callincoming;
            }
        }
        String content = null;
        // 缓存内容
        if (TextUtils.isEmpty(mContentCache.get(item.get_id()))) {

            // A zero or negative span is shown as 0 seconds.
            if (contentForHistoryVConfRecord.startTime >= contentForHistoryVConfRecord.endTime) {
                content = mContext.getString(R.string.seconds_arg1, String.valueOf(0));
            } else {
                // Milliseconds are split into whole hours, then minutes, then seconds. Example:
                // 3,725,000 ms gives 1 h, 125,000 left gives 2 min, 5,000 left gives 5 s, and the
                // text uses hours and minutes only, dropping the seconds.
                long duration = contentForHistoryVConfRecord.endTime - contentForHistoryVConfRecord.startTime;
                long duration_hour = duration / 3600000;
                duration = duration - duration_hour * 3600000;
                long duration_min = duration / 60000;
                duration = duration - duration_min * 60000;
                long duration_sec = duration / 1000;
                if (duration_hour > 0) {
                    if (duration_min == 0) {
                        // Exact hours, such as 3,600,500 ms giving 1 h and 0 min, use the
                        // hour-only string, which takes an int rather than a String.
                        content = mContext.getString(R.string.hour_arg, (int) duration_hour);
                    } else {
                        content = mContext.getString(R.string.hours_minute_arg1_arg2, String.valueOf(duration_hour), String.valueOf(duration_min));
                    }
                } else {
                    if (duration_min > 0) {
                        content = mContext.getString(R.string.minute_arg1, String.valueOf(duration_min));
                    } else {
                        // Under one minute, for example 45,000 ms, only the seconds are shown.
                        content = mContext.getString(R.string.seconds_arg1, String.valueOf(duration_sec));
                    }
                }
            }
            mContentCache.put(item.get_id(), content);
        }
        // 缓存时间
        String time = mTimeCache.get(item.get_id());
        // Formatted only when the cache has no text for this id.
        if (StringUtils.isNull(time)) {
            time = TimeUtils.formatMilliseconds(item.getLocalTime(), "MM-dd HH:mm");
            mTimeCache.put(item.get_id(), time);
        }
        holder.tvTime.setText(time);
        holder.ivIcon.setImageResource(i_vconf_icon);
        holder.tvTitle.setText(item.getSenderName());
        // Read from the cache, which always holds an entry for this id by now.
        holder.tvRecord.setText(mContentCache.get(item.get_id()));

        // The background is reset on every bind because an opened swipe layout replaces it with a
        // flat color.
        holder.frontLayout.setBackground(mContext.getResources().getDrawable(R.drawable.skywalker_server_addr_item_bg_selector));
        // Both lambdas capture the position at bind time, which is why delVConfHistItem rebinds
        // the rows after a removal.
        holder.frontLayout.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position, item);
            }
        });
        holder.tvDelete.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemDelete(position, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVConfHisList.size();
    }

    ///////////////////////////////////////////////////////////////////////////
    // 单条Item中控件相关
    ///////////////////////////////////////////////////////////////////////////
    class ViewHolder extends RecyclerView.ViewHolder {
        SwipeItemLayout mSwipeItemLayout;
        ConstraintLayout frontLayout;
        ImageView ivIcon;
        TextView tvTitle;
        TextView tvTime;
        TextView tvRecord;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a SwipeItemLayout, or this cast throws.
            mSwipeItemLayout = (SwipeItemLayout) itemView;
            frontLayout = itemView.findViewById(R.id.front_layout);
            // The icon id is taken from the androidx.media R class, not the app's own R.
            ivIcon = itemView.findViewById(androidx.media.R.id.icon);
            tvTitle = itemView.findViewById(R.id.title_txt);
            tvTime = itemView.findViewById(R.id.time_txt);
            tvRecord = itemView.findViewById(R.id.vconf_record_txt);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            // While swiped open the front shows a flat color; on close the selector drawable is
            // restored.
            mSwipeItemLayout.setSwipeStateListener(new SwipeItemLayout.SwipeStateListener() {
                @Override
                public void onOpen() {
                    frontLayout.setBackgroundColor(0xfff5f5f5);
                }

                @Override
                public void onClose() {
                    frontLayout.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.skywalker_server_addr_item_bg_selector));
                }
            });
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // 点击事件相关
    ///////////////////////////////////////////////////////////////////////////
    private OnItemClickListener mOnItemClickListener;

    /**
     * Setting null is allowed, and row taps are then ignored.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HistoryMessage vconrec);
        void onItemDelete(int position, HistoryMessage vconrec);
    }

}
