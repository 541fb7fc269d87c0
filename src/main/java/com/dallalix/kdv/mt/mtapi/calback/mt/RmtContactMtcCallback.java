/*
 * Turns the platform's REST answers about users into stored member records and screen updates.
 * Each parse method checks MainParam.dwErrorID against 1000, directly or through isOk, and reads
 * AssParam into a bean. Users then go to saveAndCreateContacts or saveMemberInfo, which write
 * department and MemberInfo rows through the DAOs before any screen sees them. Screens are looked
 * up through AppGlobal when the answer arrives: a search answer with no search screen is dropped,
 * while user and account answers are stored whether or not a screen is open. Parse errors are
 * swallowed, and search screens still get an update with total 0 and an empty list.
 */
package com.dallalix.kdv.mt.mtapi.calback.mt;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.bean.TMTWBParseKedaQueryUsers;
import com.dallalix.kdv.mt.mtapi.bean.TMTWbParseKedaDept;
import com.dallalix.kdv.mt.mtapi.bean.TMTWbParseKedaEntUser;
import com.dallalix.kdv.mt.mtapi.bean.TMTWbParseKedaEntUsers;
import com.dallalix.kdv.mt.mtapi.bean.TMTWbParseKedaSearchUsers;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.controller.ContactDetailsUI;
import com.dallalix.truetouch.contact.controller.ContactSearchListUI;
import com.dallalix.truetouch.contact.controller.MyProfileExtnumUI;
import com.dallalix.truetouch.contact.controller.MyProfileIntroduceUI;
import com.dallalix.truetouch.contact.controller.MyProfileMoblePhoneUI;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.DepartmentDao;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.settings.SetMyProfileExtUI;
import com.dallalix.truetouch.settings.SetMyProfileIntroduceUI;
import com.dallalix.truetouch.settings.SetMyProfileMobilePhoneUI;
import com.dallalix.truetouch.settings.SetMyProfileNickNameUI;
import com.dallalix.truetouch.ui.ScreenShotUI;
import com.pc.utils.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 平台用户查询回调: 搜索用户 (按字符串 / 按条件), 查询账号信息
 */
public class RmtContactMtcCallback {

    /**
     * 按字符串搜索用户 (RestUserListByStr_Rsp): AssParam 为 TMTWbParseKedaSearchUsers
     */
    public static void parseRestUserListByStrRsp(JSONObject bodyJson) {
        // The screen is fetched before parsing, so with no search screen open nothing is parsed or
        // saved.
        ContactSearchListUI searchUI = (ContactSearchListUI) AppGlobal.getActivity(ContactSearchListUI.class);
        if (bodyJson == null || searchUI == null) {
            return;
        }
        // users stays null when the error id is not 1000 or AssParam cannot be read; the screen is
        // still updated, with total 0 and an empty list.
        TMTWbParseKedaSearchUsers users = null;
        try {
            if (isOk(bodyJson)) {
                users = new TMTWbParseKedaSearchUsers().fromJson(bodyJson.getString("AssParam"));
            }
        } catch (Exception e) {
        }
        // The search string echoed in the answer takes priority; the screen's current text is used
        // only when nothing was parsed or achStr is null.
        String key = users == null || users.achStr == null ? searchUI.getSearchStr() : users.achStr;
        // saveAndCreateContacts also stores each user, so every search result becomes a member
        // record.
        searchUI.updateListViewByStr(key, users == null ? 0 : users.dwTotalCount,
                saveAndCreateContacts(users == null ? null : users.tEntUsers));
    }

    /**
     * 按条件 (号码) 搜索用户 (RestConditionQuery_Rsp): AssParam 为 TMTWBParseKedaQueryUsers
     */
    public static void parseRestConditionQueryRsp(JSONObject bodyJson) {
        ContactSearchListUI searchUI = (ContactSearchListUI) AppGlobal.getActivity(ContactSearchListUI.class);
        if (bodyJson == null || searchUI == null) {
            return;
        }
        TMTWBParseKedaQueryUsers users = null;
        try {
            if (isOk(bodyJson)) {
                users = new TMTWBParseKedaQueryUsers().fromJson(bodyJson.getString("AssParam"));
            }
        } catch (Exception e) {
        }
        // Unlike the string search, the key passed back is always the screen's current text.
        searchUI.updateListViewByCondition(searchUI.getSearchStr(), users == null ? 0 : users.dwTotalCount,
                saveAndCreateContacts(users == null ? null : users.tUsers));
    }

    /**
     * 查询用户信息 (RestQueryUserInfo_Rsp, 如聊天窗口查询对方): AssParam 为 TMTWBParseKedaQueryUsers, 存为成员信息
     */
    public static void parseRestQueryUserInfoRsp(JSONObject bodyJson) {
        try {
            // No screen is involved here. The message list is refreshed only when at least one
            // user was stored. An error answer, an empty user list or any exception while reading
            // AssParam changes nothing.
            if (bodyJson != null && isOk(bodyJson)) {
                // the people it names get their names in the Messages tab too
                if (!saveAndCreateContacts(new TMTWBParseKedaQueryUsers().fromJson(bodyJson.getString("AssParam")).tUsers).isEmpty())
                    SlidingMenuManager.refreshHistoryMessageView(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 查询账号信息 (RestGetAccountInfo_Rsp): AssParam 为 TMTWbParseKedaEntUser
     */
    public static void parseRestGetAccountInfoRsp(JSONObject bodyJson) {
        if (bodyJson == null) {
            return;
        }
        // memberInfo stays null when the answer fails or the user has neither moid nor jid. A
        // waiting details screen is then stopped and given null.
        MemberInfo memberInfo = null;
        try {
            if (isOk(bodyJson)) {
                // This answer is read with a plain Gson into the bean, not through the bean's own
                // fromJson as in the other handlers.
                TMTWbParseKedaEntUser user = new com.google.gson.Gson().fromJson(bodyJson.getString("AssParam"),
                        TMTWbParseKedaEntUser.class);
                // The member is saved before the self check, so the account's own record is stored
                // like anyone else's.
                memberInfo = saveMemberInfo(user);
                // The account's own details (requested after platform login) are its profile.
                if (com.dallalix.truetouch.contact.manager.ContactManger.isSelf(user.achMoid)) {
                    new com.dallalix.truetouch.content.ClientAccountInformation().putFromTMTWbParseKedaEntUser(user);
                }
            }
        } catch (Exception e) {
        }
        // The details screen is touched only while it is open and waiting for account info.
        ContactDetailsUI detailsUI = (ContactDetailsUI) AppGlobal.getActivity(ContactDetailsUI.class);
        if (detailsUI == null || !detailsUI.isQueryAccountInfo()) {
            return;
        }
        // A parsed member must match the moid, jid or E164 the screen asked for, so an answer
        // about another user is ignored. With a null member this check is skipped.
        if (memberInfo != null && !detailsUI.isQueryAccountInfo(memberInfo.getMoId(), memberInfo.getJid(), memberInfo.getE164())) {
            return;
        }
        // The waiting state is stopped before the details are shown.
        detailsUI.stopQuryAccountInfoToView();
        detailsUI.updateDetails(memberInfo);
    }

    /**
     * 更新个人信息 (RestUpdateAccountInfo_Rsp): MainParam 为结果, 交给当前的个人信息编辑界面
     */
    public static void parseRestUpdateAccountInfoRsp(JSONObject bodyJson) {
        if (bodyJson == null) {
            return;
        }
        // MainParam is read with opt calls, so a missing MainParam gives -1 instead of throwing.
        // The raw errorId reaches only the mobile phone edit screen; the others get just the ok
        // flag.
        int errorId = bodyJson.optJSONObject("MainParam") == null ? -1
                : bodyJson.optJSONObject("MainParam").optInt("dwErrorID", -1);
        boolean ok = errorId == 1000;
        // Only the foreground activity is checked. If the edit screen that sent the update is no
        // longer on top, the result goes nowhere.
        FragmentActivity ui = AppGlobal.getCurrActivity();
        if (ui instanceof SetMyProfileNickNameUI) {
            ((SetMyProfileNickNameUI) ui).updateNickNameSuccess(ok, null);
        } else if (ui instanceof SetMyProfileMobilePhoneUI) {
            ((SetMyProfileMobilePhoneUI) ui).updateAccountInfoSuccess(ok, errorId);
        } else if (ui instanceof SetMyProfileExtUI) {
            ((SetMyProfileExtUI) ui).updateAccountInfoSuccess(ok, null);
        } else if (ui instanceof SetMyProfileIntroduceUI) {
            ((SetMyProfileIntroduceUI) ui).updateAccountInfoSuccess(ok, null);
        } else if (ui instanceof MyProfileMoblePhoneUI) {
            ((MyProfileMoblePhoneUI) ui).updateAccountInfoSuccess(ok, null);
        } else if (ui instanceof MyProfileExtnumUI) {
            ((MyProfileExtnumUI) ui).updateAccountInfoSuccess(ok, null);
        } else if (ui instanceof MyProfileIntroduceUI) {
            ((MyProfileIntroduceUI) ui).updateAccountInfoSuccess(ok, null);
        }
    }

    /**
     * 修改头像 (RestMotifyUserPortrait_Rsp): 结果交给头像裁剪上传界面
     */
    public static void parseRestMotifyUserPortraitRsp(JSONObject bodyJson) {
        // The instanceof check covers both a missing screen and a lookup that returns another
        // type.
        FragmentActivity ui = AppGlobal.getActivity(ScreenShotUI.class);
        if (bodyJson == null || !(ui instanceof ScreenShotUI)) {
            return;
        }
        // ok stays false when MainParam is missing, because isOk throws and the exception is
        // swallowed.
        boolean ok = false;
        try {
            ok = isOk(bodyJson);
        } catch (Exception e) {
        }
        ((ScreenShotUI) ui).updatePortraitSuccessOrFailed(ok, null);
    }

    /**
     * getJSONObject throws when MainParam is missing or is not an object, which is why each caller
     * wraps this call. A missing dwErrorID reads as -1, which never equals 1000.
     */
    private static boolean isOk(JSONObject bodyJson) throws Exception {
        return bodyJson.getJSONObject("MainParam").optInt("dwErrorID", -1) == 1000;
    }

    /**
     * Always returns a non-null list, possibly empty. Users without a moid and a jid are skipped,
     * so the list can be shorter than atEntUser. Each contact carries the highest presence state
     * known for its jid.
     */
    private static List<Contact> saveAndCreateContacts(TMTWbParseKedaEntUsers users) {
        List<Contact> contacts = new ArrayList<>();
        if (users == null || users.atEntUser == null) {
            return contacts;
        }
        for (TMTWbParseKedaEntUser user : users.atEntUser) {
            MemberInfo memberInfo = saveMemberInfo(user);
            if (memberInfo != null) {
                contacts.add(memberInfo.getSingleContact(ContactStateManager.getMaxState(memberInfo.getJid())));
            }
        }
        return contacts;
    }

    /**
     * 平台用户存为成员信息, 供联系人详情等界面使用
     */
    private static MemberInfo saveMemberInfo(TMTWbParseKedaEntUser user) {
        // A user needs at least a moid or a jid. For a null user, or one missing both, null is
        // returned and nothing is written.
        if (user == null || (StringUtils.isNull(user.achMoid) && StringUtils.isNull(user.achJid))) {
            return null;
        }
        // A fresh record is built each time, and every listed field is copied from the server's
        // user.
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setMoId(user.achMoid);
        memberInfo.setJid(user.achJid);
        memberInfo.setAccount(user.achAccount);
        memberInfo.setE164(user.achE164);
        memberInfo.setEntName(user.achentName);
        memberInfo.setEntMail(user.achentMail);
        memberInfo.setMobileNum(user.achMobileNum);
        memberInfo.setExtNum(user.achextNum);
        memberInfo.setSeat(user.achSeat);
        memberInfo.setBrief(user.achBrief);
        memberInfo.setMale(user.bMale);
        memberInfo.setPortrait64(user.achPortrait64);
        memberInfo.setPortrait128(user.achPortrait128);
        memberInfo.setUserDomainMoid(user.achUserDomainMoid);
        memberInfo.setUserDomainName(user.achUserDomainName);
        memberInfo.setEnableCall(user.bEnableCall);
        memberInfo.setEnableMeeting(user.bEnableMeeting);
        memberInfo.setEnableVideo(user.bEnableVideo);
        // the member's departments: kept by id, and each stored for getFirstDepartment to find
        if (user.tDepts != null && user.tDepts.atMtWbParseKedaDept != null) {
            // Each department row is looked up by its id and passed to createDepartment before
            // being saved again. Null entries are skipped.
            DepartmentDao departmentDao = new DepartmentDao();
            for (TMTWbParseKedaDept dept : user.tDepts.atMtWbParseKedaDept) {
                if (dept != null) {
                    departmentDao.updateOrSaveData(dept.createDepartment(departmentDao.queryByDepartmentId(dept.dwDepartmentId)));
                }
            }
            memberInfo.setDepts(user.tDepts.createDepartmentId());
        }
        // The member is written on every call, including for plain search results.
        new MemberInfoDao().upOrSaveMemberinfo(memberInfo);
        return memberInfo;
    }
}
