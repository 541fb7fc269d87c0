/*
 * Reports the result of editing a booked meeting. On success, a booking screen in front is closed
 * with MeetingDetailActivity.REQ_MODIFY_SUCCESS as its result, and an edit-success toast is shown.
 * Failure and timeout pass the edit-failed message to the booking screen's
 * createMeetingSuccess(false, ...).
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.app.Activity;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.meeting.controller.MeetingBookActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.toast.PcToastUtil;

class MeetingEditCallback implements WebRtcSurfaceManager.LoginSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    MeetingEditCallback(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onSuccess(Object data) {
        Activity activity = AppGlobal.getCurrActivity();
        if (activity != null && activity instanceof MeetingBookActivity) {
            // setResult must come before finish so the activity that started the booking screen
            // receives the modify-success code.
            activity.setResult(MeetingDetailActivity.REQ_MODIFY_SUCCESS);
            activity.finish();
        }
        // The toast sits outside the activity check, so it appears even when the booking screen is
        // not in front.
        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_book_more_edit_success, R.drawable.vconf_share_common_background);
        
    }

    @Override
    public void onFailed(int errorCode, Object data) {
        Activity activity = AppGlobal.getCurrActivity();
        // Failure and timeout show the same text, and the error code is not inspected.
        if (activity != null && activity instanceof MeetingBookActivity) {
            ((MeetingBookActivity) activity).createMeetingSuccess(false, activity.getString(R.string.skywalker_book_more_edit_fail));
        }
    }

    @Override
    public void onTimeout() {
        Activity activity = AppGlobal.getCurrActivity();
        if (activity != null && activity instanceof MeetingBookActivity) {
            ((MeetingBookActivity) activity).createMeetingSuccess(false, activity.getString(R.string.skywalker_book_more_edit_fail));
        }
    }
}
