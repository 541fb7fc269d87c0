/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.DcsCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.DcsCtrl", isInAndroidSdk = false)
public class ShadowDcsCtrl {

	@Implementation
	protected static int DCSAddOperatorReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSAddOperatorReq", a0);
	}

	@Implementation
	protected static int DCSApplyOperReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSApplyOperReq", a0);
	}

	@Implementation
	protected static int DCSCreateConfReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSCreateConfReq", a0);
	}

	@Implementation
	protected static int DCSDelAllWhiteBoardReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSDelAllWhiteBoardReq", a0);
	}

	@Implementation
	protected static int DCSDelOperatorReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSDelOperatorReq", a0);
	}

	@Implementation
	protected static int DCSDelWhiteBoardReq(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("DcsCtrl.DCSDelWhiteBoardReq", a0, a1);
	}

	@Implementation
	protected static int DCSGetConfInfoReq() {
		return MtcEngine.req("DcsCtrl.DCSGetConfInfoReq");
	}

	@Implementation
	protected static int DCSLogoutReq() {
		return MtcEngine.req("DcsCtrl.DCSLogoutReq");
	}

	@Implementation
	protected static int DCSNewWhiteBoardReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSNewWhiteBoardReq", a0);
	}

	@Implementation
	protected static int DCSOperClearScreenCmd(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSOperClearScreenCmd", a0);
	}

	@Implementation
	protected static int DCSOperColorPenOperInfoCmd(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("DcsCtrl.DCSOperColorPenOperInfoCmd", a0, a1);
	}

	@Implementation
	protected static int DCSOperEraseOperInfoCmd(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("DcsCtrl.DCSOperEraseOperInfoCmd", a0, a1);
	}

	@Implementation
	protected static int DCSOperInsertPicCmd(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("DcsCtrl.DCSOperInsertPicCmd", a0, a1);
	}

	@Implementation
	protected static int DCSOperRedoCmd(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("DcsCtrl.DCSOperRedoCmd", a0, a1);
	}

	@Implementation
	protected static int DCSOperReginEraseCmd(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("DcsCtrl.DCSOperReginEraseCmd", a0, a1);
	}

	@Implementation
	protected static int DCSOperUndoCmd(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("DcsCtrl.DCSOperUndoCmd", a0, a1);
	}

	@Implementation
	protected static int DCSQuitConfReq(StringBuffer a0, int a1) {
		return MtcEngine.req("DcsCtrl.DCSQuitConfReq", a0, a1);
	}

	@Implementation
	protected static int DCSReleaseConfReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSReleaseConfReq", a0);
	}

	@Implementation
	protected static int DCSSwitchReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.DCSSwitchReq", a0);
	}

	@Implementation
	protected static int LoginSrvReq(StringBuffer a0) {
		return MtcEngine.req("DcsCtrl.LoginSrvReq", a0);
	}
}
