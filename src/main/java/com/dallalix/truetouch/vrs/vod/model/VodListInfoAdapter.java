/*
 * Backs a list view of VOD programmes, one row each showing the programme's alias and description;
 * the same adapter serves folder contents and search results. It starts empty and is filled only
 * through setVodList. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.dallalix.truetouch.vrs.vod.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TVodPrgBaseInfo;
import com.dallalix.truetouch.sky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * VRS点播节目列表适配器(节目名称、描述)，用于文件夹内列表和搜索结果
 */
public class VodListInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<TVodPrgBaseInfo> mVodList = new ArrayList<>();

    public VodListInfoAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the list; null clears it. Does not notify the view.
     */
    public void setVodList(List<TVodPrgBaseInfo> vodList) {
        mVodList.clear();
        if (vodList != null) {
            mVodList.addAll(vodList);
        }
    }

    @Override
    public int getCount() {
        return mVodList.size();
    }

    @Override
    public TVodPrgBaseInfo getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= mVodList.size()) {
            return null;
        }
        return mVodList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when none is offered for reuse; otherwise the holder comes
        // from the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_vod_list_item, parent, false);
            holder = new ViewHolder();
            holder.mNameTextView = (TextView) convertView.findViewById(R.id.tv_vod_name);
            holder.mDescTextView = (TextView) convertView.findViewById(R.id.tv_vod_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TVodPrgBaseInfo vod = getItem(position);
        if (null == vod) {
            // With no programme, the row is returned as it is, so a recycled row keeps its
            // previous text.
            return convertView;
        }
        holder.mNameTextView.setText(vod.achPrgAlias);
        holder.mDescTextView.setText(vod.achPrgDesc);
        return convertView;
    }

    private static class ViewHolder {
        private TextView mNameTextView;
        private TextView mDescTextView;
    }
}
