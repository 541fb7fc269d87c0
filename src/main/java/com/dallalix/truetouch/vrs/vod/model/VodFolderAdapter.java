/*
 * Backs a list view of VOD folders, one row per folder showing its name and its programme count.
 * The adapter fills its own list from the caller's, so later changes to the caller's list show
 * only after it is set again. Rows are recycled through a ViewHolder kept in each view's tag.
 */
package com.dallalix.truetouch.vrs.vod.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TVodFolderInfo;
import com.dallalix.truetouch.sky.R;

import java.util.ArrayList;
import java.util.List;

/**
 * VRS点播文件夹列表适配器(文件夹名称、节目数)
 */
public class VodFolderAdapter extends BaseAdapter {

    private Context mContext;
    private List<TVodFolderInfo> mVodFolderList = new ArrayList<>();

    public VodFolderAdapter(Context context, List<TVodFolderInfo> vodFolderList) {
        mContext = context;
        // A null list leaves the adapter empty.
        setVodFolderList(vodFolderList);
    }

    /**
     * Does not notify the view, so the caller must call notifyDataSetChanged afterwards.
     */
    public void setVodFolderList(List<TVodFolderInfo> vodFolderList) {
        mVodFolderList.clear();
        if (vodFolderList != null) {
            mVodFolderList.addAll(vodFolderList);
        }
    }

    /**
     * Like setVodFolderList, this does not notify the view.
     */
    public void clearVodFolderList() {
        mVodFolderList.clear();
    }

    @Override
    public int getCount() {
        return mVodFolderList.size();
    }

    @Override
    public TVodFolderInfo getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        if (position < 0 || position >= mVodFolderList.size()) {
            return null;
        }
        return mVodFolderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_vod_folder_item, parent, false);
            holder = new ViewHolder();
            holder.mNameTextView = (TextView) convertView.findViewById(R.id.tv_vod_folder_name);
            holder.mCountTextView = (TextView) convertView.findViewById(R.id.tv_vod_folder_count);
            convertView.setTag(holder);
        } else {
            // A recycled row carries its holder in the tag, which saves the findViewById lookups.
            holder = (ViewHolder) convertView.getTag();
        }
        TVodFolderInfo folder = getItem(position);
        if (null == folder) {
            // With no folder, the row is returned as it is, so a recycled row keeps its previous
            // text.
            return convertView;
        }
        holder.mNameTextView.setText(folder.achFolderName);
        // The count is converted to text, so setText shows the number itself.
        holder.mCountTextView.setText(String.valueOf(folder.dwPrgCount));
        return convertView;
    }

    private static class ViewHolder {
        private TextView mNameTextView;
        private TextView mCountTextView;
    }
}
