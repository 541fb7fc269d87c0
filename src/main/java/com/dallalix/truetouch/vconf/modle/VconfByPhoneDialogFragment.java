/*
 * Shows a bottom-anchored dialog that cannot be cancelled and asks the user to confirm joining a
 * conference by phone. The title, body text and join details come from the fragment arguments.
 * newInstance packs the five strings into the arguments, onCreateView reads them back into fields
 * and builds a Handler, and onViewCreated wires OK and Cancel to them. OK records the choice,
 * drops the pending timeout and sends a join command. Cancel, and the timeout message when it
 * fires, dismiss the dialog and, if a call link state exists, leave the conference. onResume arms
 * that timeout.
 */
package com.dallalix.truetouch.vconf.modle;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallalix.kdv.mt.mtapi.bean.TMtJoinConfParam;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.dialog.PcDialogUtil;

public class VconfByPhoneDialogFragment extends PcDialogFragmentV4 {
    private String title;
    private String text;
    private String confName;
    private String phoneNum;
    private String confE164;
    private Handler mHandler;
    /**
     * Set once OK is pressed and never cleared, so later onResume calls no longer re-arm the
     * timeout.
     */
    private boolean mJoinPressed;
    /**
     * Timeout in milliseconds: 60 * 1000 = 60000, one minute.
     */
    private final long DELAY_TIME = 60 * 1000;

    /**
     * Stores the strings under fixed keys that onCreateView reads back with the same literals, so
     * renaming a key on one side only breaks the other.
     */
    public static final VconfByPhoneDialogFragment newInstance(String title, String text,
                                                               String confName, String phoneNum, String confE164) {
        VconfByPhoneDialogFragment fragment = new VconfByPhoneDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("text", text);
        bundle.putString("confName", confName);
        bundle.putString("phoneNum", phoneNum);
        bundle.putString("confE164", confE164);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle must run before super.onCreateDialog, because the base class builds the dialog
        // with the style and theme set at that point.
        setStyle(STYLE_NORMAL, R.style.My_Dialog_Theme);
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog != null) {
            PcDialogUtil.setAttributes4PupfromBottom(getActivity(), dialog);
        }
        // Neither the back key nor touches outside close the dialog, so the only ways out are OK,
        // Cancel or the timeout.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments all five fields stay null; the hints are then skipped in onViewCreated
        // and the join command receives null values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            text = bundle.getString("text");
            confName = bundle.getString("confName");
            phoneNum = bundle.getString("phoneNum");
            confE164 = bundle.getString("confE164");
        }
        // 超时未操作则关闭对话框并退出会议
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The no-argument Handler binds to the looper of the thread running onCreateView;
                // the body ignores msg.what, so any message delivered here dismisses and hangs up.
                super.handleMessage(msg);
                dismissAllowingStateLoss();
                // With no current call link state there is nothing to leave, so only the dismiss
                // happens.
                if (VConferenceManager.currTMtCallLinkSate == null) {
                    return;
                }
                // WebRTC conferences are left through the surface manager; all others get a
                // normal-disconnect hang-up from the conference library.
                if (WebRtcSurfaceManager.isWebRtcPro()) {
                    WebRtcSurfaceManager.getInstance().quitConfNormal();
                } else {
                    ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                }
            }
        };
        return inflater.inflate(R.layout.alert_dialog_vconf_phone_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvTitle = view.findViewById(androidx.media.R.id.title);
        TextView tvCancel = view.findViewById(R.id.cancel);
        TextView tvOk = view.findViewById(R.id.ok);
        TextView tvText = view.findViewById(R.id.textView);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setHint(title);
        }
        if (!TextUtils.isEmpty(text)) {
            tvText.setHint(text);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before joining so that a resume during or after the join does not re-arm the
                // timeout; the dialog is not dismissed here.
                mJoinPressed = true;
                // Drops the pending timeout message, so the dialog can no longer hang up on its
                // own.
                mHandler.removeMessages(0);
                ConfLibCtrl.confJoinConfCmd((new TMtJoinConfParam(0, confE164, "", confName, true, phoneNum)));
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllowingStateLoss();
                // Same exit path as the timeout handler, so changes to one should be matched in
                // the other.
                if (VConferenceManager.currTMtCallLinkSate == null) {
                    return;
                }
                if (WebRtcSurfaceManager.isWebRtcPro()) {
                    WebRtcSurfaceManager.getInstance().quitConfNormal();
                } else {
                    ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The one-minute timeout starts when the dialog resumes, unless OK was pressed. The message
        // is empty, with what = 0.
        mHandler.removeMessages(0);
        // Removing first keeps at most one timeout pending, so each resume restarts the full
        // minute instead of stacking messages; nothing cancels it on pause, so it can fire while
        // the dialog is in the background.
        if (!mJoinPressed) {
            mHandler.sendEmptyMessageDelayed(0, DELAY_TIME);
        }
        // Re-applies the bottom-popup window size on every resume.
        PcDialogUtil.updatewWindowParamsWH4PupfromBottom(getActivity(), getDialog());
    }
}
