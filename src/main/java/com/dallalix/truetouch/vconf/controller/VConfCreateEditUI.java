/*
 * Collects the settings for a new conference on one screen: name, template, bitrate, duration,
 * members, port, visibility and data-collaboration mode. It turns them into a VConfCreateParam
 * when the right title button is pressed. Each row opens a child activity with its own request
 * code, and onActivityResult writes the returned value back into the fields and labels. Templates
 * arrive through refershView or refershViewFromNewApi, which overwrite the same fields on the UI
 * thread and split template members into those found in the local member database and those still
 * to be looked up. Before the conference is built, the pending entries are looked up once more,
 * then a bottom dialog lets the user start it as video or audio.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.kdv.mt.mtapi.bean.TMTCommonNewTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTCreateConfMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTDCSAttribute;
import com.dallalix.kdv.mt.mtapi.bean.TMTInviteMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTPerTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPersonalNewTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTPubTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.constant.EmDcsConfMode;
import com.dallalix.kdv.mt.mtapi.constant.EmMeetingSafeType;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.controller.MemberGridList;
import com.dallalix.truetouch.contact.invite.bundle.InvitebundleBean;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtOpenMode;
import com.dallalix.truetouch.vconf.constant.EmPltSupportConfType;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.widget.TimeNumberSelectorPickerFragment;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.widget.numberpicker.NumberPickerText;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.gson.GSonListStringLibs;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 召开会议页面 VConfCreateEditUI
 */
public class VConfCreateEditUI extends TTActivity implements View.OnClickListener {
    
    
    /**
     * mJoinmembers holds the moids sent as TMtAddr entries and mInviteE164s the e164 numbers.
     * mJoinmembersFromTmplt and mE164sFromTmplt hold template accounts that had no local record
     * when loaded and still await getE164ByMoid and getMoidByE164. A template clears all four; a
     * picker result clears only mJoinmembers and mInviteE164s.
     */
    private List<String> mJoinmembers, mJoinmembersFromTmplt, mE164sFromTmplt, mInviteE164s;
    /**
     * Bitrate passed as dwBitrate. It comes from mVConfQualityArr, or after a template straight
     * from the template's dwBitrate, so it can hold a value outside that array.
     */
    private int mVConfQuality;
    /**
     * Kept as text because the duration screen exchanges strings. pupConveneVConfDilaog parses it
     * with Integer.parseInt, so it must hold a decimal integer; the default "4" becomes dwDuration
     * 4.
     */
    private String mDuration = "4";
    /**
     * mVConfName is the user's chosen or default name: public templates keep it, and personal
     * templates only overwrite the label. mVConfTmpltId is the id last returned by the template
     * list and handed back to it.
     */
    private String mVConfName, mVConfTmpltId;
    /**
     * Filled with moid to e164 pairs by the picker result, the template loaders and the lookup
     * passes; entries are added or replaced but never removed.
     */
    private HashMap<String, String> moidE164Map;
    /**
     * refershView keeps at most one of these two non-null, and refershViewFromNewApi does the same
     * for the two new-API fields below. An old-API and a new-API template can still both be set,
     * which isSecretAlgorithm resolves by precedence.
     */
    private TMTPerTemplateInfo tMTPerTemplate;
    private TMTPubTemplateInfo tMTPubTemplate;
    private TMTPersonalNewTemplate tMTPerNewTemplate;
    private TMTCommonNewTemplate tMtComNewTemplate;
    //私有变量-
    private boolean enablePortMedia;
    /**
     * Bitrates indexed in step with the R.array.quality labels: position 0 is 2048, 1 is 1024, 2
     * is 256 and 3 is 192. getQualityText labels any other value as plain kbps text.
     */
    private int[] mVConfQualityArr = new int[] { 2048, 1024, 256, 192 };

    /**
     * Set once in initComponentValue. While false, both setDCMode overloads hide the DC row and
     * leave mEmDCSMode null, and the create parameter gets no DC mode.
     */
    private boolean mIsRight4DC;
    /**
     * mEmDCSMode is the mode sent with the conference: null, emConfModeStop or a start mode.
     * mEmDCSDefaultStartMode is the mode restored when the DC toggle is switched back on, and it
     * starts as emConfModeAuto.
     */
    private EmDcsConfMode mEmDCSMode, mEmDCSDefaultStartMode;
    /**
     * Index of the selected quality label, passed to the quality screen. getQualityText sets it to
     * Integer.MAX_VALUE when a template bitrate matches no entry of mVConfQualityArr.
     */
    private int mQualityPos;
    /**
     * Request codes that route each child screen's result in onActivityResult. They must stay
     * distinct from each other and from 277, which shares the member branch.
     */
    private final int VconfNameRequestCode = 17, VconfTmpltRequestCode = 34, JoinmembersRequstCode = 51,
            VconfQualityRequstCode = 68, VconfDurationRequstCode = 85;

    /**
     * When true, initComponentValue hides the name, template and member rows, both template
     * loaders return at once, and the lookup passes are skipped before creating.
     */
    private boolean mIsFromStructure;

    @IocView(id = R.id.ll_vconf_name)
    private LinearLayout mLlVconfName;
    @IocView(id = R.id.ll_vconf_tmplt)
    private LinearLayout mLlVconfTmplt;
    @IocView(id = R.id.ll_vconf_join_members)
    private LinearLayout mLlVconfJoinMembers;
    
    
    @IocView(id = R.id.vconf_name)
    private TextView vconfNameTextView;
    @IocView(id = R.id.vconf_tmplt)
    private TextView vconfTmpltTextView;
    @IocView(id = R.id.vconf_quality)
    private TextView vconfQualityTextView;
    @IocView(id = R.id.vconf_duration)
    private TextView vconfDurationTextView;
    @IocView(id = R.id.vconf_join_members)
    private TextView vconfJoinMembersTextView;

    @IocView(id = R.id.vconf_port_ll)
    private LinearLayout mVConfPortLayout;
    @IocView(id = R.id.vconf_port_sbtn)
    private ToggleButton mVConfPortSbtn;
    
    @IocView(id = R.id.vconf_visible_sbtn)
    private ToggleButton mVconfIsVisible;

    @IocView(id = R.id.ll_dc)
    private LinearLayout mLlDC;

    @IocView(id = R.id.dc_sbtn)
    private ToggleButton mTbDC;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lists and map created below are only cleared or added to afterwards, never
        // reassigned, so every later path can use them without null checks.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vconf_create_edit_layout);
        mJoinmembers = new ArrayList<String>();
        mJoinmembersFromTmplt = new ArrayList<String>();
        mE164sFromTmplt = new ArrayList<String>();
        mInviteE164s = new ArrayList<String>();
        moidE164Map = new HashMap<String, String>();
    }
    
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // initExtras runs after onCreate has set the content view and allocated the lists.
        initExtras();
    }
    
    
    
    @Override
    public void findViews() {
    }
    /**
     * Sets the default state: the name from the account nickname, quality by platform, the
     * duration label, the port toggle, and the DC row switched off. enablePortMedia is set here,
     * and setVConfPort ignores templates while it is false.
     */
    @Override
    public void initComponentValue() {
        if (mIsFromStructure) {
            mLlVconfName.setVisibility(View.GONE);
            mLlVconfTmplt.setVisibility(View.GONE);
            mLlVconfJoinMembers.setVisibility(View.GONE);
        }
        mVConfName = getString(R.string.vconf_convene_name, new ClientAccountInformation().getNick());
        vconfNameTextView.setText(mVConfName);
        // 默认清晰度
        setQuality();
        // 默认会议时长
        setDuration();
        // isPortBtnVisibility also sets the port row and toggle; its result decides whether
        // templates may later change the toggle.
        enablePortMedia = isPortBtnVisibility();
        mIsRight4DC = DCSurfaceManager.isRight4DC();
        // The default start mode is set before setDCMode(emConfModeStop), because that call keeps
        // the previous default when given the stop mode. The row therefore starts unchecked, but
        // switching it on yields emConfModeAuto.
        mEmDCSDefaultStartMode = EmDcsConfMode.emConfModeAuto;
        setDCMode(EmDcsConfMode.emConfModeStop);
    }


    /**
     * Both title buttons go to onClick. The DC toggle gets its own listener so a tap maps the new
     * checked state straight to a mode.
     */
    @Override
    public void registerListeners() {
        super.registerListeners();
        findViewById(R.id.titleBtnLeftImage).setOnClickListener(this);
        findViewById(R.id.titleBtnRightImage).setOnClickListener(this);
        mTbDC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ToggleButton tbDC = (ToggleButton) v;
                // Switching on restores the last non-stop mode remembered by setDCMode, so a
                // template's start mode survives an off/on tap. Switching off stores
                // emConfModeStop rather than null.
                setDCMode(tbDC.isChecked() ? mEmDCSDefaultStartMode : EmDcsConfMode.emConfModeStop);
            }
        });
    }

    
    
    /**
     * Picks the default entry by platform: when the application's platform check is true it uses
     * index 1 (1024), otherwise index 0 (2048). Bitrate, label and position are kept in step.
     */
    private void setQuality() {
        String[] qualitys = getResources().getStringArray(R.array.quality);
        if (TruetouchApplication.getApplication().isMovisionPlatform()) {
            mVConfQuality = mVConfQualityArr[1];
            vconfQualityTextView.setText(qualitys[1]);
            mQualityPos = 1;
        } else {
            mVConfQuality = mVConfQualityArr[0];
            vconfQualityTextView.setText(qualitys[0]);
            mQualityPos = 0;
        }
    }
    

    /**
     * Fills R.string.meeting_hours with mDuration; with the default the string is filled with "4".
     */
    private void setDuration() {
        vconfDurationTextView.setText(getString(R.string.meeting_hours, "" + mDuration));
    }


    /**
     * These onClick handlers are not attached in registerListeners; each returns at once for a
     * null view.
     */
    public void onClickVconfName(View view) {
        if (view == null) {
            return;
        }
        Bundle bundlei = new Bundle();
        if (vconfNameTextView != null) {
            // The current label, which may be a template name, is handed to the editor as its
            // starting text.
            bundlei.putString("VconfName", vconfNameTextView.getText().toString());
        }
        ActivityUtils.openActivity(this, VConfNameEditUI.class, bundlei, VconfNameRequestCode);
    }

    public void onClickJoinmembers(View view) {
        if (view == null) {
            return;
        }
        // Runs first so template e164 numbers that have since gained a local record are added as
        // moids and show as selected in the picker.
        getMoidByE164();
        Bundle bundlei = new Bundle();
        if (mJoinmembers != null && !mJoinmembers.isEmpty()) {
            // The picker receives the moids as a JSON list, or an empty string when there are
            // none.
            bundlei.putString("moids", GSonListStringLibs.toGson(mJoinmembers));
        } else {
            bundlei.putString("moids", "");
        }
        bundlei.putBoolean("isEditable", true);
        bundlei.putBoolean("isEditableSelf", false);
        bundlei.putBoolean("isCreateVconf", true);
        ActivityUtils.openActivity(this, MemberGridList.class, bundlei, JoinmembersRequstCode);
    }

    
    public void onClickVconfTempl(View view) {
        if (view == null) {
            return;
        }
        Bundle bundlei = new Bundle();
        // The current id, possibly null, is sent so the list can mark the selected template.
        bundlei.putString("VConfTmpltId", mVConfTmpltId);
        bundlei.putBoolean("IsNewPort", true);
        ActivityUtils.openActivity(this, VConfMeetingTmpltListUI.class, bundlei, VconfTmpltRequestCode);
    }

    public void onClickQuality(View view) {
        if (view == null) {
            return;
        }
        Bundle bundlei = new Bundle();
        // This can be Integer.MAX_VALUE when a template bitrate has no matching label.
        bundlei.putInt("QualityPos", mQualityPos);
        ActivityUtils.openActivity(this, VConfMeetingQualityUI.class, bundlei, VconfQualityRequstCode);
    }

    public void onClickDuration(View view) {
        if (view == null) {
            return;
        }
        Bundle bundlei = new Bundle();
        bundlei.putString("Duration", mDuration);
        ActivityUtils.openActivity(this, VConfMeetingDurationUI.class, bundlei, VconfDurationRequstCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// A cancelled child screen leaves every field unchanged.
    	if(resultCode == RESULT_CANCELED) {
    		return;
    	}
        switch (requestCode) {
        case VconfNameRequestCode:// 会议名称
            if (data != null) {
                mVConfName = data.getStringExtra("VconfName");
                // An empty returned name falls back to the nickname default, so the label is never
                // blank after editing.
                if (StringUtils.isNull(mVConfName)) {
                    mVConfName = getString(R.string.vconf_convene_name, new ClientAccountInformation().getNick());
                    vconfNameTextView.setText(mVConfName);
                } else {
                    vconfNameTextView.setText(mVConfName);
                }
            }
            break;
        case VconfQualityRequstCode:// 会议清晰度
            if (data != null) {
                String[] qualitys = getResources().getStringArray(R.array.quality);
                // The position indexes both mVConfQualityArr and R.array.quality; position 1 gives
                // bitrate 1024 and the second label.
                int index = data.getIntExtra("QualityPos", 0);
                mQualityPos = index;
                mVConfQuality = mVConfQualityArr[mQualityPos];
                vconfQualityTextView.setText(qualitys[index]);
            }
            break;
        case VconfDurationRequstCode: // 会议时长
            if (data != null) {
                // The returned string replaces mDuration as is and is only parsed when the
                // conference is built.
                mDuration = data.getStringExtra("Duration");
                setDuration();
            }
            break;
        case VconfTmpltRequestCode: // 会议模板
            if (data != null) {
                mVConfTmpltId = data.getStringExtra("VConfTmpltId");
                // Only a cleared selection is handled here: template fields, member lists, pending
                // lookups, quality and DC row go back to defaults, and the label returns to the
                // hint. A non-empty id is only stored, because the template fields are set only by
                // refershView and refershViewFromNewApi.
                if (StringUtils.isNull(mVConfTmpltId)) {
                    tMTPerNewTemplate = null;
                    tMtComNewTemplate = null;
                    tMTPerTemplate = null;
                    tMTPubTemplate = null;
                    vconfTmpltTextView.setText(R.string.vconf_tmplt_hint);
                    // Restores mVConfName, since a personal template overwrote only the label.
                    vconfNameTextView.setText(mVConfName);
                    setQuality();
                    mJoinmembers.clear();
                    mInviteE164s.clear();
                    mJoinmembersFromTmplt.clear();
                    mE164sFromTmplt.clear();
                    setNames(null);
                    mEmDCSDefaultStartMode = EmDcsConfMode.emConfModeAuto;
                    setDCMode(EmDcsConfMode.emConfModeStop);
                }
            }
            break;
        // Code 277 is handled exactly like the member picker result.
        case 277:
        case JoinmembersRequstCode:// 参加人员
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The picker's list replaces the current selection. Pending template lookups
                    // are kept and can still add members later.
                    mJoinmembers.clear();
                    mInviteE164s.clear();
                    String members = bundle.getString("InviteContacts");
                    List<InvitebundleBean> list = InvitebundleBean.jsonToList(members);
                    // Caps the selection at 191 entries: any list of 192 or more is cut with
                    // subList(0, 191), so 200 picks become 191.
                    if (list != null && list.size() >= 192) {
                        list = list.subList(0, 191);
                    }
                    List<String> names = new ArrayList<String>();
                    List<String> moids = new ArrayList<String>();
                    List<String> e164s = new ArrayList<String>();
                    if (list != null) {
                        for (InvitebundleBean invitebundleBean : list) {
                            // Null entries are skipped. Every other entry adds one name, one moid
                            // and one e164, so the three lists stay the same length.
                            if (invitebundleBean == null) {
                                continue;
                            }
                            names.add(invitebundleBean.name);
                            moids.add(invitebundleBean.moid);
                            e164s.add(invitebundleBean.e164);
                            moidE164Map.put(invitebundleBean.moid, invitebundleBean.e164);
                        }
                    }
                    // moids and e164s grow together, so they are either both empty or both filled.
                    // An empty result leaves the member lists cleared.
                    if (!moids.isEmpty() && !e164s.isEmpty()) {
                        mJoinmembers.addAll(moids);
                        mInviteE164s.addAll(e164s);
                    }
                    // Names are set even when the list is empty, in which case setNames shows the
                    // add-members hint.
                    setNames(names);
                }
            }
            break;
        default:
            break;
        }
    }

    /**
     * Applies an old-API template on the UI thread, so callers on any thread can use it. A
     * personal template replaces the name, label, quality, port, visibility and members. A public
     * template keeps mVConfName and clears members. If the flag and objects match neither case,
     * nothing changes, and this path never touches the DC mode.
     */
    public void refershView(final boolean isPerTmplt, final TMTPerTemplateInfo tMTPerTemplateInfo,
            final TMTPubTemplateInfo tMTPubTemplateInfo) {
        if (mIsFromStructure)
            return;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isPerTmplt && tMTPerTemplateInfo != null) {
                    List<String> e164s = new ArrayList<String>();
                    tMTPerTemplate = tMTPerTemplateInfo;
                    tMTPubTemplate = null;

                    vconfNameTextView.setText(tMTPerTemplateInfo.achName);
                    vconfTmpltTextView.setText(tMTPerTemplateInfo.achName);
                    // getQualityText also sets mVConfQuality and mQualityPos from the template
                    // bitrate.
                    vconfQualityTextView.setText(getQualityText(tMTPerTemplateInfo.dwBitrate));
                    // Applied only while the port row is shown; otherwise the toggle keeps the
                    // fixed platform setting.
                    setVConfPort(tMTPerTemplateInfo.emMeetingType == EmMeetingSafeType.emRestMeetingType_Port);
                    setVconfHidden(tMTPerTemplateInfo.emMeetingSafe == EmMtOpenMode.emMt_Hide);

                    mJoinmembers.clear();
                    mJoinmembersFromTmplt.clear();
                    mE164sFromTmplt.clear();
                    mInviteE164s.clear();
                    // The loop reads at most 192 positions. Skipped self entries still use a
                    // position, so fewer than 192 members can result.
                    if (tMTPerTemplateInfo.dwMemberCount > 0) {    
                        List<String> names = new ArrayList<String>();
                        for (int i = 0; ((i < tMTPerTemplateInfo.atMembers.size()) && (i < 192)); i++) {
                            TMTCreateConfMember tinfo = tMTPerTemplateInfo.atMembers.get(i);
                            // A moid member is always added to mJoinmembers. Without a local
                            // record it is queued in mJoinmembersFromTmplt so getE164ByMoid can
                            // fill its e164 later, and its account also goes into the batch for
                            // queryUserInfoReq.
                            if (tinfo.emAccountType == EmMtAddrType.emAddrMoid) {
                                if (ContactManger.isSelf(tinfo.achAccount)) {
                                    continue;
                                }
                                MemberInfoDao memberInfoDao = new MemberInfoDao();
                                MemberInfo memberInfo = memberInfoDao.queryByMoId(tinfo.achAccount);
                                if (memberInfo == null) {
                                    mJoinmembersFromTmplt.add(tinfo.achAccount);
                                    e164s.add(tinfo.achAccount);
                                    names.add(tinfo.achName);
                                    
                                } else {
                                    mInviteE164s.add(memberInfo.e164);
                                    moidE164Map.put(tinfo.achAccount, memberInfo.e164);
                                    names.add(memberInfo.getDisplayName());
                                }
                                mJoinmembers.add(tinfo.achAccount);
                            } else if (tinfo.emAccountType == EmMtAddrType.emAddrE164) {
                                if (ContactManger.isSelfFromE164(tinfo.achAccount)) {
                                    continue;
                                }
                                MemberInfoDao memberInfoDao = new MemberInfoDao();
                                MemberInfo memberInfo = memberInfoDao.queryByE164(tinfo.achAccount);
                                if (memberInfo == null) {
                                    mE164sFromTmplt.add(tinfo.achAccount);
                                    e164s.add(tinfo.achAccount);
                                    names.add(tinfo.achName);
                                } else {
                                    mJoinmembers.add(memberInfo.moId);
                                    moidE164Map.put(memberInfo.moId, tinfo.achAccount);
                                    names.add(memberInfo.getDisplayName());
                                }
                                mInviteE164s.add(tinfo.achAccount);
                            }
                        }
                        setNames(names);
                        // Unknown accounts are sent in one queryUserInfoReq batch, and the lookup
                        // passes reread the local database for them later.
                        if (!e164s.isEmpty()) {
                            RmtContactLibCtrl.queryUserInfoReq(e164s);
                        }
                    } else {
                        setNames(null);
                    }
                } else if (tMTPubTemplateInfo != null) {
                    tMTPubTemplate = tMTPubTemplateInfo;
                    tMTPerTemplate = null;

                    vconfTmpltTextView.setText(tMTPubTemplateInfo.achName);
                    vconfQualityTextView.setText(getQualityText(tMTPubTemplateInfo.dwBitrate));

                    vconfNameTextView.setText(mVConfName);
                    setVConfPort(tMTPubTemplateInfo.emMeetingType == EmMeetingSafeType.emRestMeetingType_Port);
                    setVconfHidden(tMTPubTemplateInfo.emMeetingSafe == EmMtOpenMode.emMt_Hide);

                    mJoinmembers.clear();
                    mJoinmembersFromTmplt.clear();
                    mE164sFromTmplt.clear();
                    mInviteE164s.clear();
                    setNames(null);
                }
            }
        });
    }


    
    /**
     * Follows the same flow as refershView for the new template types, reading dwIMemberNum and
     * atInviteMembers. It additionally applies the template's data-collaboration attribute through
     * setDCMode.
     */
    public void refershViewFromNewApi(final boolean isPerTmplt, final TMTPersonalNewTemplate tMTPerTemplateInfo,
            final TMTCommonNewTemplate tMTPubTemplateInfo) {
        if (mIsFromStructure)
            return;        
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isPerTmplt && tMTPerTemplateInfo != null) {
                    List<String> e164s = new ArrayList<String>();
                    tMTPerNewTemplate = tMTPerTemplateInfo;
                    tMtComNewTemplate = null;

                    vconfNameTextView.setText(tMTPerTemplateInfo.achName);
                    vconfTmpltTextView.setText(tMTPerTemplateInfo.achName);
                    vconfQualityTextView.setText(getQualityText(tMTPerTemplateInfo.dwBitrate));
                    setVConfPort(tMTPerTemplateInfo.emMeetingtype == EmMeetingSafeType.emRestMeetingType_Port);
                    setVconfHidden(tMTPerTemplateInfo.emSafeConf == EmMtOpenMode.emMt_Hide);
                    // A null tDCSAttr leaves DC off with mEmDCSMode null. A start mode also
                    // becomes the mode restored by the DC toggle.
                    setDCMode(tMTPerTemplateInfo.tDCSAttr);

                    mJoinmembers.clear();
                    mJoinmembersFromTmplt.clear();
                    mE164sFromTmplt.clear();
                    mInviteE164s.clear();
                    if (tMTPerTemplateInfo.dwIMemberNum > 0) {
                        List<String> names = new ArrayList<String>();
                        for (int i = 0; ((i < tMTPerTemplateInfo.atInviteMembers.size()) && (i < 192)); i++) {
                            TMTInviteMember tinfo = tMTPerTemplateInfo.atInviteMembers.get(i);
                            // Members are split between mJoinmembers, mInviteE164s and the pending
                            // lists the same way as in refershView.
                            if (tinfo.emAccountType == EmMtAddrType.emAddrMoid) {
                                if (ContactManger.isSelf(tinfo.achAccount)) {
                                    continue;
                                }


                                MemberInfoDao memberInfoDao = new MemberInfoDao();
                                MemberInfo memberInfo = memberInfoDao.queryByMoId(tinfo.achAccount);
                                if (memberInfo == null) {
                                    mJoinmembersFromTmplt.add(tinfo.achAccount);
                                    e164s.add(tinfo.achAccount);
                                    names.add(tinfo.achName);
                                } else {
                                    mInviteE164s.add(memberInfo.e164);
                                    moidE164Map.put(tinfo.achAccount, memberInfo.e164);
                                    names.add(memberInfo.getDisplayName());
                                }
                                mJoinmembers.add(tinfo.achAccount);
                                
                            } else if (tinfo.emAccountType == EmMtAddrType.emAddrE164) {
                                if (ContactManger.isSelfFromE164(tinfo.achAccount)) {
                                    continue;
                                }
                                MemberInfoDao memberInfoDao = new MemberInfoDao();
                                MemberInfo memberInfo = memberInfoDao.queryByE164(tinfo.achAccount);
                                if (memberInfo == null) {
                                    mE164sFromTmplt.add(tinfo.achAccount);
                                    e164s.add(tinfo.achAccount);
                                    names.add(tinfo.achName);
                                } else {
                                    mJoinmembers.add(memberInfo.moId);
                                    moidE164Map.put(memberInfo.moId, tinfo.achAccount);
                                    names.add(memberInfo.getDisplayName());
                                }
                                mInviteE164s.add(tinfo.achAccount);
                            }
                        }
                        setNames(names);
                        if (!e164s.isEmpty()) {
                            RmtContactLibCtrl.queryUserInfoReq(e164s);
                        }
                    } else {
                        setNames(null);
                    }
                } else if (tMTPubTemplateInfo != null) {
                    tMtComNewTemplate = tMTPubTemplateInfo;
                    tMTPerNewTemplate = null;

                    vconfTmpltTextView.setText(tMTPubTemplateInfo.achName);
                    vconfQualityTextView.setText(getQualityText(tMTPubTemplateInfo.dwBitrate));

                    vconfNameTextView.setText(mVConfName);
                    setVConfPort(tMTPubTemplateInfo.emMeetingtype == EmMeetingSafeType.emRestMeetingType_Port);
                    setVconfHidden(tMTPubTemplateInfo.emSafeConf == EmMtOpenMode.emMt_Hide);
                    setDCMode(tMTPubTemplateInfo.tDCSAttr);

                    mJoinmembers.clear();
                    mJoinmembersFromTmplt.clear();
                    mE164sFromTmplt.clear();
                    mInviteE164s.clear();
                    setNames(null);
                }
            }
        });        
    }
    
    /**
     * Templates can set the port toggle only while the row is visible, so fixed settings chosen by
     * isPortBtnVisibility are not overwritten.
     */
    private void setVConfPort(boolean add) {
        if (enablePortMedia) {
            mVConfPortSbtn.setChecked(add);
        }
    }

    /**
     * Decides the port row from the account. Port media off, or media-only support, hides it
     * unchecked; port-only support hides it checked. Any other support type shows it, checked
     * unless the platform check used in setQuality is true. Returns true only in that last,
     * user-editable case.
     */
    private boolean isPortBtnVisibility() {
        if (new ClientAccountInformation().getEnablePortMedia()) {
            int emSupportConfType = new ClientAccountInformation().getEmSupportConfType();
            // getEmSupportConfType returns an int that is compared with enum ordinals, so the
            // order of the EmPltSupportConfType constants must not change.
            if (emSupportConfType == EmPltSupportConfType.emSupportMediaConf.ordinal()) {
                mVConfPortLayout.setVisibility(View.GONE);
                mVConfPortSbtn.setChecked(false);
                return false;
            } else if (emSupportConfType == EmPltSupportConfType.emSupportPortConf.ordinal()) {
                mVConfPortLayout.setVisibility(View.GONE);
                mVConfPortSbtn.setChecked(true);
                return false;
            } else {
                mVConfPortLayout.setVisibility(View.VISIBLE);
                if(TruetouchApplication.getApplication().isMovisionPlatform()){
                    mVConfPortSbtn.setChecked(false);
                }else {
                    mVConfPortSbtn.setChecked(true);
                }
                
                return true;
            }
        } else {
            mVConfPortLayout.setVisibility(View.GONE);
            mVConfPortSbtn.setChecked(false);
            return false;
        }
    }

    private void setVconfHidden(boolean hide) {
        // Checked means hidden; pupConveneVConfDilaog inverts it into vconfIsVisible.
        mVconfIsVisible.setChecked(hide);
    }

    /**
     * Maps a bitrate to its label and stores it in mVConfQuality, setting mQualityPos on the way.
     * For 256 it returns the third label with position 2. For 512 nothing matches, so the position
     * becomes Integer.MAX_VALUE and the text is "512kbps".
     */
    private CharSequence getQualityText(int bitrate) {
        mVConfQuality = bitrate;
        String[] qualitys = getResources().getStringArray(R.array.quality);
        CharSequence text = null;
        for (int i = 0; i < mVConfQualityArr.length && i < qualitys.length; i++) {
            if (bitrate == mVConfQualityArr[i]) {
                mQualityPos = i;
                return qualitys[i];
            }
        }
        mQualityPos = Integer.MAX_VALUE;
        text = mVConfQuality + "kbps";
        return text;
    }

    /**
     * <功能描述> 设置会商模式描述
     * 
     * @param tmtDcsAttribute
     */
    private void setDCMode(TMTDCSAttribute tmtDcsAttribute) {
        if (!mIsRight4DC) {
            mEmDCSMode = null;
            mLlDC.setVisibility(View.GONE);
            return;
        }
        mLlDC.setVisibility(View.VISIBLE);
        // A null attribute unchecks the toggle and nulls mEmDCSMode but keeps the remembered start
        // mode.
        if (tmtDcsAttribute == null) {
            mEmDCSMode = null;
            mTbDC.setChecked(false);
            return;
        }
        setDCMode(tmtDcsAttribute.emDCSMode);
    }
    
    /**
     * Stores the mode and mirrors it in the toggle, which is checked for any mode other than null
     * and emConfModeStop. A non-stop mode is also remembered as the start mode, so after a
     * template sets mode M, turning DC off and on again gives M.
     */
    private void setDCMode(EmDcsConfMode emdcsMode) {
        if (!mIsRight4DC) {
            mEmDCSMode = null;
            mLlDC.setVisibility(View.GONE);
            return;
        }
        mLlDC.setVisibility(View.VISIBLE);
        if (emdcsMode != null &&
                emdcsMode != EmDcsConfMode.emConfModeStop)
            mEmDCSDefaultStartMode = emdcsMode;
        this.mEmDCSMode = emdcsMode;
        mTbDC.setChecked(emdcsMode != null && emdcsMode != EmDcsConfMode.emConfModeStop);
    }
    

    /**
     * The left button goes back. The right button stops if VConferenceManager reports the
     * conference as unavailable.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titleBtnLeftImage:
            onBackPressed();
            break;
        case R.id.titleBtnRightImage:
            if (!VConferenceManager.isAvailableVCconf(true, false, true, false))
                break;
            if (!mIsFromStructure) {
                // Template moids resolved since loading get their e164, and template e164s get
                // their moid, before the conference is built. This pass runs only when the member
                // rows are in use.
                getE164ByMoid();
                getMoidByE164();
            }
            // The dialog opens in both cases; with mIsFromStructure set, members are whatever
            // mJoinmembers already holds.
            pupConveneVConfDilaog();
            break;
        default:
            break;
        }
    }

    /**
     * <功能描述> MOID转E164
     * 
     */
    public void getE164ByMoid() {
        // Rereads the local database for each pending template moid and records its e164 when
        // found. The pending list is then cleared, so moids still unknown are not tried again and
        // stay in mJoinmembers without an e164.
        for (String moid : mJoinmembersFromTmplt) {
            MemberInfoDao memberInfoDao = new MemberInfoDao();
            MemberInfo memberInfo = memberInfoDao.queryByMoId(moid);
            if (memberInfo != null && memberInfo.e164 != null) {
                mInviteE164s.add(memberInfo.e164);
                moidE164Map.put(moid, memberInfo.e164);
            }
        }
        mJoinmembersFromTmplt.clear();
    }

    /**
     * <功能描述> E164转MOID
     * 
     */
    public void getMoidByE164() {
        // Does the same for pending e164 numbers, where a found record adds its moid to
        // mJoinmembers. Unfound numbers leave the pending list and remain only in mInviteE164s.
        // Clearing also stops the calls from onClickJoinmembers and onClick from adding the same
        // moid twice.
        for (String e164 : mE164sFromTmplt) {
            MemberInfoDao memberInfoDao = new MemberInfoDao();
            MemberInfo memberInfo = memberInfoDao.queryByE164(e164);
            if (memberInfo != null && memberInfo.moId != null) {
                mJoinmembers.add(memberInfo.moId);
                moidE164Map.put(memberInfo.moId, e164);
            }
        }
        mE164sFromTmplt.clear();
    }
    
    private void setNames(List<String> names) {
        // Joins the names with ";" and skips entries StringUtils.isNull flags, so ["A", "B"] shows
        // "A;B". A null or empty list shows the add-members hint.
        if (names != null && !names.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < names.size(); i++) {
                if (StringUtils.isNull(names.get(i))) {
                	continue;
                }
                if (sb.length() > 0)
                    sb.append(";");
				sb.append(names.get(i));
            }
            vconfJoinMembersTextView.setText(sb.toString().trim());
        } else {
            vconfJoinMembersTextView.setText(getString(R.string.vconf_add_members));
        }
    }

    /**
     * <功能描述> 选择会议时长的弹出框
     */
    private void pupTimeSelector() {
        // Replaces any shown dialog fragment with a picker over R.array.times_1248 starting at
        // mDuration. An empty selection shows a toast and keeps the old duration; otherwise the
        // value is stored and the label updated in the same format as setDuration.
        dismissAllDialogFragment();
        TimeNumberSelectorPickerFragment fragment = null;
        fragment = new TimeNumberSelectorPickerFragment(getString(R.string.meet_duration_title), String.valueOf(mDuration),
                R.array.times_1248, new TimeNumberSelectorPickerFragment.OnDateChangedFinishedListener() {

                    @Override
                    public void onValueChangeFinished(NumberPickerText p, String currValue) {
                        if (StringUtils.isNull(currValue)) {
                            VConfCreateEditUI.this.showShortToast(R.string.selecttime_failed);

                        } else {
                            mDuration = currValue;
                            vconfDurationTextView.setText(getString(R.string.meeting_hours, "" + currValue));
                        }
                    }
                });
        setDialogFragment(fragment, "TimeSelector", true);
        
    }


    /**
     * <功能描述> 选择 音频会议 和 视频会议
     */
    private void pupConveneVConfDilaog() {
        closeAllDialogFragment();

        String summaryMsg = "";
        // On a non-WiFi connection the dialog shows an extra notice; on WiFi the summary stays
        // empty.
        if (!NetWorkUtils.isWiFi(VConfCreateEditUI.this)) {
            summaryMsg = getString(R.string.vconf_chooseJoinWay_3GInfo_normal);
        }

        // Only moids are sent as members, each as an emAddrMoid TMtAddr, and empty entries are
        // skipped.
        List<TMtAddr> tMtList = new ArrayList<TMtAddr>();
        if (!mJoinmembers.isEmpty()) {
            for (String item : mJoinmembers) {
                if (StringUtils.isNull(item)) {
                    continue;
                }
                TMtAddr tmmtaddr = new TMtAddr(EmMtAddrType.emAddrMoid, null, item);
                tMtList.add(tmmtaddr);
            }
        }
        // A new parameter is built each time the dialog opens and is shared by both buttons, so
        // edits made while it is open are not included. The name comes from the label, so a
        // personal template's name is used.
        final VConfCreateParam vConfCreateParam = new VConfCreateParam();
        vConfCreateParam.achName = vconfNameTextView.getText().toString();
        vConfCreateParam.tMtList = tMtList;
        vConfCreateParam.dwBitrate = mVConfQuality;
        vConfCreateParam.dwDuration = Integer.parseInt(mDuration);
        vConfCreateParam.isPort = mVConfPortSbtn.isChecked();
        vConfCreateParam.tMTPerTemplate = tMTPerTemplate;
        vConfCreateParam.tMTPubTemplate = tMTPubTemplate;
        vConfCreateParam.tmtPersonalNewTemplate = tMTPerNewTemplate;
        vConfCreateParam.tmtCommonNewTemplate = tMtComNewTemplate;
        vConfCreateParam.vconfIsVisible = !mVconfIsVisible.isChecked();
        // Without DC rights no mode is sent, whatever mEmDCSMode holds.
        vConfCreateParam.emDcsConfMode = mIsRight4DC ? mEmDCSMode : null;

        // Rechecks availability with the five-argument check and rejects templates using SM1 or
        // SM4 encryption with a toast. If the configured call rate counts as audio-only, it opens
        // the audio UI while isAudio stays false.
        View.OnClickListener videolistener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                closeCurrDialogFragment();
                if (!VConferenceManager.isAvailableVCconf(true, false, true, false, false)) {
                    return;
                }
                if (isSecretAlgorithm(vConfCreateParam)) {
                    // 国密加密，不支持国密算法
                    PcToastUtil.Instance().showCustomShortToast(getString(R.string.vconf_not_support_sm));
                    return;
                }
                vConfCreateParam.isAudio = false;
                if (VConferenceManager.isAudioCallRate(VConferenceManager.confCallRete(getApplicationContext()))) {
                    // 为纯音频会议
                    VConferenceManager.createVConf2OpenAudioUI(VConfCreateEditUI.this, vConfCreateParam);
                } else {
                    // 为视频会议
                    VConferenceManager.createVConf2OpenVideoUI(VConfCreateEditUI.this, vConfCreateParam);
                }
            }
        };

        // Runs the same checks, then always marks the conference as audio and opens the audio UI.
        View.OnClickListener audiolistener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                closeCurrDialogFragment();
                if (!VConferenceManager.isAvailableVCconf(true, false, true, false, false)) {
                    return;
                }
                if (isSecretAlgorithm(vConfCreateParam)) {
                    // 国密加密，不支持国密算法
                    PcToastUtil.Instance().showCustomShortToast(getString(R.string.vconf_not_support_sm));
                    return;
                }
                vConfCreateParam.isAudio = true;
                VConferenceManager.createVConf2OpenAudioUI(VConfCreateEditUI.this, vConfCreateParam);
            }
        };
        // The listener order, video then audio, must match the first two items of
        // R.array.vconf_convene_way. The third dialog type is the cancel item, which has no
        // listener.
        PcEmDialogType[] dialogTypes = {PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel};
        View.OnClickListener[] onItemsClickListener = {videolistener, audiolistener};

        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(),
                "pupConveneVConfDilaog", onItemsClickListener, null, R.array.vconf_convene_way, null, dialogTypes, "",
                summaryMsg), "pupConveneVConfDilaog", true);
    }

    /**
     * <功能描述> 判断召开会议的参数 是否有国密算法
     *
     * @param vConfCreateParam
     */
    public boolean isSecretAlgorithm(VConfCreateParam vConfCreateParam) {
        // Reads the encryption type of whichever templates are set, with later checks overriding
        // earlier ones: common new, then personal new, then public, then personal old. With no
        // template the type stays -1 and the result is false; a lone public template with emSM4
        // gives true.
        if (null == vConfCreateParam)
            return false;

        int type = -1;
        if (vConfCreateParam.tMTPerTemplate != null) {
            // Values from different enum types are compared by ordinal, so EmEncryptArithmetic's
            // constant order must line up with the template types.
            type = vConfCreateParam.tMTPerTemplate.emEncryptedType.ordinal();
        }
        if (vConfCreateParam.tMTPubTemplate != null) {
            type = vConfCreateParam.tMTPubTemplate.emEncryptedType.ordinal();
        }
        if (vConfCreateParam.tmtPersonalNewTemplate != null) {
            type = vConfCreateParam.tmtPersonalNewTemplate.emEncryptedtype.ordinal();
        }
        if (vConfCreateParam.tmtCommonNewTemplate != null) {
            type = vConfCreateParam.tmtCommonNewTemplate.emEncryptedtype.ordinal();
        }
        return type == EmEncryptArithmetic.emSM1.ordinal() || type == EmEncryptArithmetic.emSM4.ordinal();
    }
}
