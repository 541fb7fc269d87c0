/*
 * Shows call history entries in a RecyclerView. Each row is a SwipeItemLayout that slides open to
 * reveal a delete button. A row's icon comes from the entry's connected and caller flags, and its
 * text from the alias and the formatted time. Each row's swipe listener records the row that last
 * opened in mOpenView and clears the field on close, so closeOpenView and the delete button can
 * shut it. Taps on the row body and on delete go to an optional OnHistoryClickListener, which must
 * be set before binding; removing the row is left to the caller through deleteItem.
 */
package com.dallalix.truetouch.main.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageH323;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class MainConHistoryH323Adapter extends RecyclerView.Adapter<MainConHistoryH323Adapter.ViewHolder>
{
    private Context mContext;
    /**
     * Created here so setData can clear and refill it without a null check.
     */
    private List<HistoryMessageH323> mHistoryList = new ArrayList<>();
    private OnHistoryClickListener mOnHistoryClickListener;
    private SwipeItemLayout mOpenView;

    public void setData(List<HistoryMessageH323> historyList)
    {
        if (historyList == null) historyList = new ArrayList<>();
        mHistoryList.clear();
        mHistoryList.addAll(historyList);
        this.notifyDataSetChanged();
    }

    public void deleteItem(int position)
    {
        // position must be in 0..size-1, or remove throws IndexOutOfBoundsException.
        mHistoryList.remove(position);
        this.notifyItemRemoved(position);
        // Later rows shift down by one and are rebound so their delete handlers capture the new
        // position. For example, removing index 1 of 4 rows leaves 3 and rebinds indices 1 and 2.
        this.notifyItemRangeChanged(position, mHistoryList.size() - position);
    }

    /**
     * Does nothing when no row is recorded as open.
     */
    public void closeOpenView()
    {
        if (mOpenView != null) mOpenView.close();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i)
    {
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(mContext).inflate(R.layout.skywalker_main_conf_history_h323_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position)
    {
        final HistoryMessageH323 hisMessage = mHistoryList.get(position);
        int confImgRes;
        // A connected call shows the outgoing or the incoming icon depending on isCaller. Any call
        // that did not connect shows the missed icon, whichever side placed it.
        if (hisMessage.isConnected())
        {
            confImgRes = hisMessage.isCaller() ? R.drawable.skywalker_vconf_call : R.drawable.skywalker_vconf_callincoming;
        }
        else
        {
            confImgRes = R.drawable.skywalker_vconf_missed;
        }
        viewHolder.mIvConfType.setImageResource(confImgRes);
        viewHolder.mTvConfName.setText(hisMessage.getAlias());
        viewHolder.mTvConfTime.setText(TimeUtils.toCustomTime(TruetouchApplication.getContext(), hisMessage.getTime()));
        if (mOnHistoryClickListener != null)
        {
            viewHolder.mClMain.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    mOnHistoryClickListener.onItemClick(hisMessage);
                }
            });

            viewHolder.mTvDelete.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The open row is closed before the callback, so it is already shut when the
                    // caller acts on the deletion.
                    if (mOpenView != null)
                    {
                        mOpenView.close();
                    }
                    // position is the one captured at bind time; the caller can pass it to
                    // deleteItem.
                    mOnHistoryClickListener.onDeleteClick(position, hisMessage);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return mHistoryList == null ? 0 : mHistoryList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView mIvConfType;
        TextView mTvConfName;
        TextView mTvConfTime;
        TextView mTvDelete;
        ConstraintLayout mClMain;
        SwipeItemLayout mSwipeItemLayout;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            // The cast requires the root of the inflated layout to be a SwipeItemLayout; otherwise
            // creating a holder throws ClassCastException.
            mSwipeItemLayout = (SwipeItemLayout) itemView;
            mClMain = (ConstraintLayout) itemView.findViewById(R.id.cl_main);
            mIvConfType = (ImageView) itemView.findViewById(R.id.iv_conf_type);
            mTvConfName = (TextView) itemView.findViewById(R.id.tv_conf_name);
            mTvConfTime = (TextView) itemView.findViewById(R.id.tv_conf_time);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);

            // Set once per holder. Opening a row records it as the open view and gives the body a
            // flat light background; closing restores the item background drawable.
            mSwipeItemLayout.setSwipeStateListener(new SwipeItemLayout.SwipeStateListener()
            {
                @Override
                public void onOpen()
                {
                    mClMain.setBackgroundColor(0xfff5f5f5);
                    mOpenView = mSwipeItemLayout;
                }

                @Override
                public void onClose()
                {
                    mClMain.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.skywalker_swipe_item_bg));
                    // Cleared on close so that closeOpenView does not act on a row that is already
                    // shut.
                    mOpenView = null;
                }
            });
        }
    }

    public void setmOnHistoryClickListener(OnHistoryClickListener onHistoryClickListener)
    {
        this.mOnHistoryClickListener = onHistoryClickListener;
    }

    /**
     * onDeleteClick receives the bind-time position together with the entry.
     */
    public interface OnHistoryClickListener
    {
        void onItemClick(HistoryMessageH323 history);

        void onDeleteClick(int position, HistoryMessageH323 history);
    }
}
