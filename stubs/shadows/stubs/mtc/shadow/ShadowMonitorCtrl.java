/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.MonitorCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.MonitorCtrl", isInAndroidSdk = false)
public class ShadowMonitorCtrl {

	@Implementation
	protected static int VideoAssStreamCmd(boolean a0) {
		return MtcEngine.req("MonitorCtrl.VideoAssStreamCmd", a0);
	}

	@Implementation
	protected static int GetRtcStreamListNum(StringBuffer a0) {
		return MtcEngine.req("MonitorCtrl.GetRtcStreamListNum", a0);
	}

	@Implementation
	protected static int GetRtcStreamList(StringBuffer a0) {
		return MtcEngine.req("MonitorCtrl.GetRtcStreamList", a0);
	}
}
