/*
 * Shows the WebRTC upgrade prompt as a dialog that cannot be cancelled. newInstance stores the
 * version, notes and force flag in the arguments bundle. showNow attaches the button listener as a
 * plain field and shows the dialog at once. onViewCreated reads the bundle and switches between
 * the single forced button and the later/update pair, and the window is resized on every resume.
 */
package com.dallalix.truetouch.upgrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallalix.kdv.mt.mtapi.manager.MyEntityLibCtrl;
import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;

public class RtcUpgradeDialogFragment extends PcDialogFragmentV4 {

    private static final String VERSION_KEY = "version";
    private static final String CONTENT_KEY = "content";
    private static final String FORCE_KEY = "force";

    /**
     * Set only through showNow or the setter and never saved in the bundle, so a recreated
     * instance has it null; every click handler checks for that.
     */
    private OnClickListener mOnClickListener;

    public static RtcUpgradeDialogFragment newInstance(String version, String content, boolean force) {
        Bundle args = new Bundle();
        args.putString(VERSION_KEY, version);
        args.putString(CONTENT_KEY, content);
        args.putBoolean(FORCE_KEY, force);
        RtcUpgradeDialogFragment frag = new RtcUpgradeDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * The listener is attached before showNow so onCreate finds it set. showNow commits
     * synchronously, so the fragment is already added when this returns.
     */
    public static DialogFragment showNow(FragmentManager fragmentManager, String dialogTag, String version, String content, boolean force, OnClickListener onClickListener) {
        RtcUpgradeDialogFragment fragment = newInstance(version, content, force);
        fragment.setmOnClickListener(onClickListener);
        fragment.showNow(fragmentManager, dialogTag);
        return fragment;
    }

    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore), the prompt has lost the listener its
        // buttons call, so it is closed, as its destroyed activity closed its dialogs, and the check
        // it answered is ended, so that a new check can start.
        if (mOnClickListener == null) {
            dismissAllowingStateLoss();
            MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_dialog_upgrade, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the views keep their layout defaults and no button gets a listener.
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }
        TextView tvVersionName = view.findViewById(R.id.tv_version_num);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvLater = view.findViewById(R.id.btn_update_later);
        TextView tvUpdate = view.findViewById(R.id.btn_update);
        TextView tvForce = view.findViewById(R.id.btn_force);
        View lineV = view.findViewById(R.id.v_line_v);

        tvVersionName.setText(args.getString(VERSION_KEY, ""));
        tvContent.setText(args.getString(CONTENT_KEY, ""));
        boolean force = args.getBoolean(FORCE_KEY);
        // Forced mode centres the text and hides "later" and the divider. Both the forced button
        // and the update button call onUpdateClick, so only "later" leads elsewhere.
        if (force) {
            tvContent.setGravity(Gravity.CENTER);
            tvForce.setVisibility(View.VISIBLE);
            tvLater.setVisibility(View.GONE);
            tvUpdate.setVisibility(View.GONE);
            lineV.setVisibility(View.GONE);
        } else {
            tvContent.setGravity(Gravity.LEFT);
            tvForce.setVisibility(View.GONE);
            tvLater.setVisibility(View.VISIBLE);
            tvUpdate.setVisibility(View.VISIBLE);
            lineV.setVisibility(View.VISIBLE);
        }

        tvForce.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onUpdateClick();
            }
        });

        tvLater.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onUpdateLaterClick();
            }
        });

        tvUpdate.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onUpdateClick();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogSize();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //隐藏掉Title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击窗口外部不会关闭自身
        dialog.setCanceledOnTouchOutside(false);
        // setCancelable(false) also stops the back key from closing the dialog, on top of the
        // outside-touch setting above.
        setCancelable(false);
        return dialog;
    }

    /**
     * Width is 76% of the shorter screen side so the dialog fits in either orientation. A
     * 1080×1920 screen gives (int)(1080 × 0.76) = 820 pixels, and the height wraps the content.
     */
    private void setDialogSize() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        int[] wh = TerminalUtils.terminalWH(context);
        int terminalPixelSize = wh[0] < wh[1] ? wh[0] : wh[1];

        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow == null) {
            return;
        }
        dialogWindow.setLayout((int) (terminalPixelSize * 0.76), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }

    /**
     * The caller implements this. Clicks never dismiss the dialog here, so closing it is up to the
     * listener.
     */
    public interface OnClickListener {
        void onUpdateClick();
        void onUpdateLaterClick();
    }
}
