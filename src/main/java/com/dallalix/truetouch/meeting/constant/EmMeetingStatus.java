/*
 * Defines meeting states with explicit int codes 1 to 7, converts codes back to constants, and
 * looks up localized labels in Android string resources. The predicate methods group states;
 * isExpire and isAvilableStatus use different groupings.
 */
package com.dallalix.truetouch.meeting.constant;

import android.content.Context;

import com.dallalix.truetouchlibs.R;

/**
 * 会议状态类型定义
 *
 */
public enum EmMeetingStatus {

    wait(1), // 待开始
    start(2), // 召开中
    over(3), // 已结束
    del(4), // 已取消
    takeup(5), // 取消占线
    approval(6), // 未批准
    notapproval(7); // 已批准

    /**
     * The code is stored apart from the ordinal, so wait is 1, not 0.
     */
    public int status;

    EmMeetingStatus(int status) {
        this.status = status;
    }

    public int getValue() {
        return status;
    }

    /**
     * The default branch returns "" instead of looking up resource id 0; every current constant
     * has its own case. The context must be non-null for the lookup.
     */
    public String getStrDescription(Context context) {
        int resId = 0;
        switch (this) {
            case wait:
                resId = R.string.meeting_status_wait;
                break;
            case start:
                resId = R.string.meeting_status_start;
                break;
            case over:
                resId = R.string.meeting_status_over;
                break;
            case del:
                resId = R.string.meeting_status_del;
                break;
            case takeup:
                resId = R.string.meeting_status_takeup;
                break;
            case approval:
                resId = R.string.meeting_status_approval;
                break;
            case notapproval:
                resId = R.string.meeting_status_notapproval;
                break;
            default:
                return "";
        }

        return context.getResources().getString(resId);
    }

    /**
     * Case 1 shares the default label, so 1 and any code outside 2 to 7 (for example 0, -1 or 8)
     * all map to wait.
     */
    public static EmMeetingStatus getType(int v) {
        switch (v) {
            case 1:
            default:
                return wait;

            case 2:
                return start;

            case 3:
                return over;

            case 4:
                return del;

            case 5:
                return takeup;

            case 6:
                return approval;

            case 7:
                return notapproval;
        }
    }

    /**
     * 会议是否已过期
     * 
     * @return
     */
    public boolean isExpire() {
        // Covers over, del and approval only. takeup and notapproval are not expired here, even
        // though isAvilableStatus treats them as unavailable.
        return isStatusOver() || isStatusDel() || isStatusApproval();
    }

    /**
     * 是否是可用状态
     *
     * @return
     */
    public boolean isAvilableStatus(){
        // True only for wait and start; every other constant is listed in the negated condition.
        return !(this == over || this == del || this == takeup || this == approval || this == notapproval);
    }

    /**
     * 是否（状态）：待开始
     * 
     * @return
     */
    public boolean isStatusWait() {
        return this == wait;
    }

    /**
     * 是否（状态）：召开中
     * 
     * @return
     */
    public boolean isStatusStart() {
        return this == start;
    }

    /**
     * 是否（状态）：已结束
     * 
     * @return
     */
    public boolean isStatusOver() {
        return this == over;
    }

    /**
     * 是否（状态）：已取消
     * 
     * @return
     */
    public boolean isStatusDel() {
        return this == del;
    }

    /**
     * 是否（状态）：取消占线
     * 
     * @return
     */
    public boolean isStatuTakeup() {
        return this == takeup;
    }

    /**
     * 是否（状态）：未批准
     * 
     * @return
     */
    public boolean isStatusApproval() {
        return this == approval;
    }

    /**
     * 是否（状态）：已批准
     * 
     * @return
     */
    public boolean isStatusNotApproval() {
        return this == notapproval;
    }
}
