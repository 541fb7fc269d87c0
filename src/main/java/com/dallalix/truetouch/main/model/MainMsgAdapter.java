/*
 * Shows conversation rows in a RecyclerView. The caller works out the display values (time text,
 * unread count, portrait) into Row objects and passes them to setData, which replaces the whole
 * list and redraws it. onBindViewHolder copies one Row into the cached views and sends taps to the
 * listener with that row's MessageItem.
 */
package com.dallalix.truetouch.main.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.main.bean.MessageItem;
import com.dallalix.truetouch.sky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（会话）列表：头像、标题、最后一条消息、时间、未读数，讨论组免打扰标志
 */
public class MainMsgAdapter extends RecyclerView.Adapter<MainMsgAdapter.ViewHolder> {

    public interface OnMsgItemClickListener {
        void onItemClick(MessageItem item);
    }

    /** 一行要显示的内容 */
    public static class Row {
        public MessageItem item;
        public int unreadNum;
        public boolean isNoDisturbing;
        public String time;
        public android.graphics.Bitmap portrait;
        public int portraitResId;
    }

    /**
     * The adapter's own list: setData copies rows into it, so later changes to the caller's list
     * don't show until setData runs again.
     */
    private final List<Row> mRows = new ArrayList<Row>();
    private OnMsgItemClickListener mOnMsgItemClickListener;

    public void setOnMsgItemClickListener(OnMsgItemClickListener listener) {
        mOnMsgItemClickListener = listener;
    }

    /**
     * Passing null leaves the list empty. Every call redraws all rows, because it uses
     * notifyDataSetChanged.
     */
    public void setData(List<Row> rows) {
        mRows.clear();
        if (null != rows) {
            mRows.addAll(rows);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.skywalker_main_msg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Row row = mRows.get(position);
        // The bitmap takes precedence over portraitResId, so a row needs one of the two set to
        // show a portrait.
        if (null != row.portrait) {
            holder.mIvPortrait.setImageBitmap(row.portrait);
        } else {
            holder.mIvPortrait.setImageResource(row.portraitResId);
        }
        holder.mTvTitle.setText(row.item.title);
        holder.mTvContent.setText(row.item.getContent());
        holder.mTvTime.setText(row.time);
        // Visibility is set both ways because holders are recycled and may still carry the
        // previous row's state.
        holder.mIvNoDisturbing.setVisibility(row.isNoDisturbing ? View.VISIBLE : View.GONE);
        // Over 99 shows the overflow badge with no number, like the tab's badge.
        if (row.unreadNum > 99) {
            // The text is cleared because a recycled holder may still show an old count behind the
            // overflow background.
            holder.mTvUnread.setText("");
            holder.mTvUnread.setBackgroundResource(R.drawable.skywalker_red_point_more_num);
            holder.mTvUnread.setVisibility(View.VISIBLE);
        } else if (row.unreadNum > 0) {
            holder.mTvUnread.setText(String.valueOf(row.unreadNum));
            holder.mTvUnread.setBackgroundResource(R.drawable.skywalker_red_point);
            holder.mTvUnread.setVisibility(View.VISIBLE);
        } else {
            holder.mTvUnread.setVisibility(View.GONE);
        }
        // A new listener on each bind captures this row, so a recycled holder reports the row it
        // now shows. mOnMsgItemClickListener is read at click time, so setting it after binding
        // still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnMsgItemClickListener) {
                    mOnMsgItemClickListener.onItemClick(row.item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    /**
     * Looks up the row's views once per created holder, so binding doesn't repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mIvPortrait;
        final TextView mTvTitle;
        final TextView mTvContent;
        final TextView mTvTime;
        final TextView mTvUnread;
        final ImageView mIvNoDisturbing;

        ViewHolder(View itemView) {
            super(itemView);
            mIvPortrait = itemView.findViewById(R.id.iv_msg_portrait);
            mTvTitle = itemView.findViewById(R.id.tv_msg_title);
            mTvContent = itemView.findViewById(R.id.tv_msg_content);
            mTvTime = itemView.findViewById(R.id.tv_msg_time);
            mTvUnread = itemView.findViewById(R.id.tv_msg_unread);
            mIvNoDisturbing = itemView.findViewById(R.id.iv_msg_no_disturbing);
        }
    }
}
