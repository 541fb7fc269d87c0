/*
 * Registration results, each pairing the int value reported for it with a string resource that
 * describes it. getReasonStr scans the constants for that value and returns the matching text. A
 * value not listed, such as 7, gives the generic gk_reg_failed text, and the Context must not be
 * null.
 */
package com.dallalix.truetouch.vconf.constant;

import android.content.Context;
import com.dallalix.truetouchlibs.R;

public enum EmRegFailedReason {
	emRegSuccess(0, R.string.gk_reg_success),
	emGKUnReachable(1, R.string.gk_reg_unreachable),
	emRegNumberFull(2, R.string.gk_reg_number_full),
	emDupAlias(3, R.string.gk_reg_dup_alias),
	emGKSecurityDenial(4, R.string.gk_reg_security_denial),
	emUnRegGKReq(5, R.string.gk_reg_unreg_by_server),
	emUnRegSuc(6, R.string.gk_reg_unreg_success);

	public final int value;
	private final int resId;

	EmRegFailedReason(int value, int resId) {
		this.value = value;
		this.resId = resId;
	}

	/** The text telling the registration result with this value. */
	public static String getReasonStr(Context context, int value) {
		for (EmRegFailedReason reason : values()) {
			if (reason.value == value) {
				return context.getString(reason.resId);
			}
		}
		return context.getString(R.string.gk_reg_failed);
	}
}
