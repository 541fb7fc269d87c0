/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.VodCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.VodCtrl", isInAndroidSdk = false)
public class ShadowVodCtrl {

	@Implementation
	protected static int VodVrsGetRoomListInfoCmd() {
		return MtcEngine.req("VodCtrl.VodVrsGetRoomListInfoCmd");
	}

	@Implementation
	protected static int VodVrsGetFolderInfoCmd(int a0) {
		return MtcEngine.req("VodCtrl.VodVrsGetFolderInfoCmd", a0);
	}

	@Implementation
	protected static int VodVrsGetPrgsInfoCmd(StringBuffer a0) {
		return MtcEngine.req("VodCtrl.VodVrsGetPrgsInfoCmd", a0);
	}
}
