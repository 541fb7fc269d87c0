package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // the form scrolls: its lower options have room
        tap(rtc.findViewById(R.id.fourM));
        assertEquals(4096, RtcConfig.getInstance(rtc).getVideoMaxBitrate());
        AppSession.screenshot(rtc, "rtc-settings");
        tap(rtc.findViewById(R.id.iv_topbar_left));
        RTCSettings reopened = Settings.open(main, R.id.tv_rtc_settings, RTCSettings.class);
        assertTrue(((RadioButton) reopened.findViewById(R.id.vp9)).isChecked());
    }
}
