/*
 * Feeds a list view with contact rows that show only a head image and a name, taken from the
 * adapter's own copy of a contact list. Callers replace the list with setData or shrink it with
 * the delData overloads, then must refresh the view themselves, since none of these methods calls
 * notifyDataSetChanged. getView reads each row through getItem and colours the first row's name
 * differently when its Jid equals the creator set by setCreator. All head images go through one
 * downloader pointed at the head directory.
 */
package com.dallalix.truetouch.chatroom.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MembersAdapter extends BaseAdapter{
    private Context mContext;
    private List<Contact> mContactList;
    private PcImageDownloader mImageDownLoader;
    private String mCreator;

    public MembersAdapter(Context _Context, List<Contact> _ContactList){
        this.mContext = _Context;
        // Copies the caller's list into a new list, so later changes to the caller's list do not
        // alter the rows; the Contact objects themselves are shared.
        this.mContactList = new ArrayList<Contact>();
        if(_ContactList!=null && !_ContactList.isEmpty()){
            mContactList.addAll(_ContactList);
        }
        mImageDownLoader = new PcImageDownloader(mContext);
        // The downloader is built once per adapter and reused by every getView call.
        mImageDownLoader.setDir(TTPathManager.getHeadDir());
    }

    public void setCreator(String _Creator){
        this.mCreator = _Creator;
    }

    public void setData(List<Contact> _ContactList){
        this.mContactList.clear();
        if(_ContactList!=null && !_ContactList.isEmpty()){
            mContactList.addAll(_ContactList);
        }
    }

    /**
     * Returns the internal list itself, so edits made by the caller change the rows directly.
     */
    public List<Contact> getData(){
        return mContactList;
    }

    /**获取Adapter中的成员Id
     * @return
     */
    public List<String>getMoidsFromData(){
        // Collects MoIds in list order, skipping null contacts and empty MoIds; duplicates are
        // kept, and an empty list is returned rather than null.
        List<String> _MoidList = new ArrayList<String>();
        if(mContactList!=null && !mContactList.isEmpty()){
            for(Contact _Contact : mContactList){
                if(_Contact==null){
                    continue;
                }
                if(!TextUtils.isEmpty(_Contact.getMoId())){
                    _MoidList.add(_Contact.getMoId());
                }
            }
        }
        return _MoidList;
    }

    public boolean delData(List<String> _DelMembers){
        if(_DelMembers==null || _DelMembers.isEmpty()){
            return false;
        }
        // A single Jid goes to the other overload, which removes only the first match; with two or
        // more, every contact whose Jid is in the list is gathered and removed, e.g. Jids {a, b}
        // against rows a, b, a drop all three rows.
        if(_DelMembers.size()==1) {
            return delData(_DelMembers.get(0));
        }
        List<Contact> dels=new ArrayList<Contact>();
        for (Contact _TMP : mContactList) {
            if(_TMP==null){
                continue;
            }
            if(_DelMembers.contains(_TMP.getJid())){
                dels.add(_TMP);
            }
        }
        return mContactList.removeAll(dels);
    }

    public boolean delData(String _DelJid){
        if(StringUtils.isNull(_DelJid)){ return false;}
        if(mContactList==null || mContactList.isEmpty()){ return false;}
        Contact _Contact = null;
        int pos = -1;
        try {
            // Stops at the first contact whose Jid matches; removal is by index, so a later
            // duplicate stays, and any exception while scanning or removing is reported as false.
            for (int i = 0; i < mContactList.size(); i++) {
                _Contact = mContactList.get(i);
                if(_Contact==null){ continue;}
                if(!StringUtils.isEquals(_Contact.getJid(), _DelJid)){ continue;}
                pos = i;
                break;
            }
            if(pos==-1){
                return false;
            }else{
                return mContactList.remove(pos)!=null;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getCount() {
        return mContactList.size();
    }

    @Override
    public Contact getItem(int position) {
        Contact _Contact = null;
        try {
            // An out-of-range position raises an exception here that is turned into a null row,
            // which getView then leaves unfilled.
            _Contact = mContactList.get(position);
        } catch (Exception e) {
            _Contact = null;
        }
        return _Contact;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = (convertView==null) ? LayoutInflater.from(mContext).inflate(R.layout.contact_with_only_nickname_item, parent, false) : convertView;
        ImageView _Headport = ViewHolder.get(convertView, R.id.headPortrait);
        TextView _Name = ViewHolder.get(convertView, R.id.nickname);
        Contact _Contact = getItem(position);
        if(_Contact!=null){
            _Contact.displayHeadDrawable(mImageDownLoader, _Headport, true, false);
            _Name.setText(_Contact.getName());
            // Blue marks the creator only when that contact sits in the first row; a creator in
            // any other row gets the grey colour like everyone else.
            if(position==0 && StringUtils.isEquals(_Contact .getJid(), mCreator)){
                _Name.setTextColor(mContext.getResources().getColor(R.color.blue_creator));
            }else{
                _Name.setTextColor(mContext.getResources().getColor(R.color.color_8a));
            }
        }
        return convertView;
    }
}
