/*
 * Backs a list of whiteboard thumbnails, each entry holding an id, a bitmap that may be null and a
 * selected flag, in insertion order. Callers add entries by id, fill in bitmaps later by id, mark
 * one selected and delete by id. getWBScanBmps exports id/bitmap pairs that
 * addWBScanBean(WBScanBmp) can take back in. None of the mutators calls notifyDataSetChanged, so
 * callers must do so for the list to redraw.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class DCWBScanListAdapter extends BaseAdapter {
    private Context mContext;
    private OnDelWBViewClickListener mOnDelViewClickListener;
    private List<WBScanBean> mWBScans = new ArrayList<>();

    public DCWBScanListAdapter(Context context, OnDelWBViewClickListener onDelWBViewClickListener) {
        mContext = context;
        mOnDelViewClickListener = onDelWBViewClickListener;
    }

    /**
     * Returns a new list each call, holding the same bitmap references as the entries.
     */
    public List<WBScanBmp> getWBScanBmps() {
        List<WBScanBmp> wbScanBmps =  new ArrayList<>();

        for(WBScanBean wbScanBean : mWBScans) {
            wbScanBmps.add(new WBScanBmp(wbScanBean.wbId, wbScanBean.wbScanBmp));
        }
        return wbScanBmps;
    }

    /**
     * Empty or null ids are ignored; repeated ids are allowed here, unlike in addWBScanBeanIfNone.
     */
    public void addWBScanBean(String wbId) {
        if(TextUtils.isEmpty(wbId)) {
            return;
        }
        mWBScans.add(new WBScanBean(wbId));
    }

    public void addWBScanBean(WBScanBmp wbScanBmp) {
        if(wbScanBmp == null || TextUtils.isEmpty(wbScanBmp.wbId)) {
            return;
        }
        mWBScans.add(new WBScanBean(wbScanBmp));
    }

    /**
     * Linear scan over the entries, so each call costs O(n).
     */
    public void addWBScanBeanIfNone(String wbId) {
        if(TextUtils.isEmpty(wbId)) {
            return;
        }

        for(WBScanBean wbScanBean : mWBScans) {
            if(wbId.equals(wbScanBean.wbId)) {
                return;
            }
        }
        mWBScans.add(new WBScanBean(wbId));
    }

    /**
     * Every add rejects empty ids, so calling equals on stored ids is fine. Only the first match
     * is updated, and an unknown id changes nothing.
     */
    public void updateWBScanBean(String wbId, Bitmap bmp) {
        for(WBScanBean wbScanBean : mWBScans) {
            if(wbScanBean.wbId.equals(wbId)) {
                wbScanBean.wbScanBmp = bmp;
                break;
            }
        }
    }

    /**
     * Removes only the first entry with this id, through the iterator so the list is not modified
     * mid-loop.
     */
    public void deleteWBScanBean(String wbId) {
        ListIterator<WBScanBean> it = mWBScans.listIterator();
        while(it.hasNext()) {
            WBScanBean  wbScanBean = it.next();
            if(wbScanBean.wbId.equals(wbId)) {
                it.remove();
                break;
            }
        }
    }

    public void deleteAllWBsScanBean() {
        mWBScans.clear();
    }

    /**
     * Marks entries whose id equals selected and clears all others; a null or unknown id clears
     * every flag.
     */
    public void selectWBScanBean(String selected) {
        for(WBScanBean wbScanBean : mWBScans) {
            wbScanBean.wbSelected = wbScanBean.wbId.equals(selected);
        }
    }

    /**
     * Returns the first selected index, or -1 when none is selected.
     */
    public int getSelectedWBScanPosition() {
        for(int i = 0; i < mWBScans.size(); i++) {
            WBScanBean wbScanBean = mWBScans.get(i);
            if(wbScanBean.wbSelected) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mWBScans.size();
    }

    @Override
    public WBScanBean getItem(int position) {
        return mWBScans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids shift when an earlier entry is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each displayed property is set again below for every call.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_dc_wb_scan_item, parent, false);
        }
        ImageView ivPic = ((ImageView) ViewHolder.get(convertView, R.id.iv_dc_wb_scan));
        ImageView ivDelBtn = ((ImageView) ViewHolder.get(convertView, R.id.iv_dc_wb_delete));
        TextView tvNo = ((TextView) ViewHolder.get(convertView, R.id.tv_dc_wb_scan_no));

        DCWBScanListAdapter.WBScanBean wbScanBean = getItem(position);
        Bitmap bmp = wbScanBean.wbScanBmp;
        // A row with no bitmap yet shows the placeholder drawable.
        if(bmp == null) {
            ivPic.setImageResource(R.drawable.dc_bg_pic);
        }
        else {
            ivPic.setImageBitmap(bmp);
        }
        if(wbScanBean.wbSelected) {
            ivPic.setBackgroundColor(mContext.getResources().getColor(R.color.skywalker_blue_00AFF2));
        }
        else {
            ivPic.setBackgroundDrawable(null);
        }

        // Captures the id rather than the position, so a click reports the entry this row was
        // bound to.
        final String wbId = wbScanBean.wbId;
        ivDelBtn.setOnClickListener(v -> {
            if(mOnDelViewClickListener != null) {
                mOnDelViewClickListener.onDelWBViewClick(wbId);
            }
        });

        // Row numbers shown to the user start at 1.
        tvNo.setText(String.valueOf(position + 1));
        return convertView;
    }

    /**
     * Pair of id and bitmap that only this adapter can create or read the bitmap of.
     */
    public static class WBScanBmp {
        public String wbId;
        private Bitmap wbScanBmp;

        private WBScanBmp(String wbId, Bitmap wbScanBmp) {
            this.wbId = wbId;
            this.wbScanBmp = wbScanBmp;
        }
    }

    /**
     * One list row; the bitmap and selection are changed only through the adapter's methods.
     */
    public static class WBScanBean {
        public String wbId;
        private Bitmap wbScanBmp;
        private boolean wbSelected;

        private WBScanBean(String wbId) {
            this.wbId = wbId;
        }

        private WBScanBean(WBScanBmp wbScanBmp) {
            this.wbId = wbScanBmp.wbId;
            this.wbScanBmp = wbScanBmp.wbScanBmp;
        }
    }

    public interface OnDelWBViewClickListener {
        public void onDelWBViewClick(String delWBId);
    }
}
