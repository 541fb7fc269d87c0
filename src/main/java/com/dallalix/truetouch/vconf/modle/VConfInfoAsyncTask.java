/*
 * Builds the ordered list of grid tiles for the conference member view on a background thread,
 * then hands it to a TaskListener on the main thread. onPreExecute fixes whether the WebRTC path
 * is used and, if so, snapshots the sorted conferee list. doInBackground reads the login mode and
 * the user's own identifiers, turns each conferee or terminal entry into a VConfGridItem filled in
 * from the local member store, and orders the items so that the sender, or the chairman and then
 * the sender, come first. On the non-WebRTC path it may append synthetic tiles for the local user,
 * identified by viewType, and for chairmen it pads the list to a multiple of four.
 */
package com.dallalix.truetouch.vconf.modle;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.dallalix.kdv.mt.mtapi.bean.TMTEntityInfo;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.vconf.bean.VConfGridItem;
import com.dallalix.truetouch.vconf.constant.EmMtType;
import com.dallalix.truetouch.vconf.controller.VConfInfoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class VConfInfoAsyncTask extends AsyncTask<String,String, List<VConfGridItem>> {


    /**
     * Receives the finished list in onPostExecute; it is dereferenced without a check, so it must
     * be non-null.
     */
    private TaskListener mListener;
    /**
     * Member-count limit for the grid; the checks use strict greater-than, so exactly 24 members
     * still take the normal chairman branch.
     */
    private final int MAX_CONF_NUM = 24;//会场显示数目
    /**
     * When true, a list over MAX_CONF_NUM is cut to MAX_CONF_NUM with a single viewType 6 tile
     * appended; when false, a chairman's list keeps every member and gets the viewType 1 and 2
     * tiles instead.
     */
    private boolean isfiltered;
    private boolean isH323Modle;
    private String myMoid;
    /**
     * Compared against each WebRTC conferee's E164 and copied into every synthetic tile; in H.323
     * mode it equals myMoid.
     */
    private String myE164;
    private boolean mIsWebRtcPro;
    /**
     * Taken on the main thread in onPreExecute, so doInBackground iterates a list obtained before
     * the background work started.
     */
    private List<WebRtcManager.Conferee> mWebRtcSortedConferees;

    public VConfInfoAsyncTask(TaskListener listener) {
        mListener = listener;
    }

    /**
     * Above Honeycomb the task runs on the supplied executor; on older devices it falls back to
     * AsyncTask's default execute and aExecutor is not used.
     */
    public void execute(Executor aExecutor, String... args) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(aExecutor, args);
        } else {
            super.execute(args);
        }
    }

    /**
     * In H.323 mode both moid and E164 come from the H.323 account's E164, read with an empty
     * default; otherwise they are read separately from the standard account.
     */
    private void initData() {
        isH323Modle = TruetouchApplication.getApplication().currLoginModle() == EmModle.customH323;
        if(isH323Modle) {
            ClientAccountInformationH323 accountInformationH323 = new ClientAccountInformationH323();
            myMoid = myE164 = accountInformationH323.getE164("");
        }else{
            ClientAccountInformation accountInformation = new ClientAccountInformation();
            myMoid = accountInformation.getMoid();
            myE164 = accountInformation.getE164();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Read before doInBackground, so the branch taken and the conferee snapshot stay fixed for
        // the whole run.
        mIsWebRtcPro = WebRtcSurfaceManager.isWebRtcPro();
        if (mIsWebRtcPro) {
            mWebRtcSortedConferees = WebRtcSurfaceManager.getInstance().getSortedConferees();
        }
    }

    @Override
    protected List<VConfGridItem> doInBackground(String... strings) {
        // Must come first, because isH323Modle, myE164 and myMoid are read while items are built.
        initData();
        List<VConfGridItem> members = new ArrayList<>();
        if (mIsWebRtcPro) {
            if (mWebRtcSortedConferees != null && !mWebRtcSortedConferees.isEmpty()) {
                // Holds the most recently seen assistant-stream sender, which is kept out of the
                // normal order until the loop ends.
                VConfGridItem sender = null;
                MemberInfoDao infoDao = new MemberInfoDao();
                for (WebRtcManager.Conferee c : mWebRtcSortedConferees) {
                    // The display name falls back from alias to E164 to email, and ends as an
                    // empty string when all three are empty.
                    String name = !TextUtils.isEmpty(c.getAlias()) ? c.getAlias()
                            : (!TextUtils.isEmpty(c.getE164()) ? c.getE164()
                            : (!TextUtils.isEmpty(c.getEmail()) ? c.getEmail() : ""));
                    VConfGridItem item = new VConfGridItem();
                    // moid starts as the E164 and is replaced by the stored MoId when the member
                    // store has a match.
                    item.moid = c.getE164();
                    item.e164 = c.getE164();
                    item.byTerNo = c.getTerId();
                    item.byMcuNo = c.getMcuId();
                    item.isH323 = isH323Modle;
                    item.name = name;
                    item.onlineSatus = EmStateLocal.online.ordinal();
                    item.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                    item.viewType = 0;
                    // A conferee is a dual sender if it sends the assistant stream, or if its E164
                    // matches the local user's and local sharing is active.
                    item.dualSender = (c.isSendingAssStream()||(myE164.equals(c.getE164()) && VConferenceManager.isShareSending()));
                    // On a miss, an account-info request goes out for a non-empty E164 so that a
                    // later run can find the member; this run keeps the fallback name, moid and
                    // online state.
                    MemberInfo mInfo = infoDao.queryByE164(c.getE164());
                    if (mInfo == null) {
                        if (!TextUtils.isEmpty(c.getE164())) {
                            RmtContactLibCtrl.getAccountInfoReq(c.getE164()); // 发请求查询
                        }
                    } else {
                        item.moid = mInfo.getMoId();
                        item.portraitUrl = mInfo.getPortrait64();
                        item.onlineSatus = ContactStateManager.getMaxState(mInfo.getJid());
                    }
                    // Only one sender is held back. A later sender pushes the earlier one into the
                    // list at its current position. Example: A(sender), B, C(sender) gives [B, A]
                    // inside the loop, then C is put at the front, giving [C, B, A].
                    if (item.dualSender){
                        if (sender != null) {
                            members.add(sender);
                        }
                        sender = item;
                    } else {
                        members.add(item);
                    }
                }
                if (sender != null){
                    members.add(0, sender);
                }
            }
            VConfInfoUI.isClickDelete = false ;
        } else {
            // members2 collects phone members so they can be sorted on their own and appended
            // after every other member.
            List<VConfGridItem> members2 = new ArrayList<>();
            List<TMTEntityInfo> list = VConferenceManager.getTMtInfoList() ;

            VConfGridItem chairmanGriItemTemp = null ;
            VConfGridItem dualStreamGriItemTemp = null ;
            if(list!=null && !list.isEmpty()){
                MemberInfoDao mMemberInfoDao = null;
                for (int i = 0 ; i< list.size();i++){
                    TMTEntityInfo mItem = list.get(i);
                    // Null entries and entries without alias data are skipped entirely.
                    if(mItem==null || mItem.tMtAlias==null){
                        continue;
                    }
                    String e164 = mItem.tMtAlias.getAliasE164();
                    VConfGridItem mConfGriItem = new VConfGridItem();
                    mConfGriItem.moid = e164;
                    mConfGriItem.e164 = e164;
                    mConfGriItem.byTerNo = mItem.dwTerId;
                    mConfGriItem.byMcuNo = mItem.dwMcuId ;
                    mConfGriItem.isH323 = isH323Modle;
                    mConfGriItem.name = mItem.tMtAlias.getAlias();
                    mConfGriItem.alias = mItem.tMtAlias.getTMtAlias() ;
                    mConfGriItem.onlineSatus = EmStateLocal.online.ordinal() ;
                    mConfGriItem.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                    mConfGriItem.viewType = 0 ;
                    // The terminal type is compared by its string form; a phone-type entry becomes
                    // a telephone member.
                    if(StringUtils.equals(mItem.emMtType.toString(), EmMtType.EmMt_Type_PHONE.toString())){//是否电话成员
                        mConfGriItem.memberType = EmMtMemberType.EM_MEMBER_TELEPHONE;
                    }

                    // Phone members skip the member-store lookup and the label, chairman and
                    // dual-stream checks, so they never carry the chairMan or dualSender flags.
                    if(mConfGriItem.memberType==EmMtMemberType.EM_MEMBER_TELEPHONE || mConfGriItem.memberType==EmMtMemberType.EM_MEMBER_FXO){
                        mConfGriItem.phoneMan = true;//标记是电话成员
                        members2.add(mConfGriItem) ;
                    }else{
                        mConfGriItem.phoneMan = false ;
                        // The member-store lookup and the account-info request happen only outside
                        // H.323 mode; the DAO is created on the first non-phone entry and reused
                        // after that.
                        if(!isH323Modle) {
                            if (mMemberInfoDao == null) {
                                mMemberInfoDao = new MemberInfoDao();
                            }
                            MemberInfo mMemberInfo = null;
                            if (!isH323Modle) {
                                mMemberInfo = mMemberInfoDao.queryByE164(e164);
                            }

                            if (mMemberInfo != null) {
                                mConfGriItem.moid = mMemberInfo.getMoId();
                                mConfGriItem.portraitUrl = mMemberInfo.getPortrait64();
                                mConfGriItem.onlineSatus = ContactStateManager.getMaxState(mMemberInfo.getJid()); //使用在线状态工具类
                            } else if (!StringUtils.isNull(e164)) {
                                RmtContactLibCtrl.getAccountInfoReq(e164);//发请求查询
                            }
                        }
                        // An entry with no E164 whose terminal number matches mLabelAssign.terNo
                        // is taken as the local terminal and given myE164.
                        if(StringUtils.isNull(mConfGriItem.e164)
                                && VConferenceManager.mLabelAssign!=null
                                && mConfGriItem.byTerNo == VConferenceManager.mLabelAssign.terNo){
                            mConfGriItem.e164 = myE164 ;
                        }
                        // Only the first entry that matches the chairman's terminal id is flagged;
                        // later matches stay plain members.
                        if(chairmanGriItemTemp==null
                                && VConferenceManager.getChairMan()!=null
                                && VConferenceManager.getChairMan().dwTerId==mConfGriItem.byTerNo){
                            mConfGriItem.chairMan = true ;
                            chairmanGriItemTemp = mConfGriItem ;
                        }else{
                            mConfGriItem.chairMan = false ;
                        }
                        // Every matching entry is flagged as a dual sender, and the last match
                        // becomes dualStreamGriItemTemp.
                        if(VConferenceManager.dualStreamMan!=null && mConfGriItem.byTerNo == VConferenceManager.dualStreamMan.dwTerId){
                            mConfGriItem.dualSender = true ;
                            dualStreamGriItemTemp = mConfGriItem ;
                        }else{
                            mConfGriItem.dualSender = false ;
                        }
                        // The chairman and the sender are left out here so they can be placed at
                        // the front after sorting; contains depends on VConfGridItem's equals.
                        if(!mConfGriItem.chairMan && !mConfGriItem.dualSender && !members.contains(mConfGriItem)) {
                            members.add(mConfGriItem);
                        }
                    }
                }
            }
            if(!members.isEmpty()){
                // Uses VConfGridItem's natural ordering.
                Collections.sort(members);
            }
            if(!members2.isEmpty()){
                Collections.sort(members2);
                members.addAll(members2);
            }
            // The sender goes to index 0 first and the chairman after it, giving chairman, sender,
            // sorted members, sorted phones. An item that is both chairman and sender is inserted
            // once, because the contains check skips the second insert.
            if(dualStreamGriItemTemp!=null && !members.contains(dualStreamGriItemTemp)){
                members.add(0,dualStreamGriItemTemp);
            }
            if(chairmanGriItemTemp!=null && !members.contains(chairmanGriItemTemp)){
                members.add(0,chairmanGriItemTemp);
            }
            // The delete-click flag is cleared when the list has at most one tile, and it is
            // cleared again below for non-chairmen.
            if (members.isEmpty() || members.size() == 1) {
                VConfInfoUI.isClickDelete = false ;
            }
            // Used as the name of every synthetic tile added below.
            String nick = "";
            if(isH323Modle){
                nick = new ClientAccountInformationH323().getAlias("");
			} else {
				nick = new ClientAccountInformation().getNick();
			}
            // A non-chairman gets an extra tile only when the list is over the limit and
            // isfiltered is set, and never gets padding.
            if (!VConferenceManager.isChairMan()){ //不是主席才有
                // Example: 30 members with isfiltered set keep the first 24 plus one viewType 6
                // tile, 25 tiles in all.
                if (members.size() > MAX_CONF_NUM && isfiltered){ // 保留满24个会场
                    members = members.subList(0,MAX_CONF_NUM);
                    VConfGridItem lastItem2 = new VConfGridItem();
                    lastItem2.alias = null;
                    lastItem2.e164 = myE164;
                    lastItem2.name = nick;
                    lastItem2.isH323 = isH323Modle;
                    // The suffixes "1", "2" and "3" give each kind of synthetic tile a moid that
                    // differs from the user's real moid and from the other kinds.
                    lastItem2.moid = myMoid + "2";
                    lastItem2.onlineSatus = EmStateLocal.online.ordinal() ;
                    lastItem2.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                    lastItem2.viewType = 6;
                    members.add(lastItem2);

                }
                VConfInfoUI.isClickDelete = false ;
            } else {
                // A chairman with 2 to 24 members gets a viewType 1 tile and a viewType 2 tile
                // appended.
                if (members.size() > 1 && members.size() <= MAX_CONF_NUM) {
                    VConfGridItem lastItem1 = new VConfGridItem();
                    lastItem1.alias = null;
                    lastItem1.name = nick;
                    lastItem1.e164 = myE164;
                    lastItem1.isH323 = isH323Modle;
                    lastItem1.moid = myMoid + "1";
                    lastItem1.onlineSatus = EmStateLocal.online.ordinal() ;
                    lastItem1.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                    lastItem1.viewType = 1;
                    members.add(lastItem1);

                    VConfGridItem lastItem2 = new VConfGridItem();
                    lastItem2.alias = null;

                    lastItem2.e164 = myE164;
                    lastItem2.name = nick;
                    lastItem2.isH323 = isH323Modle;
                    lastItem2.moid = myMoid +"2";
                    lastItem2.onlineSatus = EmStateLocal.online.ordinal() ;
                    lastItem2.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                    lastItem2.viewType = 2;
                    members.add(lastItem2);
                } else if (members.size() > MAX_CONF_NUM){//超过满24个显示选看
                    if(isfiltered) {//满24,默认不显示+号
                        members = members.subList(0,MAX_CONF_NUM); // 保留满24个会场
                        VConfGridItem lastItem2 = new VConfGridItem();
                        lastItem2.alias = null;
                        lastItem2.e164 = myE164;
                        lastItem2.name = nick;
                        lastItem2.isH323 = isH323Modle;
                        lastItem2.moid = myMoid +"2";
                        lastItem2.onlineSatus = EmStateLocal.online.ordinal() ;
                        lastItem2.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                        lastItem2.viewType = 6;
                        members.add(lastItem2);
                    } else {
                        // 加一个+号
                        VConfGridItem lastItem1 = new VConfGridItem();
                        lastItem1.alias = null;
                        lastItem1.name = nick;
                        lastItem1.e164 = myE164;
                        lastItem1.isH323 = isH323Modle;
                        lastItem1.moid = myMoid +"1";
                        lastItem1.onlineSatus = EmStateLocal.online.ordinal() ;
                        lastItem1.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                        lastItem1.viewType = 1;
                        members.add(lastItem1);
                        VConfGridItem lastItem2 = new VConfGridItem();
                        lastItem2.alias = null;

                        lastItem2.e164 = myE164;
                        lastItem2.name = nick;
                        lastItem2.isH323 = isH323Modle;
                        lastItem2.moid = myMoid +"2";
                        lastItem2.onlineSatus = EmStateLocal.online.ordinal() ;
                        lastItem2.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                        lastItem2.viewType = 2;
                        members.add(lastItem2);
                    }
                } else {
                    //添加最后一个点位（+）
                    VConfGridItem lastItem1 = new VConfGridItem();
                    lastItem1.alias = null;
                    lastItem1.isH323 = isH323Modle;
                    lastItem1.e164 = myE164;
                    lastItem1.name = nick;
                    lastItem1.moid = myMoid +"1";
                    lastItem1.onlineSatus = EmStateLocal.online.ordinal() ;
                    lastItem1.memberType = EmMtMemberType.EM_MEMBER_IM_ID;
                    lastItem1.viewType = 1;
                    members.add(lastItem1);
                }
                // Pads the chairman's grid to a full row of four. Example: 5 members plus 2 tiles
                // makes 7, surplus 3, one viewType 3 tile makes 8. An empty list gets 1 tile plus
                // 3 padding tiles, making 4.
                int surplus = members.size() % 4;
                if (surplus != 0) {
                    //用空位补齐
                    for (int i = 0; i < 4 - surplus; i++) {
                        VConfGridItem lastItem3 = new VConfGridItem();
                        lastItem3.alias = null;
                        lastItem3.e164 = myE164;
                        lastItem3.name = nick;
                        lastItem3.isH323 = isH323Modle;
                        lastItem3.moid = myMoid +"3";
                        lastItem3.onlineSatus = EmStateLocal.online.ordinal() ;
                        lastItem3.memberType = EmMtMemberType.EM_MEMBER_IM_ID;

                        lastItem3.viewType = 3;
                        members.add(lastItem3);
                    }
                }
            }
        }

        return members ;
    }

    @Override
    protected void onPostExecute(List<VConfGridItem> vConfGridItems) {
        // Runs on the main thread and passes the list unchanged, including any subList view
        // created by truncation.
        mListener.getData(vConfGridItems);
    }
}
