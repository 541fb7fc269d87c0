package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tick;
import static com.dallalix.truetouch.AppSession.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtPicturequality;
import com.dallalix.vconf.sdk.webrtc.RtcConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: picture quality and conference/RTC settings. */
@RunWith(RobolectricTestRunner.class)
public class PictureQualityAndRtcSettingsTest {

    @Test
    public void chosenQualityAndVideoCodecAreKept() throws Exception {
        // opened directly: its only entry, the Me tab's system settings (SetSystemUI), is hidden in the WebRTC build
        SetPictureQualityUI quality = Robolectric.buildActivity(SetPictureQualityUI.class).setup().get();
        tap(quality.findViewById(R.id.quality_definition));
        assertEquals(EmMtPicturequality.definition, new ConfigInformation().get3GPictureQuality2());
        assertTrue(quality.findViewById(R.id.quality_definition).isSelected());

        // eight taps on the version in About show the Me tab's RTC settings entry
        MainActivity main = AppSession.login("alice", "Alice@1234");
        SetAboutUI about = Settings.open(main, R.id.tv_about, SetAboutUI.class);
        for (int i = 0; i < 8; i++) tap(about.findViewById(R.id.tv_version));
        tap(about.findViewById(R.id.iv_topbar_left));
        AppSession.resume(main);
        RTCSettings rtc = Settings.open(main, R.id.tv_rtc_settings, RTCSettings.class);
        tap(rtc.findViewById(R.id.vp9));
        assertEquals("VP9", RtcConfig.getInstance(rtc).getPreferredVideoCodec());
        // simulcast shows the layers' bitrate boxes, which take digits only, as the screen reads them
        tick(rtc.findViewById(R.id.simulcast));
        EditText high = rtc.findViewById(R.id.edt_custom_kbps1);
        type(high, "");
        EditorInfo keyboard = new EditorInfo();
        high.onCreateInputConnection(keyboard).commitText("12k", 1); // typed on the keyboard the box asks for
        assertEquals(InputType.TYPE_CLASS_NUMBER, keyboard.inputType & InputType.TYPE_MASK_CLASS);
        assertEquals("12", high.getText().toString());
        EditText low = rtc.findViewById(R.id.edt_custom_kbps3);
        type(low, "30000000000"); // more digits than the screen reads as a number: the box keeps nine
        assertEquals("300000000", low.getText().toString());
        rtc.getWindow().getDecorView().jumpDrawablesToCurrentState(); // the boxes' tick animations end
        AppSession.screenshot(rtc, "rtc-settings");
        // the form scrolls: its lower options have room
        View fourM = rtc.findViewById(R.id.fourM);
        AppSession.scrollTo(fourM);
        tap(fourM);
        assertEquals(4096, RtcConfig.getInstance(rtc).getVideoMaxBitrate());
        rtc.onBackPressed(); // the device's Back
        assertTrue("Back closes the screen", rtc.isFinishing());
        RTCSettings reopened = Settings.open(main, R.id.tv_rtc_settings, RTCSettings.class);
        assertTrue(((RadioButton) reopened.findViewById(R.id.vp9)).isChecked());
        assertEquals("12", ((EditText) reopened.findViewById(R.id.edt_custom_kbps1)).getText().toString());
    }
}
