/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.MtcLib: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.MtcLib", isInAndroidSdk = false)
public class ShadowMtcLib {

	@Implementation
	protected static void Quit() {
		MtcEngine.req("MtcLib.Quit");
	}

	@Implementation
	protected static void Setcallback(@ClassName("com.dallalix.kdv.mt.mtapi.IMtcCallback") Object a0) {
		MtcEngine.req("MtcLib.Setcallback", a0);
	}

	@Implementation
	protected static String GetDateTime() {
		return (String) MtcEngine.call("MtcLib.GetDateTime");
	}
}
