/*
 * Shows a list of contact groups by name, one row per group, using a private copy of the groups
 * passed in at construction.
 */
package com.dallalix.truetouch.contact.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.sky.R;

import java.util.ArrayList;
import java.util.List;

public class MoveContactAdapter extends BaseAdapter{

    private LayoutInflater mInfalter;

    private Context mContext;

    private List<ContactGroup> mContactGroups;

    public MoveContactAdapter(Context _Context, List<ContactGroup> data){
        mContext=_Context;
        // Copies the input, so later changes to the caller's list are not shown and a null list
        // yields an empty adapter.
        mContactGroups=new ArrayList<ContactGroup>();
        if(data!=null&&!data.isEmpty()){
            mContactGroups.addAll(data);
        }
        mInfalter=LayoutInflater.from(_Context);
    }

    @Override
    public int getCount() {
        if(mContactGroups!=null&&!mContactGroups.isEmpty()){
            return mContactGroups.size();
        }
        return 0;
    }

    @Override
    public ContactGroup getItem(int position) {
        if(mContactGroups!=null&&!mContactGroups.isEmpty()){
            // Out-of-range positions return null rather than throwing, and getView then leaves the
            // row's text unchanged.
            if(position>=0&&position<mContactGroups.size()){
                return mContactGroups.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflates a new row only when no recycled view is offered; recycled rows are rebound
            // in place.
            convertView=mInfalter.inflate(R.layout.contact_movegroup_item, parent,false);
        }
        TextView tvName=(TextView) convertView.findViewById(R.id.tvGroupName);
        ContactGroup contact=getItem(position);
        // Skips binding when the group or the name view is missing, so a recycled row can keep its
        // previous text.
        if(contact!=null&&tvName!=null){
            tvName.setText(contact.getGroupName());
        }
        return convertView;
    }
    
    
}
