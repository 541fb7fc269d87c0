/*
 * Shows a password entry screen for a live or on-demand stream, taking its title and hint text
 * from the type stored in the fragment arguments. The host passes a Listener through newInstance,
 * and back and done taps are forwarded to it, with done passing the typed text. A text watcher
 * keeps the done button enabled and the clear icon visible only while the field has text, and the
 * eye toggle switches between masked and plain text. findViews must run before initComponentValue
 * and registerListeners, since both use the views it looks up.
 */
package com.dallalix.truetouch.vrs.controller;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <p>Title: VRSPwdFragment.java<／p>
 * 密码输入
 *
 */
public class VRSPwdFragment extends TFragment {

    /**
     * Values for mType; any other value leaves the title and hint unset.
     */
    public static final int TYPE_LIVE = 0;
    public static final int TYPE_VOD = 1;
    public static final String KEY_TYPE = "Type";
    public static final String KEY_VRS_STREAM_PATH = "VRSStreamPath";
    private int mType;
    private Activity mActivity;
    //标题栏组件
    private View mVBack;
    private TextView mTvTitle;
    private ImageView mIvSend;
    private EditText mEtPwd;
    private ImageView mIvClean;
    private ToggleButton mTbPwdEye;
    private LinearLayout mLlPwdErr;
    /**
     * Set only by the private constructor, so an instance built through the public constructor has
     * no listener, which is why both click handlers check for null.
     */
    private Listener mListener;
    /**
     * Source-only marker for ints meant to be TYPE_LIVE or TYPE_VOD; it adds no checks of its own.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface Type {

    }

    /**
     * The type goes into the arguments bundle for onCreate to read back, while the listener is
     * held directly in a field rather than in the bundle.
     */
    public static VRSPwdFragment newInstance(@Type int type, Listener listener){
        VRSPwdFragment fragment = new VRSPwdFragment(listener);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public VRSPwdFragment() {
    }

    private VRSPwdFragment(Listener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments mType stays 0, so the screen behaves as TYPE_LIVE.
        Bundle arguments = getArguments();
        if(arguments != null){
            mType = arguments.getInt(KEY_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_fragment_vrs_pwd, container, false);
    }

    @Override
    public void findViews() {
        // getView returns the layout inflated in onCreateView, so this must run after that.
        View contentView = getView();
        mVBack = contentView.findViewById(R.id.iv_topbar_left);
        mTvTitle = contentView.findViewById(R.id.tv_topbar_center);
        mIvSend = contentView.findViewById(R.id.iv_topbar_right);
        mEtPwd = contentView.findViewById(R.id.et_pwd);
        mIvClean = contentView.findViewById(R.id.iv_clean);
        mTbPwdEye = contentView.findViewById(R.id.tb_pwd_eye);
        mLlPwdErr = contentView.findViewById(R.id.ll_pwd_err);
    }

    @Override
    public void initComponentValue() {
        // For example TYPE_VOD fills the skywalker_vrs_pwd format with the on-demand label instead
        // of the live one.
        if (mType == TYPE_LIVE) {
            mTvTitle.setText(getString(R.string.skywalker_vrs_pwd, getString(R.string.skywalker_live)));
        } else if (mType == TYPE_VOD) {
            mTvTitle.setText(getString(R.string.skywalker_vrs_pwd, getString(R.string.skywalker_vod)));
        }

        mIvSend.setImageResource(R.drawable.btn_done_selector);
        mIvSend.setVisibility(View.VISIBLE);

        // A new view has an empty field here, so done starts disabled until the watcher sees text.
        if(StringUtils.isNull(mEtPwd.getText().toString())){
            mIvSend.setEnabled(false);
        }

        if (mType == TYPE_LIVE) {
            mEtPwd.setHint(getString(R.string.skywalker_vrs_pwd_pls, getString(R.string.skywalker_live)));
        } else if (mType == TYPE_VOD) {
            mEtPwd.setHint(getString(R.string.skywalker_vrs_pwd_pls, getString(R.string.skywalker_vod)));
        }
    }

    @Override
    public void registerListeners() {
        mVBack.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onBack();
            }
        });

        mIvSend.setOnClickListener(v -> {
            if (mListener != null) {
                // The text is sent exactly as typed; done is enabled only for non-empty text, so
                // this normally has at least one character.
                mListener.onSend(mEtPwd.getText().toString());
            }
        });

        // Setting empty text fires onTextChanged, which then disables done and hides this icon.
        mIvClean.setOnClickListener(v -> mEtPwd.setText(""));

        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvSend.setEnabled(false);
                    // Visibility is only changed when it differs, so typing does not reset it on
                    // every keystroke.
                    if (mIvClean.getVisibility() != View.GONE) {
                        mIvClean.setVisibility(View.GONE);
                    }
                } else {
                    mIvSend.setEnabled(true);
                    if (mIvClean.getVisibility() != View.VISIBLE) {
                        mIvClean.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTbPwdEye.setOnClickListener(v -> {
            // A null method shows plain text, and restoring the password method masks it again.
            if (mEtPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
                mEtPwd.setTransformationMethod(null);
            } else {
                mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Moves the cursor to the end after the switch, so further typing appends.
            mEtPwd.setSelection(mEtPwd.getText().length());
        });
    }

    /**
     * Only reveals the error row; nothing here hides it again.
     */
    public void inputPwdErr() {
        mLlPwdErr.setVisibility(View.VISIBLE);
    }

    public interface Listener {
        void onBack();
        void onSend(String pwd);
    }
}
