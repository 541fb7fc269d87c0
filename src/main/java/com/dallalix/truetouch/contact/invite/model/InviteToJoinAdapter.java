/*
 * Shows a deletable list of VConfGridItem members, each row with a portrait, a name and a delete
 * button. setList appends items and onBindViewHolder fills a row and wires its delete button. A
 * delete tap reports the item's moid to the DeleteListener, then removes the item from the
 * adapter's own list. A 500 ms guard that all rows share drops rapid repeat taps.
 */
package com.dallalix.truetouch.contact.invite.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;

import java.util.ArrayList;
import java.util.List;

public class InviteToJoinAdapter extends RecyclerView.Adapter<InviteToJoinAdapter.ViewHolder> {

    private Context mContext;
    private List<VConfGridItem> mList = new ArrayList<>();
    private DeleteListener mListener;
    /**
     * Time of the last accepted delete tap; because it is shared by every row, a tap on one row
     * blocks a tap on another within TIME_INTERVAL.
     */
    private long mLastClickTime = 0;
    private static final long TIME_INTERVAL = 500L;

    /**
     * Appends instead of replacing, so a second call adds to what is already shown; null counts as
     * an empty list.
     */
    public void setList(List<VConfGridItem> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so it reflects deletions made through the row buttons.
     */
    public List<VConfGridItem> getList() {
        return mList;
    }

    public void setListener(DeleteListener listener) {
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.skywalker_invite_join_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        final VConfGridItem mt = mList.get(position);
        viewHolder.tvName.setText(mt.name);
        Contact contact = mt.createContact();
        // Falls back to the default portrait when there is no contact, no portrait URL, or
        // getHeadDrawable returns null.
        if (contact == null || TextUtils.isEmpty(contact.getPortraitUrl())) {
            viewHolder.ivPortrait.setImageResource(R.drawable.truetouch_libs_portrait_online);
        } else {
            Bitmap bitmap = contact.getHeadDrawable(false);
            if (bitmap == null) {
                viewHolder.ivPortrait.setImageResource(R.drawable.truetouch_libs_portrait_online);
            } else {
                viewHolder.ivPortrait.setImageBitmap(bitmap);
            }
        }
        viewHolder.tvDel.setOnClickListener(v -> {
            //屏蔽快速点击
            if (isFastClick()) return;
            if (mListener != null) {
                // The listener gets the moid before the item leaves the list.
                mListener.onDel(mt.moid);
            }
            mList.remove(mt);
            // position was captured at bind time; the range change after it rebinds the later rows
            // so their click handlers get fresh positions. For example, with 5 items and a delete
            // at 1, the size becomes 4 and rows 1 to 3 are rebound.
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mList.size() - position);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        // Needs strictly more than 500 ms: after an accepted tap at 1000, taps at 1300 and 1500
        // are dropped and one at 1600 passes; dropped taps do not reset the timer.
        if ((currentClickTime - mLastClickTime) > TIME_INTERVAL) {
            mLastClickTime = currentClickTime;
            return false;
        }
        return true;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPortrait;
        TextView tvName, tvDel;

        public ViewHolder(View itemView) {
            super(itemView);
            ivPortrait = itemView.findViewById(R.id.iv_head_portrait);
            tvName = itemView.findViewById(R.id.tv_name);
            tvDel = itemView.findViewById(R.id.tv_del);
        }
    }

    public interface DeleteListener {
        void onDel(String moid);
    }
}
