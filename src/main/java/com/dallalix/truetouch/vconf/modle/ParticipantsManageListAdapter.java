/*
 * Feeds a conference participant list in which each row is an expandable layout showing a name, an
 * avatar, status icons for mute, quiet, viewing and speaker, and four action buttons. Rows come
 * from the list given to setData. The status map keyed by TMtId, the contact map keyed by E164
 * alias, the viewed terminal and the expanded terminal id are shared state that callers update
 * through the setters, most of them synchronized. getView reuses or inflates a row, opens or
 * closes it by terminal id, paints it through initViewHolder and wires the buttons to ConfLibCtrl
 * commands. No setter refreshes the list itself; changes appear only after notifyDataSetChanged.
 */
package com.dallalix.truetouch.vconf.modle;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.dallalix.kdv.mt.mtapi.bean.TMTEntityInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtEntityStatus;
import com.dallalix.kdv.mt.mtapi.bean.TMtId;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeConfType;
import com.dallalix.truetouch.vconf.controller.VConfParticipantsManageUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.PcAppStackManager;
import com.pc.imgs.download.PcImageDownloader;
import com.pc.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParticipantsManageListAdapter extends BaseAdapter {
    /**
     * Rows of the list, held by reference from setData; null until setData is first called.
     */
    private List<TMTEntityInfo> mtInfoList;

    protected class ParticipantsViewHolder {
        ImageView headImg;
        TextView nickName;
        View iconFrame;
        ImageView microphoneIcon;
        ImageView loudspeakerIcon;
        ImageView sceneIcon;
        ImageView speakerIcon;
        ImageView microphoneAction;
        ImageView loudspeakerAction;
        ImageView sceneAction;
        ImageView speakerAction;
    }

    private Context mContext;
    /**
     * When true, initViewHolder leaves avatars untouched.
     */
    private boolean isH323Modle;
    /**
     * Latest known status per terminal, read during binding. Entries are merged in or removed one
     * at a time and are never cleared.
     */
    private Map<TMtId, TMtEntityStatus> mEntityStatusMap;
    /**
     * Contacts keyed by E164 alias, used only to draw avatars.
     */
    private Map<String, Contact> mContactMap;
    protected PcImageDownloader mImageDownloader;
    /**
     * Starts at -1, so no row opens until setmShowContentViewPos supplies a terminal id.
     */
    private int mShowContentViewChildTerId = -1;//展开项的终端ID

    /**
     * Terminal last stored through setSendThisTer. Rows equal to it show the scene icon, and their
     * scene button cancels viewing.
     */
    private TMtId mSendThisTer;

    public ParticipantsManageListAdapter(Context context, boolean isH323Modle) {
        mContext = context;
        this.isH323Modle = isH323Modle;
        mEntityStatusMap = new HashMap<TMtId, TMtEntityStatus>();
        mContactMap = new HashMap<String, Contact>();
        mImageDownloader = new PcImageDownloader(context);
    }

    /**
     * Replaces the row list but merges both maps with putAll, so entries from earlier calls stay
     * unless they are removed.
     */
    public void setData(List<TMTEntityInfo> mtInfoList, Map<TMtId, TMtEntityStatus> entityStatusMap, Map<String, Contact> contactMap) {
        this.mtInfoList = mtInfoList;
        mEntityStatusMap.putAll(entityStatusMap);
        mContactMap.putAll(contactMap);
    }

    public synchronized void setEntityStatusMap(Map<TMtId, TMtEntityStatus> entityStatusMap) {
        mEntityStatusMap.putAll(entityStatusMap);
    }

    public synchronized void setContactMap(Map<String, Contact> contactMap) {
        mContactMap.putAll(contactMap);
    }

    public synchronized void setmShowContentViewPos(int TerId) {
        this.mShowContentViewChildTerId = TerId;
    }

    /**
     * containsValue scans every stored status, so a status equal to one already stored returns
     * false. A different status for the same TMtId replaces the old one and returns true.
     */
    public synchronized boolean putEntityStatus(TMtEntityStatus entityStatus) {
        if (entityStatus == null)
            return false;
        if (mEntityStatusMap.containsValue(entityStatus))
            return false;
        mEntityStatusMap.put(entityStatus.getTMtId(), entityStatus);
        return true;
    }

    /**
     * Removal goes by the status's TMtId only; returns false for null or when no entry has that
     * id.
     */
    public synchronized boolean removeEntityStatus(TMtEntityStatus entityStatus) {
        if (entityStatus == null)
            return false;
        if (!mEntityStatusMap.containsKey(entityStatus.getTMtId()))
            return false;
        mEntityStatusMap.remove(entityStatus.getTMtId());
        return true;
    }

    public synchronized void putContact(String e164, Contact contact) {
        if (e164 == null || contact == null)
            return;
        // Contacts whose E164 already belongs to a conference participant are not stored.
        if (null != VConferenceManager.getMtInfoByE164(e164)) {
            //已是与会方
            return;
        }
        mContactMap.put(e164, contact);
    }

    /**
     * Returns true only when the stored terminal changes: null to null, and A to an equal A, give
     * false; A to null, or null to A, give true.
     */
    public synchronized boolean setSendThisTer(TMtId terId) {
        if (mSendThisTer == null && terId == null)
            return false;
        else if (mSendThisTer != null && mSendThisTer.equals(terId))
            return false;
        mSendThisTer = terId;
        return true;
    }

    public TMtId getSendThisTer() {
        return mSendThisTer;
    }

    /**
     * Synchronized, so notifying observers waits for any setter that holds the adapter lock.
     */
    @Override
    public synchronized void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before setData the list shows no rows instead of failing.
        if (mtInfoList == null)
            return 0;
        return mtInfoList.size();
    }

    @Override
    public TMTEntityInfo getItem(int pos) {
        return mtInfoList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; otherwise inflates a new row and stores its holder
        // in the tag.
        View rootView = createChildConvertView(convertView, parent);
        if (rootView == null)
            return rootView;

        TMTEntityInfo itemdata = getItem(position);
        ParticipantsViewHolder holder = (ParticipantsViewHolder) rootView.getTag();
        if (itemdata != null && holder != null) {
            // The row for the expanded terminal is opened and its compact icon strip hidden; all
            // other rows are closed and the strip shown. The state changes only when it differs,
            // so rebinding an open row does nothing extra. The cast relies on the row layout's
            // root being an ExpandableLayout.
            if (itemdata.dwTerId == mShowContentViewChildTerId) {//展开
                ExpandableLayout expandLayout = (ExpandableLayout) rootView;
                if (!expandLayout.isOpened()) {
                    expandLayout.showThen();
                    holder.iconFrame.setVisibility(View.INVISIBLE);

                    // The opened layout is handed to the participants screen when that screen is
                    // on the activity stack.
                    VConfParticipantsManageUI activity = (VConfParticipantsManageUI) PcAppStackManager.Instance().getActivity(VConfParticipantsManageUI.class);
                    if (activity != null)
                        activity.setmShowContentView(expandLayout);
                }
            } else {
                ExpandableLayout expandLayout = (ExpandableLayout) rootView;
                if (expandLayout.isOpened()) {
                    expandLayout.hideThen();
                    holder.iconFrame.setVisibility(View.VISIBLE);
                }
            }

            // The status is null for a terminal with no entry. initViewHolder and the click
            // handlers then treat it as unmuted and not quiet.
            TMtEntityStatus entityStatus = mEntityStatusMap.get(itemdata.getTMtId());

            initViewHolder(holder, itemdata, entityStatus, false);

            holder.headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Snapshot of the status at bind time. The mute and quiet handlers decide their toggle
            // from it, not from the map at click time.
            final TMtEntityStatus temp = entityStatus;
            if (holder.microphoneAction != null) {
                holder.microphoneAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: bound with bIsMute true, a tap sends mute false; bound with no
                        // status, a tap sends mute true. The icons are not changed here; they
                        // change only after a new status is stored and the list rebinds.
                        if (temp != null && temp.tStatus.bIsMute)
                            ConfLibCtrl.confSetTerMuteCmd(new TMtId(itemdata.dwMcuId, itemdata.dwTerId), false/*bIsMute*/);
                        else
                            ConfLibCtrl.confSetTerMuteCmd(new TMtId(itemdata.dwMcuId, itemdata.dwTerId), true/*bIsMute*/);

                        if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
                            // 主动请求该终端状态
                            ConfLibCtrl.confGetSpecTerStatusCmd(new TMtId(itemdata.dwMcuId, itemdata.dwTerId));
                        }
                    }
                });
            }
            if (holder.loudspeakerAction != null) {
                holder.loudspeakerAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same toggle as the microphone button, driven by bIsQuiet.
                        if (temp != null && temp.tStatus.bIsQuiet)
                            ConfLibCtrl.confSetTerQuiteCmd(new TMtId(itemdata.dwMcuId, itemdata.dwTerId), false/*bIsQuiet*/);
                        else
                            ConfLibCtrl.confSetTerQuiteCmd(new TMtId(itemdata.dwMcuId, itemdata.dwTerId), true/*bIsQuiet*/);

                        if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
                            // 主动请求该终端状态
                            ConfLibCtrl.confGetSpecTerStatusCmd(new TMtId(itemdata.dwMcuId, itemdata.dwTerId));
                        }
                    }
                });
            }
            if (holder.sceneAction != null) {
                holder.sceneAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads mSendThisTer at click time: tapping the viewed terminal cancels
                        // viewing, and any other row asks to view that terminal.
                        if (itemdata.getTMtId().equals(mSendThisTer))
                            ConfLibCtrl.confCancelSeeTerCmd();
                        else
                            ConfLibCtrl.confSeeSpecTerCmd(new TMtId(itemdata.dwMcuId, itemdata.dwTerId));
                    }
                });
            }
            if (holder.speakerAction != null) {
                holder.speakerAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Speaker state is read from the conference info at click time; the chair
                        // command either cancels the current speaker or makes this terminal the
                        // speaker.
                        if (VConferenceManager.mConfInfo.isSpeaker(itemdata.getTMtId())) {
                            ConfLibCtrl.confChairCancelSpeakerCmd();
                        } else {
                            ConfLibCtrl.confChairSpecSpeakerCmd(itemdata.getTMtId());
                        }
                    }
                });
            }
        }
        return rootView;
    }

    protected View createChildConvertView(View convertView, ViewGroup parent) {
        ParticipantsViewHolder holder = null;
        // A holder is built only for a fresh inflation; a recycled view already carries its holder
        // in the tag.
        if (convertView == null) {
            holder = new ParticipantsViewHolder();
            int layoutId = R.layout.vconf_participants_list_item_expandable;
            convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
            holder.headImg = (ImageView) convertView.findViewById(R.id.headPortrait);
            holder.nickName = (TextView) convertView.findViewById(R.id.nickname);
            holder.iconFrame = convertView.findViewById(R.id.icon_frame);
            holder.microphoneIcon = (ImageView) convertView.findViewById(R.id.microphone_icon);
            holder.loudspeakerIcon = (ImageView) convertView.findViewById(R.id.loudspeaker_icon);
            holder.sceneIcon = (ImageView) convertView.findViewById(R.id.scene_icon);
            holder.speakerIcon = (ImageView) convertView.findViewById(R.id.speaker_icon);
            holder.microphoneAction = (ImageView) convertView.findViewById(R.id.microphone_action);
            holder.loudspeakerAction = (ImageView) convertView.findViewById(R.id.loudspeaker_action);
            holder.sceneAction = (ImageView) convertView.findViewById(R.id.scene_action);
            holder.speakerAction = (ImageView) convertView.findViewById(R.id.speaker_action);

            //该机型上四个操作icon需调整间距
            if (StringUtils.equalsStr("BLA-AL00",Build.MODEL,false)) {
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.microphoneAction.getLayoutParams();
                ll.setMargins(10, 0, 0, 0);
                holder.microphoneAction.setLayoutParams(ll);
                LinearLayout.LayoutParams ll2 = (LinearLayout.LayoutParams) holder.loudspeakerAction.getLayoutParams();
                ll2.setMargins(20, 0, 0, 0);
                holder.loudspeakerAction.setLayoutParams(ll2);

                LinearLayout.LayoutParams ll3 = (LinearLayout.LayoutParams) holder.sceneAction.getLayoutParams();
                ll3.setMargins(20, 0, 0, 0);
                holder.sceneAction.setLayoutParams(ll3);

                LinearLayout.LayoutParams ll4 = (LinearLayout.LayoutParams) holder.speakerAction.getLayoutParams();
                ll4.setMargins(20, 0, 0, 0);
                holder.speakerAction.setLayoutParams(ll4);
            }

            convertView.setTag(holder);
        }

        return convertView;
    }

    /**
     * Paints the name, avatar and status icons from the given data, and returns early when the
     * holder or the entity is null. playHeadPorAnimation is passed through to the avatar drawing;
     * getView always passes false.
     */
    protected void initViewHolder(ParticipantsViewHolder holder,
                                  TMTEntityInfo mtEntityInfo, TMtEntityStatus mtEntityStatus, boolean playHeadPorAnimation) {
        if (holder == null || mtEntityInfo == null)
            return;

        holder.nickName.setText(mtEntityInfo.tMtAlias.getAlias());

        // In H.323 mode the avatar is left as it is. Otherwise a matching contact draws its head
        // image, and a missing contact gets the default online drawable.
        if (holder.headImg != null
                && !isH323Modle
        ) {
            Contact contact = mContactMap.get(mtEntityInfo.tMtAlias.getAliasE164());
            if (contact == null)
                holder.headImg.setImageResource(R.drawable.head_default_online);
            else {
                contact.displayHeadDrawable(mImageDownloader, holder.headImg, true, playHeadPorAnimation);
            }
        }

        // Each icon shows the current state and the matching action button shows the opposite
        // command; for example, a muted terminal shows the mute icon with the microphone (unmute)
        // button. With no status, both audio pairs show the unmuted, not-quiet state.
        if (mtEntityStatus != null) {
            if (mtEntityStatus.tStatus.bIsMute) {
                holder.microphoneIcon.setImageResource(R.drawable.participants_manage_mute_icon);
                holder.microphoneAction.setImageResource(R.drawable.participants_manage_microphone_selector);
            } else {
                holder.microphoneIcon.setImageResource(R.drawable.participants_manage_microphone_icon);
                holder.microphoneAction.setImageResource(R.drawable.participants_manage_microphone_off_selector);
            }
            if (mtEntityStatus.tStatus.bIsQuiet) {
                holder.loudspeakerIcon.setImageResource(R.drawable.participants_manage_quit_icon);
                holder.loudspeakerAction.setImageResource(R.drawable.participants_manage_loudspeaker_selector);
            } else {
                holder.loudspeakerIcon.setImageResource(R.drawable.participants_manage_loudspeaker_icon);
                holder.loudspeakerAction.setImageResource(R.drawable.participants_manage_quit_selector);
            }
        } else {
            holder.microphoneIcon.setImageResource(R.drawable.participants_manage_microphone_icon);
            holder.microphoneAction.setImageResource(R.drawable.participants_manage_microphone_off_selector);
            holder.loudspeakerIcon.setImageResource(R.drawable.participants_manage_loudspeaker_icon);
            holder.loudspeakerAction.setImageResource(R.drawable.participants_manage_quit_selector);
        }
        // The visibility set here is overridden below for the chairman and for non-video
        // conferences, so this order of steps must be kept.
        if (mtEntityInfo.getTMtId().equals(mSendThisTer)) {
            holder.sceneIcon.setVisibility(View.VISIBLE);
            holder.sceneAction.setImageResource(R.drawable.participants_manage_scene_stop_selector);
        } else {
            holder.sceneIcon.setVisibility(View.GONE);
            holder.sceneAction.setImageResource(R.drawable.participants_manage_scene_selector);
        }
        // Hiding the scene controls here also hides the icon, even when this terminal is the one
        // being viewed.
        if (mtEntityInfo.getTMtId().equals(VConferenceManager.getChairMan())//主席自己 || 非视频会议：不显示选看
                || !EmNativeConfType.isVideo(VConferenceManager.nativeConfType)) {
            holder.sceneIcon.setVisibility(View.GONE);
            holder.sceneAction.setVisibility(View.GONE);
        } else {
            holder.sceneAction.setVisibility(View.VISIBLE);
        }
        // Speaker state comes from the shared conference info, not from the status map.
        if (VConferenceManager.mConfInfo.isSpeaker(mtEntityInfo.getTMtId())) {
            holder.speakerIcon.setVisibility(View.VISIBLE);
            holder.speakerAction.setImageResource(R.drawable.participants_manage_speaker_cancel_selector);
        } else {
            holder.speakerIcon.setVisibility(View.GONE);
            holder.speakerAction.setImageResource(R.drawable.participants_manage_speaker_selector);
        }
    }
}
