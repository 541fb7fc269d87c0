/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.CallInfoCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.CallInfoCtrl", isInAndroidSdk = false)
public class ShadowCallInfoCtrl {

	@Implementation
	protected static int DiagnoseCallGetPortInfoReq() {
		return MtcEngine.req("CallInfoCtrl.DiagnoseCallGetPortInfoReq");
	}
}
