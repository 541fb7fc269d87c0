/*
 * Turns VRS login, login-result, room-list, right-mask and user-info payloads into updates on the
 * VrsStateMannager singleton and on whichever of LiveActivity, VodActivity or VodListActivity
 * AppGlobal currently returns. Every method is static and keeps no state of its own; results live
 * in VrsStateMannager, ClientAccountInformation and the activities. parseVrsRoomList adds rooms to
 * LiveActivity, and parseVrsRoomListFinish separately signals the end of the list. JSON errors are
 * printed and swallowed, so a malformed field stops the method at that point without reaching the
 * screens.
 */
package com.dallalix.kdv.mt.mtapi.calback.vconf;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.bean.TMTVrsUserInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtApi;
import com.dallalix.kdv.mt.mtapi.bean.TMtVRSSvrCfg;
import com.dallalix.kdv.mt.mtapi.bean.TVodRoomState;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.vrs.EmVrsState;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.vconf.constant.EmVodErrReason;
import com.dallalix.truetouch.vconf.constant.EmVodRightMask;
import com.dallalix.truetouch.vrs.live.controller.LiveActivity;
import com.dallalix.truetouch.vrs.vod.controller.VodActivity;
import com.dallalix.truetouch.vrs.vod.controller.VodListActivity;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;

import java.util.List;
import java.util.ListIterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播
 */
public class LiveMtcCallback {

    /**
     * Parses a server configuration from jsonStr and hands it to VrsStateMannager.loginVrs; a
     * string that StringUtils.isNull flags returns before any parsing.
     */
    public static void vodVrsLogin(String jsonStr) {
        if (StringUtils.isNull(jsonStr)) {
            return;
        }
        TMtVRSSvrCfg cfg = (TMtVRSSvrCfg) new TMtVRSSvrCfg().fromJson(jsonStr);
        // The log prints an empty string when parsing yields null, and cfg is still passed to
        // loginVrs in that case.
        KLog.rp("%s ", cfg == null ? "" : cfg.toString());
        VrsStateMannager.instance().loginVrs(cfg);
    }

    /**
     * Applies a login result: a basetype equal to EmVodErrReason.emNoErr_Api moves
     * VrsStateMannager to successed and reports true to each open live or vod screen, and any
     * other basetype moves it to failed and reports false.
     */
    public static void vodVrsLoginResult(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }
        SlidingMenuManager.currContentView();
        try {
            // getInt throws JSONException when basetype is missing, and the catch below prints it,
            // so neither the state nor the screens change.
            int mainType = bodyObject.getInt("basetype");

            if (mainType == EmVodErrReason.emNoErr_Api.value) {
                VrsStateMannager.instance().changeState(EmVrsState.successed);
                // AppGlobal.getActivity may find no such screen; instanceof is false for null, so
                // an absent screen is skipped and the remaining lookups still run.
                FragmentActivity activity = AppGlobal.getActivity(LiveActivity.class);
                if (activity instanceof LiveActivity) {
                    ((LiveActivity) activity).registerLiveServerSuccess(true);
                }
                activity = AppGlobal.getActivity(VodActivity.class);
                if (activity instanceof VodActivity) {
                    ((VodActivity) activity).registerVodServerSuccess(true);
                }
                activity = AppGlobal.getActivity(VodListActivity.class);
                if (activity instanceof VodListActivity) {
                    ((VodListActivity) activity).registerVodServerSuccess(true);
                }
            } else {
                // The failure branch repeats the success branch with false, so every open screen
                // sees the same outcome as the state machine.
                VrsStateMannager.instance().changeState(EmVrsState.failed);
                FragmentActivity activity = AppGlobal.getActivity(LiveActivity.class);
                if (activity instanceof LiveActivity) {
                    ((LiveActivity) activity).registerLiveServerSuccess(false);
                }
                activity = AppGlobal.getActivity(VodActivity.class);
                if (activity instanceof VodActivity) {
                    ((VodActivity) activity).registerVodServerSuccess(false);
                }
                activity = AppGlobal.getActivity(VodListActivity.class);
                if (activity instanceof VodListActivity) {
                    ((VodListActivity) activity).registerVodServerSuccess(false);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads AssParam.atRoomstate as a JSON array string, decodes it with Gson into TVodRoomState
     * objects, and passes the rooms that have a live stream path to LiveActivity.addLiveList.
     */
    public static void parseVrsRoomList(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }
        try {
            JSONObject assObject = bodyObject.getJSONObject("AssParam");
            String roomStateJson = null;
            if (assObject != null) {
                roomStateJson = assObject.getString("atRoomstate");
            }

            List<TVodRoomState> roomList = null;
            if (roomStateJson != null) {
                Gson gson = new GsonBuilder().create();
                // Gson decodes a List type into an ArrayList, so the iterator removal below is
                // supported; a JSON null decodes to null and the method returns.
                roomList = gson.fromJson(roomStateJson, new TypeToken<List<TVodRoomState>>() {}.getType());
            }
            if (roomList == null) {
                return;
            }

            // Drop rooms without a live stream path
            ListIterator<TVodRoomState> iterator = roomList.listIterator();
            // Removing through the ListIterator avoids the ConcurrentModificationException that a
            // remove inside a for-each loop would raise; for example, paths "a", "" and "b" leave
            // a two-room list.
            while (iterator.hasNext()) {
                TVodRoomState next = iterator.next();
                if (StringUtils.isNull(next.achLiveStreamPath)) {
                    iterator.remove();
                }
            }
            // Rooms are delivered only while LiveActivity is open; otherwise the filtered list is
            // dropped.
            FragmentActivity activity = AppGlobal.getActivity(LiveActivity.class);
            if (activity instanceof LiveActivity) {
                ((LiveActivity) activity).addLiveList(roomList);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells LiveActivity that room delivery is over, apart from the additions made by
     * parseVrsRoomList; it does nothing if that screen is not open.
     */
    public static void parseVrsRoomListFinish() {
        FragmentActivity activity = AppGlobal.getActivity(LiveActivity.class);
        if (activity instanceof LiveActivity) {
            ((LiveActivity) activity).liveListFinNtf();
        }
    }

    /**
     * Sets the vod right flag from basetype through EmVodRightMask.isVodRight, then refreshes the
     * VRS menu visibility, so the refresh runs only after the flag is written; a JSONException
     * skips both steps.
     */
    public static void parseRightMask(JSONObject bodyObject) {
        try {
            int mainType = bodyObject.getInt("basetype");
            ClientAccountInformation accountInformation = new ClientAccountInformation();
            if (EmVodRightMask.isVodRight(mainType)) {
                accountInformation.putRightMaskVod(true);
            } else {
                accountInformation.putRightMaskVod(false);
            }
            SlidingMenuManager.updateMenuVrsVisible();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes user info and stores its token and https flag on VrsStateMannager; the instanceof
     * check returns early when fromJson yields null or another TMtApi type.
     */
    public static void parseVrsUsrInfo(String jsonStr) {
        if (StringUtils.isNull(jsonStr)) {
            return;
        }
        try {
            TMtApi mtApi = new TMTVrsUserInfo().fromJson(jsonStr);
            if (!(mtApi instanceof TMTVrsUserInfo)) {
                return;
            }
            VrsStateMannager.instance().setToken(((TMTVrsUserInfo) mtApi).achToken);
            VrsStateMannager.instance().setUseHttps(((TMTVrsUserInfo) mtApi).bUseHttps);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
