package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import com.dallalix.truetouch.content.ConfigInformation;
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
    public void chosenQualityAndVideoCodecAreKept() {
        SetPictureQualityUI quality = Robolectric.buildActivity(SetPictureQualityUI.class).setup().get();
        tap(quality.findViewById(R.id.quality_definition));
        assertEquals(EmMtPicturequality.definition, new ConfigInformation().get3GPictureQuality2());
        assertTrue(quality.findViewById(R.id.quality_definition).isSelected());

        RTCSettings rtc = Robolectric.buildActivity(RTCSettings.class).setup().get();
        tap(((RadioButton) rtc.findViewById(R.id.vp9)));
        assertEquals("VP9", RtcConfig.getInstance(rtc).getPreferredVideoCodec());
        RTCSettings reopened = Robolectric.buildActivity(RTCSettings.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.vp9)).isChecked());
    }
}
