/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.KernalCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.KernalCtrl", isInAndroidSdk = false)
public class ShadowKernalCtrl {

	@Implementation
	protected static int MtStart(int a0, String a1, String a2, String a3) {
		return MtcEngine.req("KernalCtrl.MtStart", a0, a1, a2, a3);
	}

	@Implementation
	protected static String SM3(String a0) {
		return (String) MtcEngine.call("KernalCtrl.SM3", a0);
	}

	@Implementation
	protected static byte[] SM4Encrypt(String a0) {
		return (byte[]) MtcEngine.call("KernalCtrl.SM4Encrypt", a0);
	}

	@Implementation
	protected static String SM4Dncrypt(byte[] a0, int a1) {
		return (String) MtcEngine.call("KernalCtrl.SM4Dncrypt", a0, a1);
	}

	@Implementation
	protected static void mtStop() {
		MtcEngine.req("KernalCtrl.mtStop");
	}
}
