package com.dallalix.truetouch.vconf.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;

public class RtcConfSetDialogFragment extends PcDialogFragmentV4 {

    private View.OnClickListener mOnJoinConfBtnListener;

    public RtcConfSetDialogFragment() {

    }

    public void setOnJoinConfBtnListener(View.OnClickListener mOnJoinConfBtnListener) {
        this.mOnJoinConfBtnListener = mOnJoinConfBtnListener;
    }

    /**
     * Builds the fragment, sets the listener first, then calls the instance showNow, which shows
     * the dialog synchronously, and returns that fragment.
     */
    public static DialogFragment showNow(FragmentManager manager, String tag, View.OnClickListener mOnJoinConfBtnListener) {
        RtcConfSetDialogFragment fragment = new RtcConfSetDialogFragment();
        fragment.setOnJoinConfBtnListener(mOnJoinConfBtnListener);
        fragment.showNow(manager, tag);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_dialog_conf_setting, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ToggleButton tbMic = view.findViewById(R.id.tb_microphone);
        ToggleButton tbCam = view.findViewById(R.id.tb_camera);
        CheckBox cbNoReminder = view.findViewById(R.id.cb_notice);
        Button btnJoinConf = view.findViewById(R.id.btn_join_conf);

        ConfigInformation configInformation = new ConfigInformation();

        tbMic.setChecked(configInformation.getMic(true));
        tbCam.setChecked(configInformation.getCam(true));
        // The checkbox always starts unchecked, whatever value is stored.
        cbNoReminder.setChecked(false);

        tbMic.setOnCheckedChangeListener((buttonView, isChecked) -> {
            configInformation.putMic(isChecked);
        });

        tbCam.setOnCheckedChangeListener((buttonView, isChecked) -> {
            configInformation.putCam(isChecked);
        });

        cbNoReminder.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stores the inverse of the box: checking it writes putRemindBefJoinConf(false), and
            // unchecking writes true.
            configInformation.putRemindBefJoinConf(!isChecked);

        });

        // The wrapper holds the listener as it is now; calling setOnJoinConfBtnListener afterwards
        // does not change this button.
        btnJoinConf.setOnClickListener(new OnClickListener(mOnJoinConfBtnListener));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window placement and size are applied again each time the
        // dialog returns to the foreground.
        setDialogSize();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which is why it
        // is done here, before the dialog is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void setDialogSize() {
        // getContext() is null once the fragment is detached; in that case the window is left
        // untouched.
        if (getContext() == null)
            return;
        //动态设置Dialog的大小
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null)
            return;
        // Anchors the window to the bottom edge with a white background, a bottom animation style,
        // full width and content height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialogWindow.setWindowAnimations(R.style.TrueTouch_Libs_BottomAnim); // 添加动画
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }


    /**
     * Inside this class the simple name OnClickListener means this inner class, so the line that
     * wires the join button wraps the caller's listener rather than using it directly.
     */
    private class OnClickListener implements View.OnClickListener {
        private View.OnClickListener mL;

        private OnClickListener(View.OnClickListener l) {
            this.mL = l;
        }

        @Override
        public void onClick(View v) {
            // A null delegate is allowed; the tap then only closes the dialog.
            if (mL != null)
                mL.onClick(v);

            // Dismissing this way avoids the exception a plain dismiss would throw if the host
            // state has already been saved.
            dismissAllowingStateLoss();
        }
    }
}
