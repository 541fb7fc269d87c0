/*
 * Static state for the personal meeting room. Requests to create, modify and fetch the template go
 * out through MeetingLibCtrl. The public fields sConf164, sTemplate and sTemplateId are not
 * assigned in this class, only read and cleared. modifyResult handles a modify outcome, notifyUI
 * tells registered listeners to refresh, and reset drops both state and listeners.
 */
package com.dallalix.truetouch.vconf.manager;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.settings.PersonalConfSetActivity;
import com.dallalix.truetouch.settings.model.TMTPersonalTemplate;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;

public class PersonalConfManager {

    public static String sConf164;
    public static TMTPersonalTemplate sTemplate;
    public static String sTemplateId;
    public static boolean isOnlyPersonal;

    private PersonalConfManager(){}

    public static void createTemplate(){
        MeetingLibCtrl.createPersonalMeetingRoomReq(TMTPersonalTemplate.getDefault());
    }

    public static void modifyTemplate(TMTPersonalTemplate template){
        MeetingLibCtrl.modifyPersonalMeetingRoomReq(template);
    }

    /**
     * On success the settings screen is closed only if it is the current activity; on failure a
     * toast is shown.
     */
    public static void modifyResult(boolean isSuccess){
        if(isSuccess){
            FragmentActivity currActivity = AppGlobal.getCurrActivity();
            if(currActivity instanceof PersonalConfSetActivity){
                ((PersonalConfSetActivity)currActivity).finish(true);
            }
        }else{
            PcToastUtil.Instance().showCustomShortToast(R.string.personal_conf_tip_config_failed);
        }
    }

    /**
     * Uses a fixed literal id instead of sTemplateId.
     */
    public static void queryTemplateFirst(){
        queryTemplate("123456");
    }

    /**
     * sTemplateId is null until set from outside and again after reset.
     */
    public static void queryTemplate(){
        queryTemplate(sTemplateId);
    }

    public static void queryTemplate(String templateId){
        MeetingLibCtrl.getPersonalMeetingRoomReq(templateId);
    }

    /**
     * Iterates the list directly, so a listener that adds or removes listeners during
     * updatePersonalUI triggers a ConcurrentModificationException.
     */
    public static void notifyUI(){
        for (IPersonalListener l : LISTENERS) {
            l.updatePersonalUI();
        }
    }

    /**
     * Requires sTemplate to be non-null, otherwise reading achPassword throws; isSupportPersonal
     * checks this.
     */
    public static void createConf(String confName){
        WebRtcSurfaceManager.getInstance().makePersonalConfCall(sTemplateId,confName,sTemplate.achPassword);
    }

    public static boolean isSupportPersonal(){
        return (TruetouchApplication.getApplication().isTrueLinkWebRtcApp()&&sTemplate!=null);
    }
    /**
     * Needs the WebRTC app, a stored template and the user's personal-conference setting. The
     * setting is read through a new ConfigInformation on every call.
     */
    public static boolean isUsePersonal(){
        return (isSupportPersonal()&&new ConfigInformation().getPersonalConf());
    }

    /**
     * Also clears listeners, so screens must register again afterwards.
     */
    public static void reset(){
        LISTENERS.clear();
        sTemplate = null;
        sConf164 = null;
        sTemplateId = null;
    }

    /**
     * Duplicates are allowed: a listener added twice is called twice, and remove drops one
     * occurrence.
     */
    private static final ArrayList<IPersonalListener> LISTENERS = new ArrayList<>();

    public static void addListener(IPersonalListener l){
        if(l!=null){
            LISTENERS.add(l);
        }
    }

    public static void removeListener(IPersonalListener l){
        if(l!=null){
            LISTENERS.remove(l);
        }
    }

    public interface IPersonalListener{
        void updatePersonalUI();
    }
}
