/*
 * Decodes on-demand folder and program responses with Gson and forwards them: folders go to an
 * open VodActivity, followed by a separate finish notice, and programs go to VodListReq.rsp. Both
 * parsers pass null when the payload holds no usable array, and both catch every Exception, so a
 * bad payload is printed instead of propagating.
 */
package com.dallalix.kdv.mt.mtapi.calback.vconf;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallalix.kdv.mt.mtapi.bean.TVodFoldersInfo;
import com.dallalix.kdv.mt.mtapi.bean.TVodPrgsBaseInfo;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.vrs.vod.controller.VodActivity;
import com.dallalix.truetouch.vrs.vod.manager.VodListReq;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 点播
 */
public class VodMtCallback {

    /**
     * A folder list is sent only when dwCnt > 0 and atFolderInfo is non-empty; for example, dwCnt
     * 0 with three folders still sends null. Arrays.asList wraps the array as a fixed-size view.
     */
    public static void parseVodGetFolderInfo(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }
        List folderList = null;
        try {
            String folderInfo = bodyObject.getString("AssParam");

            Gson gson = new GsonBuilder().create();
            TVodFoldersInfo folderinfs = gson.fromJson(folderInfo, TVodFoldersInfo.class);
            if (folderinfs != null && folderinfs.dwCnt > 0 && folderinfs.atFolderInfo != null) {

                if (folderinfs.atFolderInfo.length != 0) {
                    folderList = Arrays.asList(folderinfs.atFolderInfo);
                }
            }

            // The activity is called even when folderList is null, so the screen hears about empty
            // responses as well.
            FragmentActivity activity = AppGlobal.getActivity(VodActivity.class);
            if (activity instanceof VodActivity) {
                ((VodActivity) activity).addVodFolderList(folderList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Sends VodActivity the end-of-folders notice, apart from the batches passed by
     * parseVodGetFolderInfo; it does nothing if that screen is not open.
     */
    public static void parseVodGetFolderInfoFin() {
        FragmentActivity activity = AppGlobal.getActivity(VodActivity.class);
        if (activity instanceof VodActivity) {
            ((VodActivity) activity).vodFolderListFinNtf();
        }
    }


    /**
     * Reads programs from tBaseInfo, not AssParam; a missing atPrgBase forwards null, while an
     * empty array forwards an empty list.
     */
    public static void parseVodGetPrgsInfo(JSONObject bodyObject) {
        if (bodyObject == null) {
            return;
        }
        List tVodPrgBases = null;
        try {
            String prgsInfo = bodyObject.getString("tBaseInfo");
            Gson gson = new GsonBuilder().create();
            TVodPrgsBaseInfo prgsBaseInfo = gson.fromJson(prgsInfo, TVodPrgsBaseInfo.class);
            if (prgsBaseInfo != null && prgsBaseInfo.atPrgBase != null) {
                tVodPrgBases = Arrays.asList(prgsBaseInfo.atPrgBase);
            }
            // rsp is called in every case that parses, including null, so the requester always
            // receives an answer unless an exception occurs first.
            VodListReq.rsp(tVodPrgBases);

        } catch (Exception e) {
            e.printStackTrace();
        }


    }


}
