/*
 * Settings screen that shows the stored WebRTC options from RtcConfig and writes each change back
 * as the user edits it. onCreate inflates the layout, wires the back arrow, then calls
 * initWebrtcConfig, which reads every value into its control and only afterwards attaches that
 * control's listener. Most controls write to RtcConfig at once on each change. The three simulcast
 * layer bitrates are the exception: saveSimulcastCode parses their text fields only when the
 * screen is left by the arrow or the back key. Two debug switches live in default
 * SharedPreferences instead, behind static helpers that other code can call with any Context.
 */
package com.dallalix.truetouch.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.webrtc.RtcConfig;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;
import com.pc.utils.toast.PcToastUtil;

/**
 * Activity that edits RtcConfig and two SharedPreferences flags. The two overrides at the bottom
 * are empty, so all view lookup and wiring happens in initWebrtcConfig.
 */
public class RTCSettings extends TTActivity {

    /**
     * SharedPreferences key for the capture-package switch, read and written only through the
     * static helpers below.
     */
    private static final String ALLOW_CAPTURE_PACKAGE_KEY = "AllowCapturePackage";
    /**
     * SharedPreferences key for the debug-conference switch, also used only through the static
     * helpers.
     */
    private static final String ALLOW_DEBUG_CONF_KEY = "AllowDebugConf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebrtcConfig runs, because every findViewById there
        // depends on it.
        setContentView(R.layout.rtc_settings);

        onViewCreated();

        // The top-bar arrow has to save the bitrate fields itself: calling finish() directly skips
        // onBackPressed, which is the other place they are saved.
        findViewById(R.id.iv_topbar_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSimulcastCode();
                finish();
            }
        });

        // Runs after the arrow listener is attached, and fills every control from the stored
        // configuration.
        initWebrtcConfig();
    }

    /**
     * Copies the three layer-bitrate text fields into RtcConfig. An empty field is stored as 0.
     * When the medium checkbox is off, -1 is stored no matter what its field holds. For example,
     * fields "800", "" and "200" with medium checked give high=800, medium=0, low=200; with medium
     * unchecked they give 800, -1, 200. The fields are read whether or not simulcast is enabled.
     */
    private void saveSimulcastCode() {
        RtcConfig rtcConfig = RtcConfig.getInstance(RTCSettings.this);
        EditText edt_custom_kbps1 = findViewById(R.id.edt_custom_kbps1);
        if (edt_custom_kbps1.getText().length() == 0)
            rtcConfig.setHighLayerBitrate(0);
        else
            rtcConfig.setHighLayerBitrate(Integer.parseInt(edt_custom_kbps1.getText().toString()));

        CheckBox checkBox = findViewById(R.id.cb_medium);
        if (checkBox.isChecked()) {
            EditText edt_custom_kbps2 = findViewById(R.id.edt_custom_kbps2);
            if (edt_custom_kbps2.getText().length() == 0)
                rtcConfig.setMediumLayerBitrate(0);
            else
                rtcConfig.setMediumLayerBitrate(Integer.parseInt(edt_custom_kbps2.getText().toString()));
        } else {
            // -1 is the value initWebrtcConfig checks for to show the medium layer as unchecked
            // with an empty, disabled field.
            rtcConfig.setMediumLayerBitrate(-1);
        }

        EditText edt_custom_kbps3 = findViewById(R.id.edt_custom_kbps3);
        if (edt_custom_kbps3.getText().length() == 0)
            rtcConfig.setLowLayerBitrate(0);
        else
            rtcConfig.setLowLayerBitrate(Integer.parseInt(edt_custom_kbps3.getText().toString()));

    }

    /**
     * Saves the bitrate fields before the default back handling finishes the activity, so leaving
     * with the back key keeps the typed values the same way the arrow does.
     */
    @Override
    public void onBackPressed() {
        saveSimulcastCode();
        super.onBackPressed();
    }

    /**
     * Each block below reads one setting, sets its control, and only then attaches a listener.
     * Because of that order, filling the controls never writes back into RtcConfig. Reordering a
     * block would make a listener fire during setup. When a stored value matches no radio button,
     * that group is left with nothing checked and the config is left as it is.
     */
    private void initWebrtcConfig() {

        // Captured by every listener below, so each change goes to the same config instance this
        // screen was filled from.
        RtcConfig rtcConfig = RtcConfig.getInstance(this);

        CheckBox cb_simulcast = findViewById(R.id.simulcast);
        cb_simulcast.setChecked(rtcConfig.isSimulcastEnabled());
        // The custom bitrate section is visible only while simulcast is on, both at startup and on
        // each later toggle.
        findViewById(R.id.ll_custom_code).setVisibility(rtcConfig.isSimulcastEnabled() ? View.VISIBLE : View.GONE);
        cb_simulcast.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                rtcConfig.setSimulcastEnable(bChecked);
                findViewById(R.id.ll_custom_code).setVisibility(bChecked ? View.VISIBLE : View.GONE);
            }
        });

        // The getters' ints are turned into text by string concatenation, so a stored 0 shows as
        // "0" rather than an empty field.
        EditText edt_custom_kbps1 = findViewById(R.id.edt_custom_kbps1);
        edt_custom_kbps1.setText(rtcConfig.getHighLayerBitrate() + "");
        EditText edt_custom_kbps2 = findViewById(R.id.edt_custom_kbps2);
        CheckBox cb_medium = findViewById(R.id.cb_medium);

        // A medium bitrate of -1 means the medium layer is off: the box is unchecked and the field
        // cleared and disabled. Any other value, including 0, checks the box and shows that
        // number.
        if (rtcConfig.getMediumLayerBitrate() == -1) {
            cb_medium.setChecked(false);
            edt_custom_kbps2.setEnabled(false);
            edt_custom_kbps2.setText("");
        } else {
            cb_medium.setChecked(true);
            edt_custom_kbps2.setEnabled(true);
            edt_custom_kbps2.setText("" + rtcConfig.getMediumLayerBitrate());
        }
        // Only enables or disables the field. Whether the medium layer is on is written to the
        // config by saveSimulcastCode on exit, as -1 or the field's value.
        cb_medium.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean bChecked) {
                edt_custom_kbps2.setEnabled(bChecked);
            }
        });

        EditText edt_custom_kbps3 = findViewById(R.id.edt_custom_kbps3);
        edt_custom_kbps3.setText(rtcConfig.getLowLayerBitrate() + "");


        CheckBox hwencode = findViewById(R.id.hwencode);
        CheckBox hwdecode = findViewById(R.id.hwdecode);

        // Both hardware-codec preferences are set before their listeners, then each toggle is
        // stored immediately.
        hwencode.setChecked(rtcConfig.isHardwareVideoEncoderPreferred());
        hwdecode.setChecked(rtcConfig.isHardwareVideoDecoderPreferred());
        hwencode.setOnCheckedChangeListener((compoundButton, bChecked)
                -> rtcConfig.setHardwareVideoEncoderPreferred(bChecked));
        hwdecode.setOnCheckedChangeListener((compoundButton, bChecked)
                -> rtcConfig.setHardwareVideoDecoderPreferred(bChecked));


        RadioGroup radioGroupVideoCodec = (RadioGroup) findViewById(R.id.videoCodec);
        RadioButton vp8 = (RadioButton) findViewById(R.id.vp8);
        RadioButton vp9 = (RadioButton) findViewById(R.id.vp9);
        RadioButton h264 = (RadioButton) findViewById(R.id.h264);

        // Codec names are compared exactly as "VP8", "VP9" and "H264". A stored name in any other
        // form leaves all three buttons unchecked.
        if (rtcConfig.getPreferredVideoCodec().equals("VP8")) {
            vp8.setChecked(true);
        } else if (rtcConfig.getPreferredVideoCodec().equals("VP9")) {
            vp9.setChecked(true);
        } else if (rtcConfig.getPreferredVideoCodec().equals("H264")) {
            h264.setChecked(true);
        }
        // Writes back the same three strings the check above compares against, so a value chosen
        // here is recognised the next time the screen opens.
        radioGroupVideoCodec.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.vp8 == checkedId) {
                rtcConfig.setPreferredVideoCodec("VP8");
            } else if (R.id.vp9 == checkedId) {
                rtcConfig.setPreferredVideoCodec("VP9");
            } else if (R.id.h264 == checkedId) {
                rtcConfig.setPreferredVideoCodec("H264");
            }
        });

        RadioGroup radioGroupVideoBitrate = (RadioGroup) findViewById(R.id.videoBitrate);
        RadioButton quarterM = (RadioButton) findViewById(R.id.quarterM);
        RadioButton halfM = (RadioButton) findViewById(R.id.halfM);
        RadioButton oneM = (RadioButton) findViewById(R.id.oneM);
        RadioButton twoM = (RadioButton) findViewById(R.id.twoM);
        RadioButton fourM = (RadioButton) findViewById(R.id.fourM);

        // Only 256, 512, 1024, 2048 and 4096 select a button. A stored 3000, for example, leaves
        // the group empty until the user picks one.
        int rate = rtcConfig.getVideoMaxBitrate();
        if (rate == 256)
            quarterM.setChecked(true);
        else if (rate == 512)
            halfM.setChecked(true);
        else if (rate == 1024)
            oneM.setChecked(true);
        else if (rate == 2048)
            twoM.setChecked(true);
        else if (rate == 4096)
            fourM.setChecked(true);
        radioGroupVideoBitrate.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.quarterM == checkedId) {
                rtcConfig.setVideoMaxBitrate(256);
            } else if (R.id.halfM == checkedId) {
                rtcConfig.setVideoMaxBitrate(512);
            } else if (R.id.oneM == checkedId) {
                rtcConfig.setVideoMaxBitrate(1024);
            } else if (R.id.twoM == checkedId) {
                rtcConfig.setVideoMaxBitrate(2048);
            } else if (R.id.fourM == checkedId) {
                rtcConfig.setVideoMaxBitrate(4096);
            }
        });

        RadioGroup radioGroupVideoRes = (RadioGroup) findViewById(R.id.videoRes);
        RadioButton res1080p = (RadioButton) findViewById(R.id.res1080p);
        RadioButton res720p = (RadioButton) findViewById(R.id.res720p);
        RadioButton res360p = (RadioButton) findViewById(R.id.res360p);
        RadioButton res180p = (RadioButton) findViewById(R.id.res180p);
        RadioButton resAuto = (RadioButton) findViewById(R.id.resAuto);

        // Only the height is read to pick a button, and 0 selects the auto option.
        int videoHeight = rtcConfig.getVideoHeight();
        if (videoHeight == 1080)
            res1080p.setChecked(true);
        else if (videoHeight == 720)
            res720p.setChecked(true);
        else if (videoHeight == 360)
            res360p.setChecked(true);
        else if (videoHeight == 180)
            res180p.setChecked(true);
        else if (videoHeight == 0)
            resAuto.setChecked(true);
        // Width and height are always written as a pair, for example 1280 by 720 for the 720p
        // button, and 0 by 0 for auto.
        radioGroupVideoRes.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.res1080p == checkedId) {
                rtcConfig.setVideoWidth(1920);
                rtcConfig.setVideoHeight(1080);
            } else if (R.id.res720p == checkedId) {
                rtcConfig.setVideoWidth(1280);
                rtcConfig.setVideoHeight(720);
            } else if (R.id.res360p == checkedId) {
                rtcConfig.setVideoWidth(640);
                rtcConfig.setVideoHeight(360);
            } else if (R.id.res180p == checkedId) {
                rtcConfig.setVideoWidth(320);
                rtcConfig.setVideoHeight(180);
            } else if (R.id.resAuto == checkedId) {
                rtcConfig.setVideoWidth(0);
                rtcConfig.setVideoHeight(0);
            }
        });

        RadioGroup radioGroupVideoFps = (RadioGroup) findViewById(R.id.videoFps);
        RadioButton fps40 = (RadioButton) findViewById(R.id.fps40);
        RadioButton fps30 = (RadioButton) findViewById(R.id.fps30);
        RadioButton fps20 = (RadioButton) findViewById(R.id.fps20);
        RadioButton fps15 = (RadioButton) findViewById(R.id.fps15);
        RadioButton fps10 = (RadioButton) findViewById(R.id.fps10);
        RadioButton fps5 = (RadioButton) findViewById(R.id.fps5);
        RadioButton fps0 = (RadioButton) findViewById(R.id.fps0);

        int videoFps = rtcConfig.getVideoFps();
        if (videoFps == 40) {
            fps40.setChecked(true);
        } else if (videoFps == 30) {
            fps30.setChecked(true);
        } else if (videoFps == 20) {
            fps20.setChecked(true);
        } else if (videoFps == 15) {
            fps15.setChecked(true);
        } else if (videoFps == 10) {
            fps10.setChecked(true);
        } else if (videoFps == 5) {
            fps5.setChecked(true);
        }
        // A separate if rather than another else-if. It gives the same result, because none of the
        // branches above can match 0.
        if (videoFps == 0)
            fps0.setChecked(true);
        radioGroupVideoFps.setOnCheckedChangeListener((group, checkedId) -> {
            if (R.id.fps40 == checkedId) {
                rtcConfig.setVideoFps(40);
            } else if (R.id.fps30 == checkedId) {
                rtcConfig.setVideoFps(30);
            } else if (R.id.fps20 == checkedId) {
                rtcConfig.setVideoFps(20);
            } else if (R.id.fps15 == checkedId) {
                rtcConfig.setVideoFps(15);
            } else if (R.id.fps10 == checkedId) {
                rtcConfig.setVideoFps(10);
            } else if (R.id.fps5 == checkedId) {
                rtcConfig.setVideoFps(5);
            } else if (R.id.fps0 == checkedId) {
                rtcConfig.setVideoFps(0);
            }
        });

        // Sub-video quality is stored as 3, 2 or 1 for the high, medium and low buttons.
        RadioGroup radioGroupSubVideoRes = (RadioGroup) findViewById(R.id.subVideoRes);
        RadioButton resHigh = (RadioButton) findViewById(R.id.resHigh);
        RadioButton resMedium = (RadioButton) findViewById(R.id.resMedium);
        RadioButton resLow = (RadioButton) findViewById(R.id.resLow);
        if (rtcConfig.getPreferredVideoQuality() == 3)
            resHigh.setChecked(true);
        else if (rtcConfig.getPreferredVideoQuality() == 2)
            resMedium.setChecked(true);
        else if (rtcConfig.getPreferredVideoQuality() == 1)
            resLow.setChecked(true);
        // Uses the group's current checked id instead of the callback argument. After a check
        // change the two refer to the same button.
        radioGroupSubVideoRes.setOnCheckedChangeListener((group, checkedId) -> {
            int rbId = radioGroupSubVideoRes.getCheckedRadioButtonId();
            if (R.id.resHigh == rbId) {
                rtcConfig.setPreferredVideoQuality(3);
            } else if (R.id.resMedium == rbId) {
                rtcConfig.setPreferredVideoQuality(2);
            } else if (R.id.resLow == rbId) {
                rtcConfig.setPreferredVideoQuality(1);
            }
        });

        // Used only by the statistics-masking listener at the end, so that toggle also takes
        // effect in the running manager.
        WebRtcManager webRtcManager = WebRtcManager.getInstance(getApplication());

        CheckBox builtInAEC = findViewById(R.id.builtInAEC);
        boolean hwAecSupported = rtcConfig.isHWAECSupported();
        builtInAEC.setEnabled(hwAecSupported);
        // Without hardware AEC support the box is disabled and shown unchecked. The stored
        // preference is not overwritten, because the listener is attached afterwards.
        builtInAEC.setChecked(hwAecSupported ? rtcConfig.isBuiltInAECPreferred() : false);
        builtInAEC.setOnCheckedChangeListener((compoundButton, bChecked)
                -> rtcConfig.setBuiltInAECPreferred(bChecked));

        CheckBox dumpAECData = findViewById(R.id.dumpAECData);
        dumpAECData.setChecked(rtcConfig.isAECDumpEnabled());
        dumpAECData.setOnCheckedChangeListener((compoundButton, bChecked)
                -> rtcConfig.setAECDumpEnable(bChecked));

        CheckBox builtInNS = findViewById(R.id.builtInNS);
        boolean hwNsSupported = rtcConfig.isHWNSSupported();
        builtInNS.setEnabled(hwNsSupported);
        // Same pattern as AEC: when hardware NS is unsupported, the box is disabled and shown
        // unchecked, and the stored preference stays untouched.
        builtInNS.setChecked(hwNsSupported ? rtcConfig.isBuiltInNSPreferred() : false);
        builtInNS.setOnCheckedChangeListener((compoundButton, bChecked)
                -> rtcConfig.setBuiltInNSPreferred(bChecked));

        CheckBox swAECEnable = findViewById(R.id.swAEC);
        swAECEnable.setChecked(rtcConfig.isSoftwareAECEnabled());
        swAECEnable.setOnCheckedChangeListener((compoundButton, bChecked)
                -> rtcConfig.setSoftwareAECEnable(bChecked));

        CheckBox swANSEnable = findViewById(R.id.swANS);
        swANSEnable.setChecked(rtcConfig.isSoftwareANSEnabled());
        swANSEnable.setOnCheckedChangeListener((compoundButton, bChecked)
                -> rtcConfig.setSoftwareANSEnable(bChecked));

        CheckBox swAGCEnable = findViewById(R.id.swAGC);
        swAGCEnable.setChecked(rtcConfig.isSoftwareAGCEnabled());
        swAGCEnable.setOnCheckedChangeListener((compoundButton, bChecked)
                -> rtcConfig.setSoftwareAGCEnable(bChecked));


        TextView tv_inputVol = findViewById(R.id.tv_inputVol);
        SeekBar inputAudioVol = findViewById(R.id.inputAudioVol);
        int localAudioVolume = rtcConfig.getLocalAudioVolume();
        tv_inputVol.setText("输入音量： " + localAudioVolume);
        // The bar's maximum comes from the layout, since it is not set here. The label shows the
        // stored value as it is.
        inputAudioVol.setProgress(localAudioVolume);
        // Every progress step, including steps set from code, updates the label and stores the
        // value at once. Nothing waits for the drag to finish.
        inputAudioVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_inputVol.setText("输入音量： " + progress);
                rtcConfig.setLocalAudioVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Mirrors the input-volume block for the remote output volume.
        SeekBar outputAudioVol = findViewById(R.id.outputAudioVol);
        TextView tv_outputVol = findViewById(R.id.tv_outputVol);
        int remoteAudioVolume = rtcConfig.getRemoteAudioVolume();
        tv_outputVol.setText("输出音量： " + remoteAudioVolume);
        outputAudioVol.setProgress(remoteAudioVolume);
        outputAudioVol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_outputVol.setText("输出音量： " + progress);
                rtcConfig.setRemoteAudioVolume(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        RadioGroup radioGroupAudioSource = (RadioGroup) findViewById(R.id.audioSource);
        RadioButton audioSourceMic = (RadioButton) findViewById(R.id.mic);
        RadioButton audioSourceCommunication = (RadioButton) findViewById(R.id.communication);

        // The mic button maps to 1 and the communication button to 7. Any other stored value
        // leaves both unchecked.
        if (rtcConfig.getAudioSource() == 1)
            audioSourceMic.setChecked(true);
        else if (rtcConfig.getAudioSource() == 7)
            audioSourceCommunication.setChecked(true);
        radioGroupAudioSource.setOnCheckedChangeListener((group, checkedId) -> {
            int rbId = radioGroupAudioSource.getCheckedRadioButtonId();
            if (R.id.mic == rbId) {
                rtcConfig.setAudioSource(1);
            } else if (R.id.communication == rbId) {
                rtcConfig.setAudioSource(7);
            }
        });

        TextView tv_agcLevel = findViewById(R.id.tv_agcLevel);
        SeekBar seekBar_agcLevel = findViewById(R.id.agc_level);
        int agcLevel = rtcConfig.getAgcLevel();
        tv_agcLevel.setText("agc level： " + agcLevel);
        // setMax is called before setProgress so the bar's range is 0 to 31 when the stored level
        // is applied. A larger stored value would be clamped on the bar while the label still
        // shows the stored number.
        seekBar_agcLevel.setMax(31);
        seekBar_agcLevel.setProgress(agcLevel);
        seekBar_agcLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_agcLevel.setText("agc level： " + progress);
                rtcConfig.setAgcLevel(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        TextView tv_agcCompressionGain = (TextView) findViewById(R.id.tv_agcCompressionGain);
        SeekBar seekBar_agcCompressionGain = (SeekBar) findViewById(R.id.agcCompressionGain);
        int agcCompressionGain = rtcConfig.getAGCCompressionGain();
        tv_agcCompressionGain.setText("agc compression gain： " + agcCompressionGain);
        // Same order as the AGC level: the range is set to 0 to 90 first, then the stored gain is
        // applied.
        seekBar_agcCompressionGain.setMax(90);
        seekBar_agcCompressionGain.setProgress(agcCompressionGain);
        seekBar_agcCompressionGain.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_agcCompressionGain.setText("agc compression gain： " + progress);
                rtcConfig.setAGCCompressionGain(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This flag and the debug-conference flag are read from SharedPreferences with a default
        // of false, rather than from RtcConfig.
        CheckBox cb_CapturePackage = findViewById(R.id.cb_capture_package);
        cb_CapturePackage.setChecked(isAllowCapturePackage(this));
        cb_CapturePackage.setOnCheckedChangeListener((compoundButton, bChecked)
                ->
        {
            // The flag is saved using the button's own Context. A long toast is shown only when
            // the switch is turned on.
            setAllowCapturePackage(compoundButton.getContext(), bChecked);
            if (bChecked) {
                PcToastUtil.Instance().showCustomLongToast("请在会议中长按画面进行选择！");
            }
        });
        CheckBox cb_DebugConf = findViewById(R.id.cb_debug_conf);
        cb_DebugConf.setChecked(isAllowDebugConf(this));
        cb_DebugConf.setOnCheckedChangeListener((compoundButton, bChecked)
                ->
        {
            // Saved the same way as the capture-package flag, with a toast shown only when the
            // switch is turned on.
            setAllowDebugConf(compoundButton.getContext(), bChecked);
            if (bChecked) {
                PcToastUtil.Instance().showCustomLongToast("请在会议中单击返回键进行选择！");
            }
        });

        CheckBox statisticsMasking = findViewById(R.id.statistics_masking);
        statisticsMasking.setChecked(rtcConfig.isStatisticsMaskingEnabled());
        // Updates both the stored config and the live WebRtcManager, so the change applies to the
        // current session as well as to later ones.
        statisticsMasking.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            rtcConfig.setEnableStatisticsMasking(isChecked);
            webRtcManager.setShowStatisticsMasking(isChecked);
        }));

    }

    /**
     * Returns false until the flag has been saved once. It can be called with any Context, because
     * it uses the default preferences file.
     */
    public static boolean isAllowCapturePackage(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ALLOW_CAPTURE_PACKAGE_KEY, false);
    }

    /**
     * apply() writes asynchronously, but a read through isAllowCapturePackage right afterwards
     * still sees the new value in memory.
     */
    public static void setAllowCapturePackage(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ALLOW_CAPTURE_PACKAGE_KEY, enable).apply();
    }

    /**
     * Returns false until setAllowDebugConf has stored a value.
     */
    public static boolean isAllowDebugConf(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(ALLOW_DEBUG_CONF_KEY, false);
    }

    /**
     * Stored asynchronously with apply(), in the same default preferences file as the capture
     * flag.
     */
    public static void setAllowDebugConf(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(ALLOW_DEBUG_CONF_KEY, enable).apply();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {

    }
}
