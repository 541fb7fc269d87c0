package com.dallalix.truetouch.settings;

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
        quality.findViewById(R.id.quality_definition).performClick();
        assertEquals(EmMtPicturequality.definition, new ConfigInformation().get3GPictureQuality2());
        assertTrue(quality.findViewById(R.id.quality_definition).isSelected());

        RTCSettings rtc = Robolectric.buildActivity(RTCSettings.class).setup().get();
        ((RadioButton) rtc.findViewById(R.id.vp9)).performClick();
        assertEquals("VP9", RtcConfig.getInstance(rtc).getPreferredVideoCodec());
        RTCSettings reopened = Robolectric.buildActivity(RTCSettings.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.vp9)).isChecked());
    }
}
