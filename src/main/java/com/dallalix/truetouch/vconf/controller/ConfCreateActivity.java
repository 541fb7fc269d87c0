/*
 * Builds the form for starting a new conference and, when the start button is pressed, turns its
 * inputs into a VConfCreateParam for VConferenceManager. initComponentValue fills the defaults: a
 * name from the account nick, a bitrate, port media, and mic and camera states. The chosen
 * defaults depend on the WebRTC-pro flag and the platform. registerListeners wires the controls,
 * and onResume plus the IPersonalListener callback refresh the personal-conference section. The
 * chosen bitrate is held in mConfQuality and mConfQualityPos, set first by setConfDefaultQuality
 * and replaced by the result of the quality picker screen.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.settings.PersonalConfSetActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.constant.EmPltSupportConfType;
import com.dallalix.truetouch.vconf.manager.PersonalConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.toast.PcToastUtil;

public class ConfCreateActivity extends TTActivity implements PersonalConfManager.IPersonalListener {

    @IocView (id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView (id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    
    @IocView (id = R.id.et_conf_name)
    private EditText mEtConfName;
    /**
     * Fallback name, at most 32 characters, used both as the initial text and when the typed name
     * trims to empty.
     */
    private String mConfDefaultName;
    @IocView (id = R.id.et_conf_pwd)
    private EditText mEtConfPwd;
    @IocView (id = R.id.et_conf_pwd_hint)
    private TextView mEtConfPwdHint;
    /**
     * Cap applied by the password field's LengthFilter.
     */
    private final int CONF_PWD_MAX_LEN = 12;
    
    @IocView (id = R.id.b_conf_start)
    private Button mBConfStart;
    
    @IocView (id = R.id.tv_conf_more)
    private TextView mTvConfMore;
    /**
     * Expanded state of the "more settings" panel, flipped by toggleMoreVisibleOrGone.
     */
    private boolean mMoreVisible;
    @IocView(id = R.id.cl_conf_more)
    private ConstraintLayout mClConfMore;
    
    @IocView (id = R.id.tv_conf_quality)
    private TextView mTvConfQuality;
    /**
     * Bitrates indexed by quality position; index i must match entry i of the
     * skywalker_conf_quality string array, since both are read with the same position.
     */
    private final int[] CONF_QUALITY_ARR = { 2048, 1024, 256 };
    /**
     * Bitrate sent as dwBitrate; always CONF_QUALITY_ARR[mConfQualityPos].
     */
    private int mConfQuality;
    private int mConfQualityPos;
    /**
     * Request code that lets onActivityResult recognise the quality picker's result.
     */
    private final int VCONF_QUALITY_REQUST_CODE = 0x44;
    @IocView(id = R.id.cl_conf_quality)
    private ConstraintLayout mClConfQuality;
    
    @IocView (id = R.id.tv_conf_port_title)
    private  TextView mTvConfPortTitle;
    @IocView (id = R.id.tb_conf_port)
    private ToggleButton mTbConfPort;
    
    @IocView (id = R.id.tv_conf_hide_title)
    private TextView mTvConfHideTitle;
    @IocView (id = R.id.tb_conf_hide)
    private ToggleButton mTbConfHide;
    
    @IocView(id = R.id.cl_personal)
    private View mClPersonal;
    @IocView(id = R.id.tb_conf_personal)
    private ToggleButton mTbConfPersonal;
    @IocView(id = R.id.tv_conf_personal_link)
    private TextView mTvConfPersonalLink;
    @IocView(id = R.id.tv_conf_pwd_title)
    private TextView mTvConfPwdTitle;
    
    @IocView(id = R.id.cl_phone_camera)
    private ConstraintLayout mClPhoneCamera;
    
    @IocView(id = R.id.tb_set_microphone)  //默认入会麦克风状态
    private ToggleButton mTbSetMicrophone;
    @IocView(id = R.id.tb_set_camera)  //默认入会摄像头状态
    private ToggleButton mTbSetCamera;
    /**
     * Created only in the WebRTC-pro branch of initComponentValue; the mic, camera and
     * personal-conference toggles persist their states through it.
     */
    private ConfigInformation mConfigInfo;
    
    private boolean mIsWebRtcPro;             //是否是ztwebrtc正式版

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_conf_create_activity);
        // Read by initComponentValue, setConfDefaultQuality and setPortBtnVisibility, so it is
        // assigned before onViewCreated().
        mIsWebRtcPro = WebRtcSurfaceManager.isWebRtcPro();
        onViewCreated();
        
        // Registered here and removed in onDestroy so the manager can call updatePersonalUI only
        // while this activity is alive.
        PersonalConfManager.addListener(this);
    }

    @Override
    protected void onDestroy() {
        PersonalConfManager.removeListener(this);
        super.onDestroy();
    }

    @Override
    public void initComponentValue() {
        mTvTitle.setText(WebRtcSurfaceManager.isWebRtcPro() ? R.string.skywalker_create_conf_rtc : R.string.skywalker_conf_create);

        // Truncated to 32 characters: a 40-character formatted name keeps only its first 32.
        mConfDefaultName = getString(R.string.skywalker_conf_name_default, new ClientAccountInformation().getNick());
        if (mConfDefaultName.length() > 32) {
            mConfDefaultName = mConfDefaultName.substring(0, 32); 
        }
        mEtConfName.setText(mConfDefaultName);
        mEtConfName.clearFocus();
        
        setConfDefaultQuality();

        setPortBtnVisibility();

        // 密码设置与修改: 支持数字，密码最大的长度为 12位
        mEtConfPwd.setFilters(new InputFilter[] { new LoginFilter.UsernameFilterGeneric() {
            // Accepts digits only, so pasting "12ab34" leaves "1234"; the LengthFilter then cuts
            // anything past 12 characters.
            @Override
            public boolean isAllowed(char c) {
                boolean result;
                if (c >= '0' && c <= '9') {
                    result = true;
                } else {
                    result = false;
                }
                return result;
            }
        }, new InputFilter.LengthFilter(CONF_PWD_MAX_LEN) });
        
        // WebRTC-pro hides the "hidden conference" toggle and shows the default mic/camera
        // switches, loaded from ConfigInformation with true as the fallback.
        if (mIsWebRtcPro) {
            mTvConfHideTitle.setVisibility(View.GONE);
            mTbConfHide.setVisibility(View.GONE);
            mClPhoneCamera.setVisibility(View.VISIBLE);
            
            mConfigInfo = new ConfigInformation();
            mTbSetMicrophone.setChecked(mConfigInfo.getMic(true));
            mTbSetCamera.setChecked(mConfigInfo.getCam(true));
        }
        
        // In the WebRTC app the "more" header is hidden and its panel is shown permanently, so
        // toggleMoreVisibleOrGone cannot be reached.
        if (TruetouchApplication.getApplication().isWebRtcApp()) {
            mTvConfMore.setVisibility(View.GONE);
            mClConfMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfCreateActivity.this.finish(true);
            }
        });

        //入会麦克风状态切换
        mTbSetMicrophone.setOnCheckedChangeListener((b, isOpen) -> mConfigInfo.putMic(isOpen));
        //入会摄像头状态切换
        mTbSetCamera.setOnCheckedChangeListener((b, isOpen) -> mConfigInfo.putCam(isOpen));
        
        //更多设置(会议质量, 端口媒体)
        mTvConfMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMoreVisibleOrGone();
            }
        });

        // 会议质量: 跳转
        mClConfQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current position so the picker can preselect it; the new one comes
                // back in onActivityResult under the same "QualityPos" key.
                Bundle extras = new Bundle();
                extras.putInt("QualityPos", mConfQualityPos);
                ActivityUtils.openActivity(ConfCreateActivity.this, VConfMeetingQualityUI.class, extras, VCONF_QUALITY_REQUST_CODE);
            }
        });
        
        // 开始会议
        mBConfStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two gates run before anything is built: the account must allow creating
                // meetings, then the conference manager must report that a conference is possible;
                // either failure returns without creating.
                if (!new ClientAccountInformation().isEnableAutoCreateMeeting(true)) {
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_unable_create_meeting);
                    return;
                }
                if (!VConferenceManager.isAvailableVCconf(true, false, true, false)) {
                    return;
                }
                
                VConfCreateParam vconfCreateParam = new VConfCreateParam();
                
                String confName = mEtConfName.getText().toString().trim();
                // The button is enabled by untrimmed text, so a name of only spaces still gets
                // here, trims to empty and falls back to mConfDefaultName.
                vconfCreateParam.achName = TextUtils.isEmpty(confName) ? mConfDefaultName:confName;
                vconfCreateParam.dwBitrate = mConfQuality;
                vconfCreateParam.dwDuration = 4;
                
                String pwd = mEtConfPwd.getText().toString();
                // An empty password leaves achPassword at whatever VConfCreateParam holds by
                // default.
                if (!TextUtils.isEmpty(pwd)) {
                    vconfCreateParam.achPassword = pwd;
                }
                
                vconfCreateParam.isPort = mTbConfPort.isChecked(); // 端口媒体
                vconfCreateParam.vconfIsVisible = !mTbConfHide.isChecked(); // false为隐藏
                
                // A parameter whose template uses SM1 or SM4 encryption is refused with a toast.
                if (isSecretAlgorithm(vconfCreateParam)) {
                    PcToastUtil.Instance().showCustomShortToast(getString(R.string.vconf_not_support_sm));
                    return;
                }
                
                vconfCreateParam.isAudio = false;
                // The call rate from confCallRete decides the route: an audio rate opens the audio
                // UI; otherwise the video UI opens, with the personal-only flag set first.
                if(VConferenceManager.isAudioCallRate(VConferenceManager.confCallRete(getApplicationContext()))){
                    VConferenceManager.createVConf2OpenAudioUI(ConfCreateActivity.this, vconfCreateParam);
                }else{
                    PersonalConfManager.isOnlyPersonal = true;  // 用于标识只存在个人会议
                    VConferenceManager.createVConf2OpenVideoUI(ConfCreateActivity.this, vconfCreateParam);
                }
            }
        });

        // 输入会议名称
        mEtConfName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 开始会议按钮可用性: 会议名不能为空
                mBConfStart.setEnabled(!TextUtils.isEmpty(s.toString()));
            }
        });
        // On losing focus the caret moves to position 0, so a long name shows from its start.
        mEtConfName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                mEtConfName.setSelection(0);
            }
        });

        // 输入会议密码
        mEtConfPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint stays visible only while the password is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    mEtConfPwdHint.setVisibility(View.VISIBLE);
                } else {
                    mEtConfPwdHint.setVisibility(View.GONE);
                }
            }
        });
        
        // Each user change both updates the layout and persists the choice through
        // togglePersonalUI.
        mTbConfPersonal.setOnCheckedChangeListener((v,isChecked)->{
           //切换个人会议相关界面
            togglePersonalUI(isChecked);
        });
        
        mTvConfPersonalLink.setOnClickListener(v->{
            ActivityUtils.openActivity(this, PersonalConfSetActivity.class);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePersonalUI();
    }

    @Override
    public void updatePersonalUI() {
        // Posted to the UI thread because this method is also the IPersonalListener callback, not
        // only a call from onResume.
        runOnUiThread(()->{
            boolean isSupportPersonal = PersonalConfManager.isSupportPersonal();
            mClPersonal.setVisibility(isSupportPersonal ? View.VISIBLE : View.GONE);
            if(isSupportPersonal) {
                // The stored preference drives both the toggle and the layout, so the screen
                // reflects the saved state after each resume.
                boolean personalConf   = mConfigInfo.getPersonalConf();
                mTbConfPersonal.setChecked(personalConf);
                togglePersonalUI(personalConf);
            }
            
            
        });
    }
    
    private void togglePersonalUI(boolean isChecked) {
        // Personal mode hides the password title and field, and shows the personal-settings link
        // instead.
        mConfigInfo.putPersonalConf(isChecked);
        mTvConfPersonalLink.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        mTvConfPwdTitle.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        mEtConfPwd.setVisibility(isChecked ? View.GONE : View.VISIBLE);
        // The hint is shown only when personal mode is off and the password field is empty.
        mEtConfPwdHint.setVisibility(isChecked || !TextUtils.isEmpty(mEtConfPwd.getText()) ? View.GONE : View.VISIBLE);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled quality pick keeps the current values.
        if (resultCode == RESULT_CANCELED)
            return;
        // 会议质量
        if (requestCode == VCONF_QUALITY_REQUST_CODE && data != null) {
            String[] stringArray = getResources().getStringArray(R.array.skywalker_conf_quality);
            // A missing extra falls back to position 0, i.e. 2048; the position indexes both
            // arrays, so position 1 gives 1024 and the second quality label.
            mConfQualityPos = data.getIntExtra("QualityPos", 0);
            mConfQuality = CONF_QUALITY_ARR[mConfQualityPos];
            mTvConfQuality.setText(stringArray[mConfQualityPos]);
        }
    }

    
    private void toggleMoreVisibleOrGone() {
        mMoreVisible = !mMoreVisible;
        // Arrow points down while expanded and right while collapsed.
        mTvConfMore.setCompoundDrawablesWithIntrinsicBounds(0, 0, mMoreVisible?R.drawable.skywalker_arrow_down:R.drawable.skywalker_arrow_right, 0);
        mClConfMore.setVisibility(mMoreVisible ? View.VISIBLE : View.GONE);
    }
    

    private void setConfDefaultQuality() {
        String[] stringArray = getResources().getStringArray(R.array.skywalker_conf_quality);
        // WebRTC-pro fixes position 0 (2048) and hides the quality row; the Movision platform
        // defaults to position 1 (1024); any other case uses position 0.
        if (mIsWebRtcPro) {
            mConfQuality = CONF_QUALITY_ARR[0];
            mTvConfQuality.setText(stringArray[0]);
            mConfQualityPos = 0;
            mClConfQuality.setVisibility(View.GONE);
        } else if (TruetouchApplication.getApplication().isMovisionPlatform()){
            mConfQuality = CONF_QUALITY_ARR[1];
            mTvConfQuality.setText(stringArray[1]);
            mConfQualityPos = 1;
        } else {
            mConfQuality = CONF_QUALITY_ARR[0];
            mTvConfQuality.setText(stringArray[0]);
            mConfQualityPos = 0;
        }
    }

    private void setPortBtnVisibility() {
        if (mIsWebRtcPro) {
            mTvConfPortTitle.setVisibility(View.GONE);
            mTbConfPort.setChecked(false);
            mTbConfPort.setVisibility(View.GONE);
            return;
        }
        
        // Port media is hidden and forced off in WebRTC-pro mode or when the account disables it.
        // Otherwise the platform's supported conference type decides.
        if (!new ClientAccountInformation().getEnablePortMedia()) {
            mTvConfPortTitle.setVisibility(View.GONE);
            mTbConfPort.setChecked(false);
            mTbConfPort.setVisibility(View.GONE);
            return;
        }
        
        // Compared against enum ordinals, so the stored int must follow EmPltSupportConfType's
        // declaration order.
        int emSupportConfType = new ClientAccountInformation().getEmSupportConfType();
        if (emSupportConfType == EmPltSupportConfType.emSupportMediaConf.ordinal()) {
            // 支持媒体会议
            mTvConfPortTitle.setVisibility(View.GONE);
            mTbConfPort.setChecked(false);
            mTbConfPort.setVisibility(View.GONE);
        } else if (emSupportConfType == EmPltSupportConfType.emSupportPortConf.ordinal()) {
            // 支持端口会议
            mTvConfPortTitle.setVisibility(View.GONE);
            mTbConfPort.setChecked(true);
            mTbConfPort.setVisibility(View.GONE);
        } else {
            // 支持媒体和端口会议
            mTvConfPortTitle.setVisibility(View.VISIBLE);
            // When both types are supported the user can choose; the default is on except on the
            // Movision platform.
            mTbConfPort.setChecked(!TruetouchApplication.getApplication().isMovisionPlatform());
            mTbConfPort.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * 判断创建会议所选密码模板是否是国密算法
     *
     * @return true 表示国密 false 表示不是国密
     */
    public boolean isSecretAlgorithm(VConfCreateParam stVConfCreateParam) {
        if (stVConfCreateParam == null) {
            return false;
        }
        // Stays -1 when no template is set, which matches neither SM ordinal, so the method
        // returns false.
        int emEncrypt = -1;
        // Templates are checked in a fixed order and each non-null one overwrites emEncrypt, so
        // precedence runs common-new, personal-new, public, then personal; e.g. with both
        // tMTPerTemplate and tmtCommonNewTemplate set, only the latter's type counts.
        if (stVConfCreateParam.tMTPerTemplate != null) { // 个人会议模板
            emEncrypt = stVConfCreateParam.tMTPerTemplate.emEncryptedType.ordinal();
        }
        if (stVConfCreateParam.tMTPubTemplate != null) { // 普通会议模板
            emEncrypt = stVConfCreateParam.tMTPubTemplate.emEncryptedType.ordinal();
        }
        if (stVConfCreateParam.tmtPersonalNewTemplate != null) { // 新个人会议模板
            emEncrypt = stVConfCreateParam.tmtPersonalNewTemplate.emEncryptedtype.ordinal();
        }
        if (stVConfCreateParam.tmtCommonNewTemplate != null) { // 新普通会议模板
            emEncrypt = stVConfCreateParam.tmtCommonNewTemplate.emEncryptedtype.ordinal();
        }
        return (emEncrypt == EmEncryptArithmetic.emSM1.ordinal() || emEncrypt == EmEncryptArithmetic.emSM4.ordinal());
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN outside the name field the keyboard is hidden and focus cleared,
        // which also triggers the caret reset in the focus listener; the touch is still dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(mEtConfName, ev)) {
                ImeUtil.hideIme(this);
                mEtConfName.clearFocus();
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go to the window first and reach the activity's onTouchEvent only when no
        // view consumed them.
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the touch falls outside v's window bounds, and false for anything that is
     * not an EditText.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside: for a field with
            // left 0 and width 300, x = 0 or x = 300 hides the keyboard.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void findViews() {
    }

}
