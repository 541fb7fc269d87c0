/*
 * Reports the result of a meeting creation request to the meeting booking screen, but only if that
 * screen is the app's current activity; otherwise the result is dropped. Success calls
 * createMeetingSuccess(true, null). Failure and timeout call it with false and an optional
 * message.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.meeting.controller.MeetingBookActivity;
import com.dallalix.truetouch.sky.R;

class MeetingCreateCallback implements WebRtcSurfaceManager.LoginSessionRListener {

    final WebRtcSurfaceManager surfaceManager;

    MeetingCreateCallback(WebRtcSurfaceManager webRtcSurfaceManager) {
        this.surfaceManager = webRtcSurfaceManager;
    }

    @Override
    public void onSuccess(Object data) {
        FragmentActivity activity = AppGlobal.getCurrActivity();
        // instanceof is already false for null, so the null check adds no extra case.
        if (activity != null && activity instanceof MeetingBookActivity) {
            ((MeetingBookActivity) activity).createMeetingSuccess(true, null);
        }
    }

    @Override
    public void onFailed(int errorCode, Object data) {
        Activity activity = AppGlobal.getCurrActivity();
        if (activity != null && activity instanceof MeetingBookActivity) {
            // errorString stays null for any code other than 137 and 139, so the screen gets no
            // specific text. For example, code 139 yields the invalid-time string.
            String errorString = null;
            if (errorCode == 137) {//会议名称已存在
                errorString = activity.getString(R.string.skywalker_book_name_repeat);
            }else if(errorCode == 139){ //会议时间不合法
                errorString = activity.getString(R.string.meeting_createtime_error);
            }
            ((MeetingBookActivity) activity).createMeetingSuccess(false, errorString);
        }
    }

    @Override
    public void onTimeout() {
        // A timeout passes no message, the same as an unmapped error code.
        FragmentActivity activity = AppGlobal.getCurrActivity();
        if (activity != null && activity instanceof MeetingBookActivity) {
            ((MeetingBookActivity) activity).createMeetingSuccess(false, null);
        }
    }
}
