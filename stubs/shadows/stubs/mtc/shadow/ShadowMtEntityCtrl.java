/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.MtEntityCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.MtEntityCtrl", isInAndroidSdk = false)
public class ShadowMtEntityCtrl {

	@Implementation
	protected static int MTCheckUpgradeCmd(StringBuffer a0) {
		return MtcEngine.req("MtEntityCtrl.MTCheckUpgradeCmd", a0);
	}

	@Implementation
	protected static int MTCancelUpgradeCmd() {
		return MtcEngine.req("MtEntityCtrl.MTCancelUpgradeCmd");
	}

	@Implementation
	protected static int MTStartDownloadUpgradeFileCmd(StringBuffer a0, int a1) {
		return MtcEngine.req("MtEntityCtrl.MTStartDownloadUpgradeFileCmd", a0, a1);
	}

	@Implementation
	protected static int MTCancelDownloadUpgradeFileCmd() {
		return MtcEngine.req("MtEntityCtrl.MTCancelDownloadUpgradeFileCmd");
	}
}
