/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.MeetingCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.MeetingCtrl", isInAndroidSdk = false)
public class ShadowMeetingCtrl {

	@Implementation
	protected static int MGRestGetMeetingListReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetMeetingListReq", a0);
	}

	@Implementation
	protected static int MGRestGetMeetingInfoReq(int a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetMeetingInfoReq", a0);
	}

	@Implementation
	protected static int MGRestAddMeetingReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestAddMeetingReq", a0);
	}

	@Implementation
	protected static int MGRestModifyMeetingReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestModifyMeetingReq", a0);
	}

	@Implementation
	protected static int MGRestDeleteMeetingReq(int a0) {
		return MtcEngine.req("MeetingCtrl.MGRestDeleteMeetingReq", a0);
	}

	@Implementation
	protected static int MGRestStartMeetingReq(int a0) {
		return MtcEngine.req("MeetingCtrl.MGRestStartMeetingReq", a0);
	}

	@Implementation
	protected static int MGRestEndMeetingReq(int a0) {
		return MtcEngine.req("MeetingCtrl.MGRestEndMeetingReq", a0);
	}

	@Implementation
	protected static int MGRestGetMeetingDeadLineReq() {
		return MtcEngine.req("MeetingCtrl.MGRestGetMeetingDeadLineReq");
	}

	@Implementation
	protected static int MGRestGetNotifyByIdReq(int a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetNotifyByIdReq", a0);
	}

	@Implementation
	protected static int MGRestMeetingFeedReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestMeetingFeedReq", a0);
	}

	@Implementation
	protected static int MGRestStartMeetingNowReq(int a0) {
		return MtcEngine.req("MeetingCtrl.MGRestStartMeetingNowReq", a0);
	}

	@Implementation
	protected static int MGRestAppClearAllMeetingNotifyReq() {
		return MtcEngine.req("MeetingCtrl.MGRestAppClearAllMeetingNotifyReq");
	}

	@Implementation
	protected static int MGRestAppGetAllNotifyReq() {
		return MtcEngine.req("MeetingCtrl.MGRestAppGetAllNotifyReq");
	}

	@Implementation
	protected static int MGRestGetPlatformAccountTokenReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetPlatformAccountTokenReq", a0);
	}

	@Implementation
	protected static int MGRestGetPersonalTemplateListReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetPersonalTemplateListReq", a0);
	}

	@Implementation
	protected static int MGRestGetPublicTemplateListReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetPublicTemplateListReq", a0);
	}

	@Implementation
	protected static int MGRestGetBookConferenceInfoByIDReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetBookConferenceInfoByIDReq", a0);
	}

	@Implementation
	protected static int MGRestCreateConferenceReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestCreateConferenceReq", a0);
	}

	@Implementation
	protected static int MGRestGetConferenceListReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetConferenceListReq", a0);
	}

	@Implementation
	protected static int MGRestGetInstantConfInfoByIDReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetInstantConfInfoByIDReq", a0);
	}

	@Implementation
	protected static int MGRestStartRecordReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestStartRecordReq", a0);
	}

	@Implementation
	protected static int MGRestStopRecordReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestStopRecordReq", a0);
	}

	@Implementation
	protected static int MGRestModifyRecordStateReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestModifyRecordStateReq", a0);
	}

	@Implementation
	protected static int MGRestGetRecordListReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetRecordListReq", a0);
	}

	@Implementation
	protected static int MGRestGetVConfListReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetVConfListReq", a0);
	}

	@Implementation
	protected static int MGGetAPIVersionReq(int a0) {
		return MtcEngine.req("MeetingCtrl.MGGetAPIVersionReq", a0);
	}

	@Implementation
	protected static int MGCreateTerminalFeedbackReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGCreateTerminalFeedbackReq", a0);
	}

	@Implementation
	protected static int MGGetConfNameVerifyReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGGetConfNameVerifyReq", a0);
	}

	@Implementation
	protected static int MGGetShareConfLinkReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGGetShareConfLinkReq", a0);
	}

	@Implementation
	protected static int MGRestCreatePersonalMeetingRoomReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestCreatePersonalMeetingRoomReq", a0);
	}

	@Implementation
	protected static int MGRestModifyPersonalMeetingRoomReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestModifyPersonalMeetingRoomReq", a0);
	}

	@Implementation
	protected static int MGRestGetPersonalMeetingRoomReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetPersonalMeetingRoomReq", a0);
	}

	@Implementation
	protected static int MGRestCreateBookConferenceReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestCreateBookConferenceReq", a0);
	}

	@Implementation
	protected static int MGRestCreatePersonalMeetingRoomConfReq(StringBuffer a0, StringBuffer a1) {
		return MtcEngine.req("MeetingCtrl.MGRestCreatePersonalMeetingRoomConfReq", a0, a1);
	}

	@Implementation
	protected static int MGRestDeleteBookConferenceReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestDeleteBookConferenceReq", a0);
	}

	@Implementation
	protected static int MGRestGetConferenceInfoByIDReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetConferenceInfoByIDReq", a0);
	}

	@Implementation
	protected static int MGRestGetMeetingsListReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestGetMeetingsListReq", a0);
	}

	@Implementation
	protected static int MGRestUpdateBookConferenceReq(StringBuffer a0) {
		return MtcEngine.req("MeetingCtrl.MGRestUpdateBookConferenceReq", a0);
	}
}
