/*
 * Shows a dialog that the user cannot cancel, listing applicants through ManageApplicantAdapter,
 * starting with the one applicant passed in as JSON in the arguments. Further applicants can be
 * added with addApplicant after the view is created. The right button stays disabled until the
 * adapter reports a selection. Pressing it hands that applicant to OnTransferClickListener. Both
 * buttons clear the adapter and dismiss the dialog. On resume, the window width is set to 76% of
 * the screen's shorter side.
 */
package com.dallalix.truetouch.vconf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.truetouch.vconf.modle.ManageApplicantAdapter;
import com.pc.app.dialog.v4.PcDialogFragmentV4;
import com.pc.utils.android.sys.TerminalUtils;

public class ManageApplyListDialogFragment extends PcDialogFragmentV4 {

    private static final String APPLICANT_KEY = "applicant";

    private TextView tvRight;
    private RecyclerView rvList;

    private ManageApplicantAdapter adapter;

    private OnTransferClickListener mOnTransferClickListener;

    /**
     * The applicant travels as a Gson string in the arguments, so it survives fragment recreation.
     * The listener is not stored there.
     */
    public static ManageApplyListDialogFragment newInstance(StructureSimpleUser applicant) {
        Bundle args = new Bundle();
        String jApplicant = new Gson().toJson(applicant);
        args.putString(APPLICANT_KEY, jApplicant);

        ManageApplyListDialogFragment fragment = new ManageApplyListDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Commits the transaction synchronously, so when the host is active the view and adapter exist
     * on return, as addApplicant requires.
     */
    public static ManageApplyListDialogFragment showNow(FragmentManager fragmentManager, String tag, StructureSimpleUser applicant, OnTransferClickListener listener) {
        ManageApplyListDialogFragment fragment = newInstance(applicant);
        fragment.setOnTransferClickListener(listener);
        fragment.showNow(fragmentManager, tag);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        //设置dialog无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击外部及返回键均不可取消
        dialog.setCanceledOnTouchOutside(false);
        // Blocks the back key; together with the outside-touch setting, only the two buttons can
        // close the dialog.
        setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_dialog_manage_apply_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle  = getArguments();
        // Without arguments, no views are wired and the adapter stays null.
        if(bundle == null ){return;}
        String jApplicant = bundle.getString(APPLICANT_KEY,"");
        StructureSimpleUser applicant = new Gson().fromJson(jApplicant, StructureSimpleUser.class);
        tvRight = view.findViewById(R.id.tv_right);
        tvRight.setEnabled(false);
        rvList = view.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new ManageApplicantAdapter(applicant);
        adapter.setOnCheckClickListener(new ManageApplicantAdapter.OnCheckClickListener() {
            @Override
            public void onCheck() {
               // The button is enabled exactly while the adapter reports a selected applicant.
               tvRight.setEnabled(adapter.getSelApplicant() != null);
            }
        });
        rvList.setAdapter(adapter);

        view.findViewById(R.id.tv_left).setOnClickListener((v)->{
            adapter.clearApplicant();
            dismiss();
        });
        tvRight.setOnClickListener((v -> {
            // The listener can be null, for example after the system recreates the fragment; the
            // selection is then discarded.
            if(mOnTransferClickListener != null) {
                mOnTransferClickListener.onClick(adapter.getSelApplicant());
            }
            adapter.clearApplicant();
            dismiss();
        }));

    }

    public void addApplicant(StructureSimpleUser applicant){
        // Needs onViewCreated to have run with arguments; before that, the adapter is null.
        adapter.addApplicant(applicant);
    }

    @Override
    public Dialog getDialog() {
        return super.getDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        setDialogSize();
    }
    private void setDialogSize() {
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }
        int[] scrWH = TerminalUtils.terminalWH(ctx);
        // Uses the shorter side, so the width is the same in both orientations. For example,
        // 1080x1920 gives 1080 * 0.76, which truncates to 820 px.
        int scrMiniWH = scrWH[0] < scrWH[1] ? scrWH[0] : scrWH[1];

        Window window = getDialog().getWindow();
        if(window == null){return;}
        //设置窗口的大小
        window.setLayout((int) (scrMiniWH * 0.76), ViewGroup.LayoutParams.WRAP_CONTENT);
        //背景色
        window.setBackgroundDrawableResource(R.drawable.truetouch_libs_dialog_ios_bg);
    }

    public interface OnTransferClickListener{
        void onClick(StructureSimpleUser user);
    }

    public void setOnTransferClickListener(OnTransferClickListener listener){
        if(mOnTransferClickListener != listener) {
            mOnTransferClickListener = listener;
        }
    }
}
