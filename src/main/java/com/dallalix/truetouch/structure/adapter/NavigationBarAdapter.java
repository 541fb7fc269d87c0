/*
 * Adapter that keeps a private copy of the levels given to setData and binds each level's name
 * into one row. getItemCount and the colour choice both read that copy.
 */
package com.dallalix.truetouch.structure.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureData;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构面包屑导航: 每一级一个名称, 当前 (最后) 一级高亮
 */
public class NavigationBarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<StructureData> data = new ArrayList<>();

    /**
     * Copies the entries; the caller's list changes show only after another setData.
     */
    public void setData(List<StructureData> data) {
        // Clearing first means a null or empty argument leaves the bar empty instead of keeping
        // the old levels.
        this.data.clear();
        if (data != null && !data.isEmpty()) {
            this.data.addAll(data);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
        // row. The row's root must be a TextView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.skywalker_item_navigation, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(data.get(position).name);
        // Example with three levels: positions 0 and 1 are black, and position 2, equal to
        // getItemCount() - 1, is blue.
        textView.setTextColor(textView.getResources().getColor(
                position == getItemCount() - 1 ? R.color.skywalker_blue_008CCD : R.color.black));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
