/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.AudioCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.AudioCtrl", isInAndroidSdk = false)
public class ShadowAudioCtrl {

	@Implementation
	protected static int AudQuiteLocalSpeakerCmd(boolean a0) {
		return MtcEngine.req("AudioCtrl.AudQuiteLocalSpeakerCmd", a0);
	}

	@Implementation
	protected static int AudMuteLocalMicCmd(boolean a0) {
		return MtcEngine.req("AudioCtrl.AudMuteLocalMicCmd", a0);
	}

	@Implementation
	protected static int AudioSetSoftVolCmd(int a0, int a1) {
		return MtcEngine.req("AudioCtrl.AudioSetSoftVolCmd", a0, a1);
	}
}
