/*
 * Stand-in for the native library behind com.dallalix.kdv.mt.mtapi.RmtContactCtrl: a Robolectric shadow that
 * hands each native the jobs call to MtcEngine. Natives not listed here return 0/null.
 */
package stubs.mtc.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import stubs.mtc.MtcEngine;

@Implements(className = "com.dallalix.kdv.mt.mtapi.RmtContactCtrl", isInAndroidSdk = false)
public class ShadowRmtContactCtrl {

	@Implementation
	protected static int PassWordByMailReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.PassWordByMailReq", a0);
	}

	@Implementation
	protected static int GetAccountInfoReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.GetAccountInfoReq", a0);
	}

	@Implementation
	protected static int UpdateAccountInfoReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.UpdateAccountInfoReq", a0);
	}

	@Implementation
	protected static int GetDepartmentAllUserReq(int a0, StringBuffer a1) {
		return MtcEngine.req("RmtContactCtrl.GetDepartmentAllUserReq", a0, a1);
	}

	@Implementation
	protected static int GetCompanyEmployeeCountReq() {
		return MtcEngine.req("RmtContactCtrl.GetCompanyEmployeeCountReq");
	}

	@Implementation
	protected static int GetCompanyEmployeeCountReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.GetCompanyEmployeeCountReq", a0);
	}

	@Implementation
	protected static int GetUserListByStrReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.GetUserListByStrReq", a0);
	}

	@Implementation
	protected static int QueryUserInfoReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.QueryUserInfoReq", a0);
	}

	@Implementation
	protected static int ConditionQueryReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.ConditionQueryReq", a0);
	}

	@Implementation
	protected static int MotifyUserPortraitReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.MotifyUserPortraitReq", a0);
	}

	@Implementation
	protected static int RestGetUserDomainDepartmentsReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.RestGetUserDomainDepartmentsReq", a0);
	}

	@Implementation
	protected static int RestGetPublicGroupReq() {
		return MtcEngine.req("RmtContactCtrl.RestGetPublicGroupReq");
	}

	@Implementation
	protected static int RestGetGroupReq() {
		return MtcEngine.req("RmtContactCtrl.RestGetGroupReq");
	}

	@Implementation
	protected static int RestGetUserDomainReq() {
		return MtcEngine.req("RmtContactCtrl.RestGetUserDomainReq");
	}

	@Implementation
	protected static int RestGetAllUserDomainUserReq(StringBuffer a0) {
		return MtcEngine.req("RmtContactCtrl.RestGetAllUserDomainUserReq", a0);
	}
}
