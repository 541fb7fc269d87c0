/*
 * Turns IM server JSON replies and notices about contacts and groups into local database writes
 * and screen updates. Each body carries a bean as a JSON string in AssParam, and most also carry
 * an error code in MainParam.dwErrID. A zero error and a usable bean lead to a DAO save or delete,
 * and then to whichever screens are open, found through AppGlobal.getActivity or
 * SlidingMenuManager. Every method catches Exception. In the add path for replies, the delete path
 * and the group path, the exception is reported to the waiting screen as a failure. The methods
 * are static and keep no state of their own.
 */
package com.dallalix.kdv.mt.mtapi.calback.im;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TBatchDelContacts;
import com.dallalix.kdv.mt.mtapi.bean.TDeviceOnlineState;
import com.dallalix.kdv.mt.mtapi.bean.TImGroupInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImMemberInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImSn;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.controller.GroupCreateUI;
import com.dallalix.truetouch.contactgroup.controller.GroupSelectList;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.structure.controler.StructureActivity;
import com.pc.utils.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * IM 联系人回调: 添加/删除联系人, 联系人在线状态
 */
public class ImContactMtcCallback {

    /**
     * 添加联系人 (ImAddMemberInfoRsp, isRsp) 与联系人添加通知 (ImMemberAddNtf): AssParam 为 TImMemberInfo.
     * The answer goes to the screen that asked: group choice, organization or chat window.
     */
    public static void parseImMemberAdd(JSONObject jsonBodyObj, boolean isRsp) {
        if (jsonBodyObj == null) {
            return;
        }
        // Declared before the try so the catch can still report the member number if parsing got
        // that far.
        TImMemberInfo memberInfo = null;
        try {
            int dwErrID = jsonBodyObj.getJSONObject("MainParam").getInt("dwErrID");
            memberInfo = new TImMemberInfo().fromJson(jsonBodyObj.getString("AssParam"));
            // An error code, a failed parse or an empty member number ends here; only a reply
            // (isRsp) informs the screens, and a plain notice is dropped silently.
            if (dwErrID != 0 || memberInfo == null || StringUtils.isNull(memberInfo.achMemberNO)) {
                if (isRsp) {
                    addContactResult(false, memberInfo == null ? null : memberInfo.achMemberNO, null);
                }
                return;
            }
            ContactDao contactDao = new ContactDao();
            // Passes any contact already stored under this member number into createContact.
            Contact contact = memberInfo.createContact(contactDao.queryByJid(memberInfo.achMemberNO));
            MemberInfo member = new MemberInfoDao().queryByJid(memberInfo.achMemberNO);
            // Organization data for the same number, when found, is copied onto the contact before
            // it is saved.
            if (member != null) {
                ContactManger.updateContactFromMemberInfo(contact, member);
            }
            // The write comes before the refresh and the success callback, so both run after the
            // contact is stored.
            contactDao.updateOrSaveData(contact);

            MainAddrbookFragment addrbookFragment = SlidingMenuManager.getMainAddrbookFragment();
            if (addrbookFragment != null) {
                addrbookFragment.refreshView();
            }
            if (isRsp) {
                addContactResult(true, memberInfo.achMemberNO, contact);
            }
        } catch (Exception e) {
            // This also covers a missing MainParam or AssParam key; notices swallow the failure.
            if (isRsp) {
                addContactResult(false, memberInfo == null ? null : memberInfo.achMemberNO, null);
            }
        }
    }

    /**
     * Sends an add result to each of three screens that is open. The group-choice screen hears
     * every failure but only a success for the jid it asked about; the organization screen hears
     * every result; the chat window hears it only when StringUtils.isNull(jid) is false. On
     * failure, contact is null and is never dereferenced, because the ternaries pick "" instead.
     */
    private static void addContactResult(boolean success, String jid, Contact contact) {
        GroupSelectList groupSelectList = (GroupSelectList) AppGlobal.getActivity(GroupSelectList.class);
        if (groupSelectList != null && (!success || groupSelectList.isEqualsAddContactJid(jid))) {
            groupSelectList.addContactSuccess(success, "", success ? contact.forceMoId() : "", success ? contact.getName() : "");
        }
        StructureActivity structureActivity = (StructureActivity) AppGlobal.getActivity(StructureActivity.class);
        if (structureActivity != null) {
            structureActivity.addContactRes(jid, success, "");
        }
        ChatWindowActivity chatWindow = (ChatWindowActivity) AppGlobal.getActivity(ChatWindowActivity.class);
        if (chatWindow != null && !StringUtils.isNull(jid)) {
            chatWindow.addContactSuccess(success, "", jid);
        }
    }

    /**
     * 删除联系人 (ImBatchDelContactsRsp): AssParam 为请求的 TBatchDelContacts
     */
    public static void parseImBatchDelContactsRsp(JSONObject jsonBodyObj) {
        if (jsonBodyObj == null) {
            return;
        }
        // Looked up before the try so the catch can report failure to it.
        MainAddrbookFragment addrbookFragment = SlidingMenuManager.getMainAddrbookFragment();
        try {
            int dwErrID = jsonBodyObj.getJSONObject("MainParam").getInt("dwErrID");
            TBatchDelContacts delContacts = new Gson().fromJson(jsonBodyObj.getString("AssParam"), TBatchDelContacts.class);
            // A non-zero error, an unparsable AssParam or a missing list fails the whole batch,
            // and nothing is deleted.
            if (dwErrID != 0 || delContacts == null || delContacts.atBatchContacts == null) {
                if (addrbookFragment != null) {
                    addrbookFragment.delContactSuccess(false, "");
                }
                return;
            }
            ContactDao contactDao = new ContactDao();
            // Null entries are skipped; each other entry's achSn is deleted, with no result
            // reported per entry.
            for (TImSn sn : delContacts.atBatchContacts) {
                if (sn != null) {
                    contactDao.deleteBySn(sn.achSn);
                }
            }
            // Success is reported only after every delete has run; a throw midway reports failure
            // without undoing earlier deletes here.
            if (addrbookFragment != null) {
                addrbookFragment.delContactSuccess(true, "");
                addrbookFragment.refreshView();
            }
        } catch (Exception e) {
            if (addrbookFragment != null) {
                addrbookFragment.delContactSuccess(false, "");
            }
        }
    }

    /**
     * 联系人在线状态变化 (ImMemberOnlineStateChangeNtf) 与状态查询的应答 (ImGetUsersStateExNtf): AssParam 为 TDeviceOnlineState
     */
    public static void parseImMemberOnlineStateChangeNtf(JSONObject jsonBodyObj) {
        if (jsonBodyObj == null) {
            return;
        }
        // Any failure, including a missing AssParam, is ignored, and the screens are left
        // unchanged.
        try {
            // No error code is read here; only the state in AssParam matters.
            TDeviceOnlineState state = new TDeviceOnlineState().fromJson(jsonBodyObj.getString("AssParam"));
            if (state == null || StringUtils.isNull(state.achNO)) {
                return;
            }
            // The number's previous state goes into createContactStatus before the new one is
            // stored.
            ContactStateManager.updateState(state.createContactStatus(ContactStateManager.getState(state.achNO)));

            ChatWindowActivity chatWindow = (ChatWindowActivity) AppGlobal.getActivity(ChatWindowActivity.class);
            if (chatWindow != null) {
                chatWindow.checkState(state);
            }
            MainAddrbookFragment addrbookFragment = SlidingMenuManager.getMainAddrbookFragment();
            if (addrbookFragment != null) {
                addrbookFragment.refreshView();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 新增分组 (ImAddGroupInfoRsp): AssParam 为 TImGroupInfo
     */
    public static void parseImAddGroupInfoRsp(JSONObject jsonBodyObj) {
        if (jsonBodyObj == null) {
            return;
        }
        // Looked up before the try so both the error path and the catch can reach it.
        GroupCreateUI groupCreateUI = (GroupCreateUI) AppGlobal.getActivity(GroupCreateUI.class);
        try {
            int dwErrID = jsonBodyObj.getJSONObject("MainParam").getInt("dwErrID");
            TImGroupInfo groupInfo = new Gson().fromJson(jsonBodyObj.getString("AssParam"), TImGroupInfo.class);
            // An empty group sn is treated like an error and reported with a null group.
            if (dwErrID != 0 || groupInfo == null || StringUtils.isNull(groupInfo.achGroupSn)) {
                if (groupCreateUI != null) {
                    groupCreateUI.createGroupSuccessed(null, false);
                }
                return;
            }
            // The group starts with an empty contact list; the level is stored as its decimal
            // string, so a wGroupLevel of 2 becomes "2".
            ContactGroup group = new ContactGroup();
            group.setGroupSn(groupInfo.achGroupSn);
            group.setGroupName(groupInfo.achGroupName);
            group.setParentGroupSn(groupInfo.achParentGroupSn);
            group.setGroupLevel(String.valueOf(groupInfo.wGroupLevel));
            group.setContactlist(new ArrayList<Contact>());
            // The group is saved before createGroupSuccessed is called, so the screen receives a
            // group that is already stored.
            new ContactGroupDao().updateOrSaveData(group);
            if (groupCreateUI != null) {
                groupCreateUI.createGroupSuccessed(group, true);
            }
        } catch (Exception e) {
            if (groupCreateUI != null) {
                groupCreateUI.createGroupSuccessed(null, false);
            }
        }
    }
}
