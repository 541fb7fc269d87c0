/*
 * Adapts a list of conference terminal entries for a ListView, each row showing the terminal alias
 * and, outside H.323 mode, a contact avatar looked up by the alias's E164 number in a contact map.
 * setData replaces both the list and the map, and putContact and removeContact adjust the map
 * afterwards. A row click is debounced across the whole adapter. It then hides the video frame's
 * side panel and sends a one-pane custom VMP command naming the clicked terminal. The terminal id
 * sent last is kept in mSendThisTer.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMTEntityInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtCustomVmpParam;
import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.dallalix.kdv.mt.mtapi.bean.TMtVmpItem;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmBitStreamIndex;
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;
import com.dallalix.truetouch.vconf.constant.EmMtVmpMode;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.video.controller.VConfVideoFrame;
import com.pc.imgs.download.PcImageDownloader;
import com.utils.viewholder.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectVideoManageListAdapter extends BaseAdapter {

    /**
     * Filled only by copying in setData, so callers never share the list object they pass.
     */
    public List<TMTEntityInfo> mTmtEntityInfoList = new ArrayList<TMTEntityInfo>();
    private Context mContext;
    private boolean isH323Modle;
    /**
     * Id of the terminal named in the last VMP command sent from a row click; it is null until the
     * first accepted click.
     */
    public TMtId mSendThisTer;
    /**
     * Keyed by E164 number, the same key getView and removeContact use.
     */
    private Map<String,Contact> mContactMap = new HashMap<String, Contact>();
    protected PcImageDownloader mImageDownloader;
    /**
     * One timestamp shared by every row, so the debounce spans the whole list, not each row
     * separately.
     */
    private long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between two accepted row clicks.
     */
    private static long SPACE_TIME = 500;

    public SelectVideoManageListAdapter(Context _Context, boolean isH323modle) {
        mContext = _Context;
        isH323Modle = isH323modle;
        mImageDownloader = new PcImageDownloader(mContext);
    }

    /**
     * Copies into the existing list and map; a null or empty argument simply leaves that
     * collection empty. It does not refresh the view, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<TMTEntityInfo> tMtInfoList, Map<String,Contact> _MapContact){
        mTmtEntityInfoList.clear();
        if(tMtInfoList != null && !tMtInfoList.isEmpty())
            mTmtEntityInfoList.addAll(tMtInfoList);

        mContactMap.clear();
        if (_MapContact != null&& !_MapContact.isEmpty()) {
            mContactMap.putAll(_MapContact);
        }
    }

    @Override
    public int getCount() {
        return mTmtEntityInfoList == null ? 0 : mTmtEntityInfoList.size();
    }

    @Override
    public TMTEntityInfo getItem(int position) {
        return mTmtEntityInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.skywalker_conf_select_video_item, parent, false);
        }
        TextView Tv = ViewHolder.get(convertView,R.id.selectvideo_lv_tv);
        ImageView Iv = ViewHolder.get(convertView,R.id.selectvideo_lv_iv);
        if (mTmtEntityInfoList == null || mTmtEntityInfoList.size() == 0 ){
            return null;
        }
        Tv.setText(mTmtEntityInfoList.get(position).tMtAlias.getAlias());

        // In H.323 mode the avatar is not set here.
        if(!isH323Modle){
            // A terminal with no matching contact falls back to the default online head image.
            Contact contact = mContactMap.get(mTmtEntityInfoList.get(position).tMtAlias.getAliasE164());
            if (contact == null) {
                Iv.setImageResource(R.drawable.head_default_online);
            } else {
                contact.displayHeadDrawable(mImageDownloader,Iv,true,false);
            }
        }

        // Captured as a final value so the click handler acts on this row's entity, even after the
        // view is reused.
        final TMTEntityInfo tmtentityinfo = getItem(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Example: accepted click at 1000 ms, next at 1300 ms gives a gap of 300 < 500, so
                // it is ignored without updating lastClickTime; a click at 1600 ms is measured
                // from 1000, gives 600 and is accepted.
                long clickTime = System.currentTimeMillis();
                long lastTime = clickTime - lastClickTime;
                if (lastTime < SPACE_TIME) return;
                lastClickTime = clickTime;

                // The side panel is hidden only when the video activity is found and its content
                // frame is a VConfVideoFrame; otherwise this step is skipped and the command is
                // still sent.
                VConfVideoUI videoUI = (VConfVideoUI) AppGlobal.getActivity(VConfVideoUI.class);
                if (videoUI != null) {
                    TFragment fragment = videoUI.getVConfContentFrame();
                    if (fragment instanceof VConfVideoFrame) {
                        ((VConfVideoFrame)fragment).onSideFunctionViewVisibilityChange(false);
                    }
                }

                // Control mode with style 1 and a single item, so dwCount is 1 to match the list's
                // one entry.
                TMtCustomVmpParam tMtCustomVmpParam = new TMtCustomVmpParam();
                tMtCustomVmpParam.emVmpMode = EmMtVmpMode.emMt_VMP_MODE_CTRL;
                tMtCustomVmpParam.emStyle = EmMtVmpStyle.emMt_VMP_STYLE_1;
                TMtVmpItem tMtVmpItem = new TMtVmpItem();
                tMtVmpItem.tMtid = new TMtId(tmtentityinfo.dwMcuId,tmtentityinfo.dwTerId);
                tMtVmpItem.emMmbType = EmMtVMPMmbType.none;
                tMtVmpItem.emStream_id = EmBitStreamIndex.emBitStream1st_Api;
                tMtCustomVmpParam.atVmpItem = new ArrayList<>();
                tMtCustomVmpParam.atVmpItem.add(tMtVmpItem);
                tMtCustomVmpParam.dwCount = 1;

                // The parameters are passed to the library as JSON text.
                ConfLibCtrl.startCustomVMPCmd(new StringBuffer(tMtCustomVmpParam.toJson()));

                // Recorded only after the command has been issued.
                mSendThisTer = tMtVmpItem.tMtid;
            }
        });

        return convertView;
    }

    /**
     * 添加联系人到Mapcontact
     * @param e164
     * @param contact
     */
    public synchronized void putContact(String e164, Contact contact) {
        // Null arguments are ignored rather than stored.
        if (e164 == null || contact == null) {
            return;
        }

        // If the conference manager already resolves this E164 to a terminal entry, the contact is
        // not added to the map.
        TMTEntityInfo stackMemInfo = VConferenceManager.getMtInfoByE164(e164);
        if (stackMemInfo != null) {
            return;
        }
        mContactMap.put(e164, contact);
    }

    /**
     * 移除Mapcontact人
     * @param mcu_id
     * @param tr_id
     */
    public synchronized void removeContact(int mcu_id, int tr_id) {
        // Synchronized on the adapter, like putContact. Every entry whose MCU id and terminal id
        // both match has its E164 key removed, so duplicate entries are all handled.
        if (mTmtEntityInfoList == null || mTmtEntityInfoList.isEmpty()) {
            return;
        }

        for (TMTEntityInfo m : mTmtEntityInfoList) {
            if (m.dwTerId == tr_id && m.dwMcuId == mcu_id) {
                mContactMap.remove(m.tMtAlias.getAliasE164());
            }
        }
    }
}
