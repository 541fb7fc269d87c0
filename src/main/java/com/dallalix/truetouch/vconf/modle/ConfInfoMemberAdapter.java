/*
 * Backs a list of conference members, where each row shows a circular avatar, the member's name
 * and at most one role icon. The member list is a private list whose methods that read or change
 * it are synchronized. Items can be found by moid or e164 and can have their portrait URL updated.
 * Circular avatars are built the first time they are shown and kept in an LRU cache sized in
 * bytes. Clearing the whole cache sets it to null, and the next avatar lookup recreates it.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.LruCache;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;
import com.pc.utils.StringUtils;
import com.pc.utils.imgs.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class ConfInfoMemberAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null: the constructor and setVConfGridData copy the caller's items into this list, so
     * later changes to the caller's list don't appear here.
     */
    private List<VConfGridItem> vconfGridData;

    /**
     * Null after clearmHeadCache() until getHeadPoto4Cache recreates it.
     */
    private LruCache<String, Bitmap> headCache;

    /**
     * The limit is in bytes (2 MiB) because sizeOf counts bitmap bytes.
     */
    private final int CACHEZISE = 2 * 1024 * 1024;

    public ConfInfoMemberAdapter(Context context, List<VConfGridItem> contactList) {
        this.context = context;
        this.vconfGridData = new ArrayList<>();
        if (contactList != null && !contactList.isEmpty()) {
            this.vconfGridData.addAll(contactList);
        }
        headCache = newHeadCache();
    }

    private LruCache<String, Bitmap> newHeadCache() {
        return new LruCache<String, Bitmap>(CACHEZISE) {
            // Row bytes times height is the bitmap's pixel memory. A 100x100 ARGB_8888 avatar is
            // 400 * 100 = 40,000 bytes, so about 52 such avatars fit.
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // 在每次存入缓存的时候调用
                return value.getRowBytes() * value.getHeight();
            }

            // No removed bitmap is recycled here, because a visible row may still draw it. Its
            // memory is left to the garbage collector.
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
            }
        };
    }

    /**
     * Replaces the contents in place and never calls notifyDataSetChanged, so the view redraws
     * only when that is called.
     */
    public synchronized void setVConfGridData(List<VConfGridItem> vconfGridData) {
        this.vconfGridData.clear();
        if (vconfGridData != null && !vconfGridData.isEmpty()) {
            this.vconfGridData.addAll(vconfGridData);
        }
    }

    /**
     * After clearmHeadCache() this recreates the cache, sized in bytes like the first one; the
     * first call after clearing always misses.
     */
    private Bitmap getHeadPoto4Cache(final String key) {
        if (StringUtils.isNull(key)) {
            return null;
        }
        if (headCache == null) {
            headCache = newHeadCache();
            return null;
        }
        Bitmap bm = headCache.get(key);
        // A recycled bitmap can't be drawn, so it counts as a miss and getView rebuilds it.
        if (bm == null || bm.isRecycled()) {
            return null;
        }
        return bm;
    }

    private void putPortrait(String key, Bitmap portraitBitmap) {
        if (StringUtils.isNull(key)) {
            return;
        }
        if (portraitBitmap == null) {
            return;
        }
        if (headCache == null) {
            return;
        }
        headCache.put(key, portraitBitmap);
    }

    /**
     * Drops one avatar, so the next getView for that moid rebuilds it from the contact.
     */
    public void clearmHeadCache(String key) {
        if (headCache == null) {
            return;
        }
        headCache.remove(key);
    }

    /**
     * evictAll drops every cached bitmap. Until the next lookup recreates the cache,
     * putPortrait stores nothing.
     */
    public void clearmHeadCache() {
        if (headCache == null) {
            return;
        }
        headCache.evictAll();
        headCache = null;
    }

    /**
     * Checks each item's moid, then its e164, in list order. An earlier item that matches by e164
     * wins over a later item that matches by moid.
     */
    public synchronized VConfGridItem getItem(String moidOrE164) {
        if (StringUtils.isNull(moidOrE164)) {
            return null;
        }
        if (vconfGridData == null || vconfGridData.isEmpty()) {
            return null;
        }
        for (VConfGridItem grigItem : vconfGridData) {
            if (grigItem == null) {
                continue;
            }
            if (StringUtils.isEquals(grigItem.moid, moidOrE164)) {
                return grigItem;
            } else if (StringUtils.isEquals(grigItem.e164, moidOrE164)) {
                return grigItem;
            }
        }
        return null;
    }

    /**
     * 更新头像uri
     */
    public synchronized boolean updatePortraitUrl(MemberInfo contact){
        if(contact == null){
            return false;
        }
        if (vconfGridData == null || vconfGridData.isEmpty()) {
            return false;
        }
        for (VConfGridItem grigItem : vconfGridData) {
            if (grigItem == null) {
                continue;
            }
            if(!StringUtils.isNull(grigItem.moid) && StringUtils.isEquals(grigItem.moid, contact.moId)){

                if(StringUtils.isEquals(grigItem.portraitUrl, contact.portrait64)){
                    return false;
                }else{
                    grigItem.portraitUrl = contact.portrait64;
                    return true;
                }

            }else if(!StringUtils.isNull(grigItem.e164) && StringUtils.isEquals(grigItem.e164, contact.e164)){

                if(StringUtils.isEquals(grigItem.portraitUrl, contact.portrait64)){
                    return false;
                }else{
                    grigItem.portraitUrl = contact.portrait64;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public synchronized int getCount() {
        if (vconfGridData == null || vconfGridData.isEmpty()) {
            return 0;
        }
        return vconfGridData.size();
    }

    /**
     * An out-of-range position returns null instead of throwing.
     */
    @Override
    public synchronized VConfGridItem getItem(int position) {
        if (vconfGridData == null || vconfGridData.isEmpty()) {
            return null;
        }
        if (position >= 0 && position < vconfGridData.size()) {
            return vconfGridData.get(position);
        }
        return null;
    }

    /**
     * The position serves as the id, so ids shift whenever the data changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows carry their ViewHolder as the tag, so the child views are looked up only
        // once per inflated row.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.skywalker_conf_info_member_item, null);
            viewHolder.headerImg = (ImageView) convertView.findViewById(R.id.headPortrait);
            viewHolder.nickText = (TextView) convertView.findViewById(R.id.member_nickname);
            viewHolder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        VConfGridItem item = getItem(position);
        if (item == null) {
            return convertView;
        }
        // 头像
        if (!item.isH323) {
            Contact contact = item.createContact();
            if (contact == null) {
                viewHolder.headerImg.setImageResource(R.drawable.head_default_online);
            } else {
                // The lookup uses item.moid while the put below uses contact.getMoId(), so a later
                // hit needs the two to be equal.
                Bitmap headBitmap = getHeadPoto4Cache(item.moid);
                if (headBitmap == null) {
                    // On a miss the avatar is built for the current online status. A cached avatar
                    // is not rebuilt when only the status changes.
                    Bitmap drawable = contact.getHeadDrawable(item.onlineSatus);
                    Bitmap portaitBitmap = ImageUtil.createCircleBimap(drawable);
                    viewHolder.headerImg.setImageBitmap(portaitBitmap);
                    putPortrait(contact.getMoId(), portaitBitmap);
                } else {
                    viewHolder.headerImg.setImageBitmap(headBitmap);
                }
            }
        } else {
            viewHolder.headerImg.setImageResource(R.drawable.head_default_online);
        }
        // 昵称
        viewHolder.nickText.setText(item.name);

        // 处理状态
        if (item.dualSender) {
            viewHolder.ivType.setImageResource(R.drawable.skywalker_send_dual);
            viewHolder.ivType.setVisibility(View.VISIBLE);
        } else if (item.chairMan) {
            viewHolder.ivType.setImageResource(R.drawable.skywalker_chairman);
            viewHolder.ivType.setVisibility(View.VISIBLE);
        } else if (item.phoneMan) {
            viewHolder.ivType.setImageResource(R.drawable.skywalker_phoneman);
            viewHolder.ivType.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivType.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The three child views of one row, stored as that row's tag.
     */
    private static class ViewHolder {
        ImageView headerImg;
        TextView nickText;
        ImageView ivType;
    }
}
