/*
 * Collects the settings for a new group conference (bitrate, duration in hours, live-port,
 * visibility and data-collaboration mode) and turns the contact group passed in the extras into a
 * participant list. initExtras loads the group, and initComponentValue fills in defaults and the
 * caller's own identity. The quality and duration choices are made in separate activities and come
 * back through onActivityResult, which keeps the stored values and labels in step. The title-bar
 * button opens a bottom dialog, and its choice calls groupCall. groupCall builds a
 * VConfCreateParam on a background task, then on the main thread opens the audio or video
 * conference screen through VConferenceManager.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmPltSupportConfType;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.network.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 创建会议界面
 */
public class GroupCallCreateEditUI extends TTActivity {
    @IocView(id = R.id.titleBtnRightImage)
    private ImageView mRightImg;
    /**
     * groupCall sends the inverse of this toggle as vconfIsVisible, so checked means the
     * conference is not visible.
     */
    @IocView(id = R.id.vconf_visible_sbtn)
    private ToggleButton mVconfIsVisible;
    /**
     * Its checked state becomes param.isPort. setPortBtnVisibility sets it even when its row is
     * hidden.
     */
    @IocView(id = R.id.vconf_port_sbtn)
    private ToggleButton mVConfPortSbtn;
    @IocView(id = R.id.vconf_port_ll)
    private LinearLayout mVConfPortLayout;
    @IocView(id = R.id.vconf_quality)
    private TextView vconfQualityTextView;
    @IocView(id = R.id.vconf_quality_ll)
    private LinearLayout vconfQualityLayout;
    @IocView(id = R.id.vconf_duration)
    private TextView vconfDurationTextView;
    @IocView(id = R.id.vconf_duration_ll)
    private LinearLayout vconfDurationLayout;
    @IocView(id = R.id.ll_dc)
    private LinearLayout mLlDC;
    @IocView(id = R.id.dc_sbtn)
    private ToggleButton mTbDC;

    // 会议质量列表
    private int[] mVConfQualityArr = new int[] { 
            2048,
            1024,
            256,
            192 
    };
    // 会议质量
    private int mQualityPos;
    // 会议质量选择activity请求码
    private final int VconfQualityRequstCode = 68;
    // 会议质量
    private int mVConfQuality;
    // 时长
    private String mDuration = "4";
    // 时长选择activity请求码
    private final int VconfDurationRequstCode = 85;
    // 会议参加人
    private ContactGroup mContactGroup;
    // 会议是否直播
    private boolean enablePortMedia;
    // 我的号码
    private String myMoid;
    // 我的名字
    private String mMyNickname;
    //我的jid
    private String mMyJid;
    /**
     * Cached from DCSurfaceManager in initComponentValue. When false, setDCMode hides the
     * data-collaboration row and keeps the mode null.
     */
    private boolean mIsRight4DC;
    /**
     * Data-collaboration mode sent with the request: null without DC rights, otherwise
     * emConfModeStop or emConfModeAuto following the toggle.
     */
    private EmDcsConfMode mEmDCSMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupcall_create_edit_layout);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loads mContactGroup from the "contacts" extra before the title bar is set up.
        initExtras();
        // No custom title view id is passed (0), only the create-conference title string.
        onViewCreated(true, 0, R.string.vconf_create_title);
    }
    
    @Override
    protected void onViewCreated(boolean isTopLeftLayoutOnBack, int titleTextViewResId, int titleResId) {
        super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
    }

    @Override
    public void initExtras() {
        Bundle e = getExtra();
        if (e != null) {
            // The group stays null if there are no extras or the key is absent.
            mContactGroup = (ContactGroup) e.getSerializable("contacts");
        }
    }

    @Override
    public void initComponentValue() {
        setQuality();
        setDuration();
        setPortBtnVisibility();
        // These identity values are used later in doInBackground: the moid as the caller's own
        // entry, the jid to skip the caller in the contact list, and the nickname for the
        // conference name.
        myMoid = TruetouchApplication.getApplication().getMoid();
        mMyNickname = TTBaseApplicationImpl.getApplication().getNickname();
        mMyJid = TTBaseApplicationImpl.getApplication().getLoginJid();
        mIsRight4DC = DCSurfaceManager.isRight4DC();
        // Must come after mIsRight4DC is read, because setDCMode checks that flag. The conference
        // starts with data collaboration off.
        setDCMode(EmDcsConfMode.emConfModeStop);
    }

    private void setQuality() {
        String[] states = getResources().getStringArray(R.array.quality);
        // The Movision platform defaults to index 1 (1024), other platforms to index 0 (2048).
        // mQualityPos indexes both the bitrate array and the R.array.quality labels, so the two
        // must keep the same order.
        if (TruetouchApplication.getApplication().isMovisionPlatform()) {
            mVConfQuality = mVConfQualityArr[1];
            vconfQualityTextView.setText(states[1]);
            mQualityPos = 1;
        }
        else {
            mVConfQuality = mVConfQualityArr[0];
            vconfQualityTextView.setText(states[0]);
            mQualityPos = 0;
        }
    }

    private void setDuration() {
        // mDuration holds hours as a string (default "4"). It is shown through the meeting_hours
        // format and later parsed with Integer.parseInt.
        vconfDurationTextView.setText(getString(R.string.meeting_hours, "" + mDuration));
    }

    @Override
    public void findViews() {
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call options dialog opens only when VConferenceManager reports that a
                // conference can be started.
                if (!VConferenceManager.isAvailableVCconf(true, false, true, false)) {
                    return;
                }
                groupCallSelect();
            }
        });
        vconfQualityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle e = new Bundle();
                // The current position is passed so the picker can preselect it, and the picker
                // returns its choice under the same "QualityPos" key.
                e.putInt("QualityPos", mQualityPos);
                ActivityUtils.openActivity(GroupCallCreateEditUI.this, VConfMeetingQualityUI.class, e, VconfQualityRequstCode);
            }
        });
        vconfDurationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle e = new Bundle();
                e.putString("Duration", mDuration);
                ActivityUtils.openActivity(GroupCallCreateEditUI.this, VConfMeetingDurationUI.class, e, VconfDurationRequstCode);
            }
        });
        mTbDC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDCMode(((ToggleButton)v).isChecked() ? EmDcsConfMode.emConfModeAuto : EmDcsConfMode.emConfModeStop);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves every stored value and label unchanged.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
        case VconfQualityRequstCode:
            if (data != null) {
                String[] states = getResources().getStringArray(R.array.quality);
                // A missing extra falls back to position 0, which gives a bitrate of 2048 and the
                // first label.
                int pos = data.getIntExtra("QualityPos", 0);
                mQualityPos = pos;
                mVConfQuality = mVConfQualityArr[pos];
                vconfQualityTextView.setText(states[pos]);
            }
            break;
        case VconfDurationRequstCode:
            if (data != null) {
                // The returned string replaces the duration outright and is redisplayed. It must
                // stay parseable as an integer for groupCall.
                mDuration = data.getStringExtra("Duration");
                setDuration();
            }
            break;
        default:
            break;
        }
    }

    /**直播功能是否可视*/
    private void setPortBtnVisibility() {
        // With port media disabled, the row is hidden and unchecked, so isPort is false.
        if (new ClientAccountInformation().getEnablePortMedia()) {
            int emSupportConfType = new ClientAccountInformation().getEmSupportConfType();
            // Compared by ordinal, so the declaration order of EmPltSupportConfType matters.
            // Media-only hides the row and forces the toggle off, port-only hides it and forces it
            // on, and any other type shows the row with a platform default.
            if (emSupportConfType == EmPltSupportConfType.emSupportMediaConf.ordinal()) {
                mVConfPortLayout.setVisibility(View.GONE);
                mVConfPortSbtn.setChecked(false);
            } else if (emSupportConfType == EmPltSupportConfType.emSupportPortConf.ordinal()) {
                mVConfPortLayout.setVisibility(View.GONE);
                mVConfPortSbtn.setChecked(true);
            } else {
                mVConfPortLayout.setVisibility(View.VISIBLE);
                // The default is off on Movision and on elsewhere, and the user may change it
                // because the row is visible.
                if (TruetouchApplication.getApplication().isMovisionPlatform()) {
                    mVConfPortSbtn.setChecked(false);
                } else {
                    mVConfPortSbtn.setChecked(true);
                }
            }
        } else {
            mVConfPortLayout.setVisibility(View.GONE);
            mVConfPortSbtn.setChecked(false);
        }
    }
    
    private void setDCMode(EmDcsConfMode mode) {
        // Without DC rights the mode is forced to null whatever the argument, and the row is
        // hidden.
        if(!mIsRight4DC) {
            mEmDCSMode = null;
            mLlDC.setVisibility(View.GONE);
            return;
        }
        
        mLlDC.setVisibility(View.VISIBLE);        
        mEmDCSMode = mode;
        // The toggle is checked for any non-null mode other than stop, for example emConfModeAuto.
        mTbDC.setChecked(null != mode && EmDcsConfMode.emConfModeStop != mode);
    }
    
    private void groupCallSelect() {
        // Three entries matched by index to the listeners below: index 0 starts a video call,
        // index 1 an audio call, index 2 cancels. Their labels come from
        // R.array.vconf_convene_way.
        PcEmDialogType emTypes[] = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel };
        String wifiLabel = "";
        // On a mobile data connection a cellular-network tip is shown in the dialog; otherwise the
        // label stays empty.
        final boolean isMoible = NetWorkUtils.isMobile(GroupCallCreateEditUI.this);
        if (isMoible) {
            wifiLabel = getString(R.string.chatroom_create_conf_cellular_network_tip);
        }
        View.OnClickListener listener[] = new View.OnClickListener[] { 
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupCall(false);
                    }
                }, 
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupCall(true);
                    }
                }, 
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                    }
                } 
        };
        // The dialog is tagged "groupcallselect" and registered as the current dialog fragment so
        // closeCurrDialogFragment can dismiss it.
        setDialogFragment(PcDialogFragmentUtilV4
                .bottomPopupDialogExtras(
                        getSupportFragmentManager().beginTransaction(), "groupcallselect",
                        listener,
                        null,
                        R.array.vconf_convene_way,
                        null,
                        emTypes,
                        "",
                        wifiLabel), "groupcallselect", true);
    }

    private void groupCall(final boolean isAudio) {
        // Toggle states are read on the UI thread and captured as finals before the background
        // task starts.
        closeAllDialogFragment();
        
        final boolean isPort = mVConfPortSbtn.isChecked();
        final boolean vconfIsVisible = !mVconfIsVisible.isChecked();

        new AsyncTask<String, Integer, VConfCreateParam>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            // This overload runs on the given executor above Honeycomb and falls back to plain
            // execute otherwise. It is invoked below with SERIAL_EXECUTOR.
            public void execute(Executor exec, String... params) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    executeOnExecutor(exec, params);
                } else {
                    super.execute(params);
                }
            }

            @Override
            protected VConfCreateParam doInBackground(String... arg0) {
                // 获得界面列表
                List<Contact> contacts = mContactGroup.getContactlist();
                List<TMtAddr> tMtList = new ArrayList<TMtAddr>();
                Map<String, String> dialMap = new HashMap<String, String>();
                // 获取我的号码
                String myDialNum = new ClientAccountInformation().getE164();
                if (StringUtils.isNull(myDialNum)) {
                    return null;
                }
                // The caller is always the first entry, addressed by moid.
                tMtList.add(new TMtAddr(EmMtAddrType.emAddrMoid, null, myMoid));
                dialMap.put(myMoid, myDialNum);
                ContactDao cdao = new ContactDao();
                for (Contact contact : contacts) {
                    String jid = contact.getJid();
                    // Checked before each contact: once the list holds 192 entries (the caller
                    // plus 191 others) no more contacts are added.
                    if (tMtList.size() > 191) {
                        break;
                    }
                    // Contacts are skipped if they have no jid, match the caller's jid ignoring
                    // case, or have no moid.
                    if (StringUtils.isNull(jid)) {
                        continue;
                    }
                    // 过滤自己
                    boolean isMe = jid.equalsIgnoreCase(mMyJid);
                    if (isMe)
                        continue;
                    String moid = contact.getMoId();
                    if (StringUtils.isNull(moid))
                        continue;
                    EmMtAddrType addrType = EmMtAddrType.emAddrMoid;
                    String dialNum = null;
                    // The contact's own E164 is used when present. Otherwise the contact is
                    // reloaded by jid from ContactDao, and that reloaded record supplies both the
                    // number and the telephone-contact check below.
                    if (contact != null && !StringUtils.isNull(contact.getE164())) {
                        dialNum = contact.getE164();
                    } else {
                        contact = cdao.queryByJid(jid);
                        dialNum = contact.getE164();
                    }
                    // Telephone contacts get the emDialNum address type, but the address value is
                    // still their moid.
                    if (contact.isTelContact()) {
                        addrType = EmMtAddrType.emDialNum;
                    }
                    tMtList.add(new TMtAddr(addrType, null, moid));
                    dialMap.put(moid, dialNum);
                }
                VConfCreateParam param = new VConfCreateParam();
                param.achName = getString(R.string.vconf_convene_name, mMyNickname);
                param.tMtList = tMtList;
                param.dwBitrate = mVConfQuality;
                // For example "4" becomes a duration of 4.
                param.dwDuration = Integer.parseInt(mDuration);
                param.isPort = isPort;
                param.vconfIsVisible = vconfIsVisible;
                // The mode is sent only for users with DC rights; otherwise null is sent.
                param.emDcsConfMode = mIsRight4DC ? mEmDCSMode : null;
                param.isAudio = isAudio;
                Log.i("GroupCallCreate", "name = " + param.achName + "tMtList = " + param.tMtList + "dwBitrate = "
                        + param.dwBitrate + "dwDuration = " + param.dwDuration + "isPort = " + param.isPort
                        + "vconfIsVisible = " + param.vconfIsVisible);
                return param;
            }

            @Override
            protected void onPostExecute(VConfCreateParam param) {
                if (param == null) {
                    return;
                }

                // Availability is checked again at launch time, using the three-argument overload.
                if (!VConferenceManager.isAvailableVCconf(true, false, true)) {
                    return;
                }
                if (isAudio) {
                    VConferenceManager.createVConf2OpenAudioUI(GroupCallCreateEditUI.this, param);
                } else {
                    // 拿报价 判断语音视频会议
                    int nRate = VConferenceManager.confCallRete(GroupCallCreateEditUI.this);
                    if (VConferenceManager.isAudioCallRate(nRate)) {
                        VConferenceManager.createVConf2OpenAudioUI(GroupCallCreateEditUI.this, param);
                    } else {
                        VConferenceManager.createVConf2OpenVideoUI(GroupCallCreateEditUI.this, param);
                    }
                }
            }
        }.execute(AsyncTask.SERIAL_EXECUTOR, new String[] {});
    }

}
