/*
 * Screen for viewing or editing a meeting summary that arrives in the extras under "Brief", with
 * the "editable" flag choosing between two title bars. The editable bar has cancel and finish, and
 * the read-only bar has a back button. onCreate sets the layout, then initExtras fills the text
 * field and picks the bar before onViewCreated runs. Finish returns the trimmed text under "Brief"
 * with RESULT_OK unless it contains emoji. Cancel returns RESULT_CANCELED, and back closes the
 * screen without setting a result here.
 */
package com.dallalix.truetouch.meeting.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.toast.PcToastUtil;

public class MeetingBriefEditUI extends AbsMeetingActivity {

    /**
     * Both title views share the id tv_topbar_center and differ only by parent container, so each
     * bar gets its own title.
     */
    @IocView(id = R.id.tv_topbar_center, parentId = R.id.cl_editable_title)
    private TextView mTvTitle;

    @IocView(id = R.id.tv_topbar_center, parentId = R.id.cl_not_editable_title)
    private TextView mTvTitle2;

    @IocView(id = R.id.cl_not_editable_title)
    private ConstraintLayout mClNoEditable;

    @IocView(id = R.id.cl_editable_title)
    private ConstraintLayout mClEditable;

    @IocView(id = R.id.iv_topbar_left, parentId = R.id.cl_not_editable_title)
    private ImageView mIvBack;

    @IocView(id = R.id.tv_topbar_right, parentId = R.id.cl_editable_title)
    private TextView mTvOk;

    @IocView(id = R.id.tv_topbar_left, parentId = R.id.cl_editable_title)
    private TextView mTvCancel;

    @IocView(id = R.id.brief_edit)
    private EditText mBriefEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because initExtras reads and changes views bound to ids in
        // this layout.
        setContentView(R.layout.meetbrief_edit_layout);
        initExtras();
        onViewCreated();
    }


    @Override
    public void initExtras() {
        super.initExtras();
        Bundle bundle = getExtra();
        // With no extras at all, the field stays empty and both title bars keep the visibility set
        // in the layout.
        if (bundle == null) return;
        String con = bundle.getString("Brief","");
        // A missing "editable" key defaults to true, so the screen opens for editing unless told
        // otherwise.
        boolean isEditable = bundle.getBoolean("editable",true);
        if (!StringUtils.isNull(con)) {
            mBriefEdit.setText(con);
            // This puts the cursor at the end of the text; for "Agenda" the selection is 6.
            mBriefEdit.setSelection(mBriefEdit.getText().length());
        }
        mBriefEdit.setEnabled(isEditable);
        if (isEditable) {
            mClEditable.setVisibility(View.VISIBLE);
            mClNoEditable.setVisibility(View.GONE);
            mBriefEdit.requestFocus();
        }else{
            // In read-only mode the field is disabled, so the soft keyboard is kept hidden.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mClEditable.setVisibility(View.GONE);
            mClNoEditable.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        // Both titles get the same text, so whichever bar is visible shows it.
        mTvTitle.setText(R.string.skywalker_meeting_summary);
        mTvTitle2.setText(R.string.skywalker_meeting_summary);
        mTvCancel.setText(R.string.skywalker_cancel);
        mTvOk.setText(R.string.skywalker_finish);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                onFinish();
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        mBriefEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String con = "";
                if(mBriefEdit.getText() != null){
                    con = mBriefEdit.getText().toString();
                }
                // Text with emoji is rejected with a toast, and the screen stays open with no
                // result set.
                if (ValidateUtils.containsEmoji(con)) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.emoji_error);
                    return;
                }
                Intent data = new Intent();
                // Only the returned value is trimmed, so "  notes  " is sent back as "notes" while
                // the field itself is left unchanged.
                data.putExtra("Brief",con.trim());
                setResult(RESULT_OK,data);
                onFinish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the pull-up exit animation applies to this screen
        // closing.
        overridePendingTransition(R.anim.activity_pullup_back_in, R.anim.activity_pullup_back_out);
    }

}
