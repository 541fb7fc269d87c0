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
	protected static int IMAcceptFileReq(int a0, long a1, boolean a2, boolean a3, StringBuffer a4) {
		return MtcEngine.req("ImCtrl.IMAcceptFileReq", a0, a1, a2, a3, a4);
	}

	@Implementation
	protected static int IMAddGroupInfoReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMAddGroupInfoReq", a0, a1);
	}

	@Implementation
	protected static int IMAddMemberInfoReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMAddMemberInfoReq", a0, a1);
	}

	@Implementation
	protected static int IMBatchDelContactsReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMBatchDelContactsReq", a0, a1);
	}

	@Implementation
	protected static int IMCancelFileReq(int a0, long a1) {
		return MtcEngine.req("ImCtrl.IMCancelFileReq", a0, a1);
	}

	@Implementation
	protected static int IMGetServerTimeReq(int a0) {
		return MtcEngine.req("ImCtrl.IMGetServerTimeReq", a0);
	}

	@Implementation
	protected static int IMGetUsersStateExReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMGetUsersStateExReq", a0, a1);
	}

	@Implementation
	protected static int IMLogOutCmd(int a0) {
		return MtcEngine.req("ImCtrl.IMLogOutCmd", a0);
	}

	@Implementation
	protected static int IMModifySelfStateReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMModifySelfStateReq", a0, a1);
	}

	@Implementation
	protected static int IMMulitChatAddMemberReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMMulitChatAddMemberReq", a0, a1);
	}

	@Implementation
	protected static int IMMulitChatCreateReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMMulitChatCreateReq", a0, a1);
	}

	@Implementation
	protected static int IMMulitChatDelMemberReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMMulitChatDelMemberReq", a0, a1);
	}

	@Implementation
	protected static int IMMulitChatDestroyReq(int a0, int a1, StringBuffer a2) {
		return MtcEngine.req("ImCtrl.IMMulitChatDestroyReq", a0, a1, a2);
	}

	@Implementation
	protected static int IMMulitChatQuitReq(int a0, int a1, StringBuffer a2) {
		return MtcEngine.req("ImCtrl.IMMulitChatQuitReq", a0, a1, a2);
	}

	@Implementation
	protected static int IMQueryEnterSavedPersistentChatroomsReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMQueryEnterSavedPersistentChatroomsReq", a0, a1);
	}

	@Implementation
	protected static int IMTempSubscribeReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMTempSubscribeReq", a0, a1);
	}

	@Implementation
	protected static int IMSendFileReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMSendFileReq", a0, a1);
	}

	@Implementation
	protected static int IMSendMulitSMSReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMSendMulitSMSReq", a0, a1);
	}

	@Implementation
	protected static int IMSendP2PMessageReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMSendP2PMessageReq", a0, a1);
	}

	@Implementation
	protected static int IMSetChatroomReq(int a0, StringBuffer a1) {
		return MtcEngine.req("ImCtrl.IMSetChatroomReq", a0, a1);
	}

	@Implementation
	protected static int IMUserLoginReq(StringBuffer a0) {
		return MtcEngine.req("ImCtrl.IMUserLoginReq", a0);
	}
}
