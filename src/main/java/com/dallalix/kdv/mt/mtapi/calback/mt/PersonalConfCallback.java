/*
 * Handles the replies to create, modify and query requests for the user's personal meeting room
 * template. Each reply arrives as a JSONObject whose MainParam.dwErrorID reports the outcome and
 * whose AssParam string holds the payload. Results are written into static fields of
 * PersonalConfManager and announced through its notifyUI or modifyResult. A missing MainParam
 * throws JSONException, which is only printed, and the manager is left unchanged.
 */
package com.dallalix.kdv.mt.mtapi.calback.mt;

import android.util.Log;

import com.google.gson.Gson;
import com.dallalix.truetouch.settings.model.TMTPersonalTemplate;
import com.dallalix.truetouch.vconf.manager.PersonalConfManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalConfCallback {
    private static final String TAG = "skd==";

    public static void createPersonalMeetingRoom(JSONObject json){
        try {
            Log.d(TAG, "创建" + json.toString());
            // A missing dwErrorID reads as -1, and only 1000 is treated as success.
            int errorId = json.getJSONObject("MainParam").optInt("dwErrorID", -1);
            Log.e(TAG, "#createPersonalMeetingRoom errorId : " + errorId);
			if (errorId == 1000) {
                String jsonValue = json.optString("AssParam");

                // This reply carries only the new template ID and E164 number, so the template
                // body is reset to the default.
                TMTPersonalTemplate.TempID tempID = new Gson().fromJson(jsonValue, TMTPersonalTemplate.TempID.class);
                // getPersonalMeetingRoom overwrites these same static fields whenever a query
                // succeeds.
                PersonalConfManager.sTemplateId = tempID.achTemplateID;
                PersonalConfManager.sConf164 = tempID.achConfE164;
                // 设置默认属性
                PersonalConfManager.sTemplate = TMTPersonalTemplate.getDefault();
                PersonalConfManager.notifyUI();
			}
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void modifyPersonalMeetingRoom(JSONObject json) {
        try {
            Log.d(TAG, "修改" + json.toString());
            int errorId = json.getJSONObject("MainParam").optInt("dwErrorID", -1);
            Log.e(TAG, "#modifyPersonalMeetingRoom errorId : " + errorId);
            // 根据dwErrorID判断是否修改成功
            PersonalConfManager.modifyResult(errorId == 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

    public static void getPersonalMeetingRoom(JSONObject json){
        try {
            Log.d(TAG, "查询" + json.toString());
            String jsonValue = json.optString("AssParam");
            int errorId = json.getJSONObject("MainParam").optInt("dwErrorID", -1);
            Log.e(TAG, "#getPersonalMeetingRoom errorId : " + errorId);
            if(errorId == 1000) {
                // A null result from fromJson keeps the previous template, but notifyUI still
                // runs.
                TMTPersonalTemplate template = new TMTPersonalTemplate().fromJson(jsonValue);
                if (template != null) {
                    PersonalConfManager.sTemplate = template;
                    // 默认模板的id及meetingNum未获得，从此处的模板中获得
                    PersonalConfManager.sTemplateId = template.achTemplateID;
                    PersonalConfManager.sConf164 = template.achConfE164;
                }
                PersonalConfManager.notifyUI();
            }else if(errorId == 99987){//没有配置默认会议室，则需要先建
                PersonalConfManager.createTemplate(); // 自动创建默认会议
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
