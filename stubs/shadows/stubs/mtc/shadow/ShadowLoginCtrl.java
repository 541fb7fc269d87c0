/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.LoginCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.LoginCtrl", isInAndroidSdk = false)
public class ShadowLoginCtrl {

	@Implementation
	protected static int LoginApsServerCmd(StringBuffer a0) {
		return MtcEngine.req("LoginCtrl.LoginApsServerCmd", a0);
	}

	@Implementation
	protected static int ModifyLoginPwdCmd(StringBuffer a0) {
		return MtcEngine.req("LoginCtrl.ModifyLoginPwdCmd", a0);
	}

	@Implementation
	protected static int LoginNmsServerCmd(StringBuffer a0) {
		return MtcEngine.req("LoginCtrl.LoginNmsServerCmd", a0);
	}

	@Implementation
	protected static int LogoutNmsServerCmd() {
		return MtcEngine.req("LoginCtrl.LogoutNmsServerCmd");
	}

	@Implementation
	protected static int LogoutApsServerCmd() {
		return MtcEngine.req("LoginCtrl.LogoutApsServerCmd");
	}

	@Implementation
	protected static int LoginPlatformServerReq(StringBuffer a0) {
		return MtcEngine.req("LoginCtrl.LoginPlatformServerReq", a0);
	}

	@Implementation
	protected static int LogOutPlatformServerCmd() {
		return MtcEngine.req("LoginCtrl.LogOutPlatformServerCmd");
	}
}
