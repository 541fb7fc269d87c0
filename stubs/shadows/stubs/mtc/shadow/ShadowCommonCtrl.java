/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.CommonCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.CommonCtrl", isInAndroidSdk = false)
public class ShadowCommonCtrl {

	@Implementation
	protected static int ImportCACertCmd(StringBuffer a0) {
		return MtcEngine.req("CommonCtrl.ImportCACertCmd", a0);
	}

	@Implementation
	protected static int GetCACertIDListReq() {
		return MtcEngine.req("CommonCtrl.GetCACertIDListReq");
	}

	@Implementation
	protected static int QueryCACertInfoReq(StringBuffer a0) {
		return MtcEngine.req("CommonCtrl.QueryCACertInfoReq", a0);
	}

	@Implementation
	protected static int ExportCACertByIDReq(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("CommonCtrl.ExportCACertByIDReq", a0, a1);
	}

	@Implementation
	protected static int DeleteCACertByIDReq(StringBuffer a0) {
		return MtcEngine.req("CommonCtrl.DeleteCACertByIDReq", a0);
	}
}
