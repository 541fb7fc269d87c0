/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.ConfCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.ConfCtrl", isInAndroidSdk = false)
public class ShadowConfCtrl {

	@Implementation
	protected static int ConfMakeCallCmd(StringBuffer a0, int a1, int a2) {
		return MtcEngine.req("ConfCtrl.ConfMakeCallCmd", a0, a1, a2);
	}

	@Implementation
	protected static int ConfAcceptCmd() {
		return MtcEngine.req("ConfCtrl.ConfAcceptCmd");
	}

	@Implementation
	protected static int ConfRejectConfCmd() {
		return MtcEngine.req("ConfCtrl.ConfRejectConfCmd");
	}

	@Implementation
	protected static int ConfHangupConfCmd(int a0) {
		return MtcEngine.req("ConfCtrl.ConfHangupConfCmd", a0);
	}

	@Implementation
	protected static int ConfJoinConfCmd(StringBuffer a0) {
		return MtcEngine.req("ConfCtrl.ConfJoinConfCmd", a0);
	}

	@Implementation
	protected static int ConfGetConfInfoCmd() {
		return MtcEngine.req("ConfCtrl.ConfGetConfInfoCmd");
	}

	@Implementation
	protected static int ConfVerifyConfPwdCmd(StringBuffer a0) {
		return MtcEngine.req("ConfCtrl.ConfVerifyConfPwdCmd", a0);
	}

	@Implementation
	protected static int ConfDropConfTerCmd(StringBuffer a0) {
		return MtcEngine.req("ConfCtrl.ConfDropConfTerCmd", a0);
	}

	@Implementation
	protected static int ConfEndConfCmd() {
		return MtcEngine.req("ConfCtrl.ConfEndConfCmd");
	}

	@Implementation
	protected static int ConfProlongConfTimeCmd(int a0) {
		return MtcEngine.req("ConfCtrl.ConfProlongConfTimeCmd", a0);
	}

	@Implementation
	protected static int ConfInviteTerCmd(StringBuffer a0) {
		return MtcEngine.req("ConfCtrl.ConfInviteTerCmd", a0);
	}

	@Implementation
	protected static int ConfApplyChairmanCmd() {
		return MtcEngine.req("ConfCtrl.ConfApplyChairmanCmd");
	}

	@Implementation
	protected static int ConfChairSpecNewChairCmd(StringBuffer a0) {
		return MtcEngine.req("ConfCtrl.ConfChairSpecNewChairCmd", a0);
	}

	@Implementation
	protected static int ConfSetTerMuteCmd(StringBuffer a0, boolean a1) {
		return MtcEngine.req("ConfCtrl.ConfSetTerMuteCmd", a0, a1);
	}

	@Implementation
	protected static int ConfSetConfDumb(boolean a0, boolean a1) {
		return MtcEngine.req("ConfCtrl.ConfSetConfDumb", a0, a1);
	}

	@Implementation
	protected static int ConfModifyConfOpenModeCmd(boolean a0) {
		return MtcEngine.req("ConfCtrl.ConfModifyConfOpenModeCmd", a0);
	}

	@Implementation
	protected static int GetMtRangeTerReq(StringBuffer a0) {
		return MtcEngine.req("ConfCtrl.GetMtRangeTerReq", a0);
	}

	@Implementation
	protected static int SetParticipantsCountSubModeCmd(StringBuffer a0) {
		return MtcEngine.req("ConfCtrl.SetParticipantsCountSubModeCmd", a0);
	}
}
