/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.ImCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.ImCtrl", isInAndroidSdk = false)
public class ShadowImCtrl {

	@Implementation
	protected static int IMLogOutCmd(int a0) {
		return MtcEngine.req("ImCtrl.IMLogOutCmd", a0);
	}

	@Implementation
	protected static int IMLogOutCmd(int a0, int a1) {
		return MtcEngine.req("ImCtrl.IMLogOutCmd", a0, a1);
	}

	@Implementation
	protected static int IMUserLoginReq(StringBuffer a0) {
		return MtcEngine.req("ImCtrl.IMUserLoginReq", a0);
	}

	@Implementation
	protected static int IMUserLoginReq(StringBuffer a0, int a1) {
		return MtcEngine.req("ImCtrl.IMUserLoginReq", a0, a1);
	}
}
