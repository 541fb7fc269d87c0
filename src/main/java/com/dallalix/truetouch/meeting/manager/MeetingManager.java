/*
 * Static helpers for the meeting module. They turn meeting time strings into display text and
 * classify meetings by status, feedback and time. They also detect schedule clashes, expand
 * regular (repeating) meetings into dates, open the meeting screens and bottom-popup dialogs, and
 * send join, reject and modify requests through MeetingLibCtrl. Time strings go through
 * MeetingConstant's converters, and most checks compare the resulting millis with
 * TruetouchGlobal.getServerTime(). Joining runs joinMeetingWay, then pupJoinMeetingWayDialog, then
 * one joinMeeting4 method; each first calls meetingFeedAction on the MainMeeting view or a
 * MeetingClashList screen, then sends a regular-series or single-meeting feedback request. Dialogs
 * are registered on MainMeeting when SlidingMenuManager returns one, otherwise on the calling
 * activity.
 */
package com.dallalix.truetouch.meeting.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.SparseArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMTCreateConfMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTSetMixInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTTemplateAccount;
import com.dallalix.kdv.mt.mtapi.bean.TMTVideoConferenceInfo;
import com.dallalix.kdv.mt.mtapi.bean.TVMeetingParam;
import com.dallalix.kdv.mt.mtapi.constant.EmParticipatResponse;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.MeetPrefrences;
import com.dallalix.truetouch.content.TTPreferences;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMeeting;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.meeting.bean.LockMeetRooms;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingPerson;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.bean.Meetingdetails;
import com.dallalix.truetouch.meeting.bean.MeetinglistItem;
import com.dallalix.truetouch.meeting.bean.RegularMeeting;
import com.dallalix.truetouch.meeting.constant.EmMeetEditType;
import com.dallalix.truetouch.meeting.constant.EmMeetJoinType;
import com.dallalix.truetouch.meeting.constant.EmMeetMessageType;
import com.dallalix.truetouch.meeting.constant.EmMeetRejectreason;
import com.dallalix.truetouch.meeting.constant.EmMeetingStatus;
import com.dallalix.truetouch.meeting.controller.MeetingBookUI;
import com.dallalix.truetouch.meeting.controller.MeetingClashList;
import com.dallalix.truetouch.meeting.controller.MeetingDetailsUI;
import com.dallalix.truetouch.meeting.controller.MeetingFreeRoomsUI;
import com.dallalix.truetouch.meeting.controller.MeetingHistoryList;
import com.dallalix.truetouch.mtc.bean.TagAddMeet;
import com.dallalix.truetouch.sky.R;
import com.pc.app.base.PcActivity;
import com.pc.app.dialog.OnOkListener;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.utils.PhoneNumUtils;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MeetingManager {
	
	/**
	 * Process-wide list of regular meeting items; delMyRegularMeeting removes entries from it
	 * while holding the class lock.
	 */
	private final static List<MeetinglistItem> myRegularMeetinglist = new ArrayList<MeetinglistItem>();
	
	/**
	 * Fragment tags for dialogs; JOINMEETINGWAY_TAG, REFUSEMEETING_TAG and SELECTWAY_TAG are the
	 * ones the popup methods below pass to setDialogFragment, so the host can find or replace that
	 * popup.
	 */
	public final static String MEETINGDETAILSUI_TAG     = "MeetingdetailsUIDialog";
	
	public final static String JOINMEETINGWAY_TAG       = "pupJoinWayDialog";
	
	public final static String REFUSEMEETING_TAG        = "RefuseMeetingDialog";
	
	public final static String SELECTWAY_TAG            = "pupSelectWay";
	
	/**
	 * Status checks compare against EmMeetingStatus.getValue(), so callers must pass the stored
	 * status code, not an enum ordinal.
	 */
	public static boolean isMeeting(int status){
		return (status == EmMeetingStatus.start.getValue());
	}
	public static boolean isOver(int status){
		return (status == EmMeetingStatus.over.getValue());
	}
	public static boolean isDel(int status){
		return (status == EmMeetingStatus.del.getValue());
	}
	
	/**
	 * @param  str 转为毫秒
	 * */
	public static long toTimeMillis(String str){
		// Delegates to MeetingConstant; callers here treat a result of 0 as "no time", for example
		// isClash ignores any interval with a 0 bound and isRealMeeting accepts a 0 end for
		// Meetingdetails as open-ended.
		return MeetingConstant.toTimeMillis(str);
	}
	
	/**
	 * This and the converters below pass straight through to MeetingConstant, which defines the
	 * exact output patterns.
	 */
	public static String toTimeHHmm(String s) {
		return MeetingConstant.toTimeHHmm(s);
	}
	
	public static String toTimeHHmmss(String s) {
		return MeetingConstant.toTimeHHmmss(s);
	}
	
	public static String toChineseWeek(String dateStr) {
		return MeetingConstant.toChineseWeek(dateStr);
	}
	
	public static String toSingleDate(String dateStr) {
		return MeetingConstant.toSingleDate(dateStr);
	}
	public static String toDate(String dateStr) {
		return MeetingConstant.toDate(dateStr);
	}
	public static String toYear(String dateStr) {
		return MeetingConstant.toYear(dateStr);
	}
	
	/**将开始时间和结束时间转为时间段*/
	public static String formateDuration(Context context,String mEndTime, String mStartTime) {
		// Arguments are forwarded in end-then-start order, the same order as this method's own
		// parameters, so callers must not swap them.
		return MeetingConstant.formateDuration(context,mEndTime, mStartTime);
	}
	
	/**截取年月日*/
	public static String clipSingleDate(String startTime) {
		return MeetingConstant.clipSingleDate(startTime);
	}
	/**截取年*/
	public static String clipYear(String startTime) {
		return MeetingConstant.clipYear(startTime);
	}
	
	/** 获取会议的时间日期的文本显示*/
	public static String getMeetingDateTime(Context context,String startTimeMillis, String endTimeMillis){
		// An empty start yields empty text; an empty end becomes the string "0", which the
		// differing-years branch below checks to print the manual-end label instead of an end
		// time.
		if (StringUtils.isNull(startTimeMillis)) {
			return "";
		}
		if (StringUtils.isNull(endTimeMillis)) {
			endTimeMillis = "0";
		}
		StringBuffer result = new StringBuffer();
		// Both bounds are converted once; only the calendar fields year, month and day of each are
		// compared below, not the full instants.
		long endTime = toTimeMillis(endTimeMillis), starttime = toTimeMillis(startTimeMillis);

		// Uses the device clock, not server time, and only to decide whether the year can be left
		// out of the start date.
		Calendar cal1 = Calendar.getInstance();
		cal1.setTimeInMillis(System.currentTimeMillis());

		Calendar calendar_end = Calendar.getInstance();
		calendar_end.setTimeInMillis(endTime);
		int year_end = calendar_end.get(Calendar.YEAR);
		int month_end = calendar_end.get(Calendar.MONTH);
		int day_end = calendar_end.get(Calendar.DAY_OF_MONTH);

		Calendar calendar_start = Calendar.getInstance();
		calendar_start.setTimeInMillis(starttime);
		int year = calendar_start.get(Calendar.YEAR);
		int month = calendar_start.get(Calendar.MONTH);
		int day = calendar_start.get(Calendar.DAY_OF_MONTH);

		// Layout choice: the start date uses the timeformat_cmd pattern when start, end and now
		// share a year, else timeformat_cymd. A same-day meeting ends with "HH:mm-HH:mm" joined by
		// a hyphen; a multi-day one joins with an em dash and formats the end with
		// timeformat_cmdhm. For example, a meeting from 09:00 to 10:30 on one day of the current
		// year gives "<cmd date> 09:00-10:30".
		if (year == year_end) {
			if (year == cal1.get(Calendar.YEAR)) {
				// Within the current year, a different month and a different day in the same month
				// produce the same text, so only the same-day case uses the short hyphen form.
				if (month == month_end) {
					if (day_end == day) {
						result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cmd)));
						result.append(" ");
						result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
						result.append("-");
						result.append(TimeUtils.formatMilliseconds(endTime,"HH:mm"));
					} else {
						result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cmd)));
						result.append(" ");
						result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
						result.append("—");
						result.append(TimeUtils.formatMilliseconds(endTime,context.getString(R.string.skywalker_meeting_timeformat_cmdhm)));
					}
				} else {
					result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cmd)));
					result.append(" ");
					result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
					result.append("—");
					result.append(TimeUtils.formatMilliseconds(endTime,context.getString(R.string.skywalker_meeting_timeformat_cmdhm)));
				}
			} else {
				// Same as the current-year case but with the year-bearing timeformat_cymd pattern
				// for the start date, chosen because the meeting's year is not the current one.
				if (month == month_end) {
					if (day == day_end) {
						result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cymd)));
						result.append(" ");
						result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
						result.append("-");
						result.append(TimeUtils.formatMilliseconds(endTime,"HH:mm"));
					} else {
						result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cymd)));
						result.append(" ");
						result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
						result.append("—");
						result.append(TimeUtils.formatMilliseconds(endTime,context.getString(R.string.skywalker_meeting_timeformat_cmdhm)));
					}
				} else {
					result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cymd)));
					result.append(" ");
					result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
					result.append("—");
					result.append(TimeUtils.formatMilliseconds(endTime,context.getString(R.string.skywalker_meeting_timeformat_cmdhm)));
				}
			}
		} else {
			// Start and end years differ here; the raw end string "0" marks a meeting with no set
			// end, shown as start time, an em dash and the manual-end label.
			if ("0".equals(endTimeMillis)) {
				if (year == cal1.get(Calendar.YEAR)) {
					result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cmd)));
					result.append(" ");
					result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
					result.append("—");
					result.append(context.getString(R.string.skywalker_meeting_manual_end));
				} else {
					result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cymd)));
					result.append(" ");
					result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
					result.append("—");
					result.append(context.getString(R.string.skywalker_meeting_manual_end));
				}
			} else {
				// A real end in another year prints start and end as two full date-time lines, the
				// only layout that contains a line break.
				result.append(TimeUtils.formatMilliseconds(starttime,context.getString(R.string.skywalker_meeting_timeformat_cymd)));
				result.append(" ");
				result.append(TimeUtils.formatMilliseconds(starttime,"HH:mm"));
				result.append("\n");
				result.append(TimeUtils.formatMilliseconds(endTime,context.getString(R.string.skywalker_meeting_timeformat_cymd)));
				result.append(" ");
				result.append(TimeUtils.formatMilliseconds(endTime,"HH:mm"));
			}
		}

		return result.toString();
	}
	
	/**得到固定会议的日期文本*/
	@Deprecated
	public static String regularMeetingDateTime(RegularMeeting regularMeeting){
		// A null meeting yields empty text.
		if(regularMeeting == null){
			return "";
		}
		// getShortWeekdays() is indexed by Calendar.DAY_OF_WEEK, so index 0 is empty and index 1
		// is Sunday, in the default locale.
		String weekdays[] = new DateFormatSymbols().getShortWeekdays();// 带SunDay
		
		//特别注意:这个结果因为字符串是从0开始的，所以要把当前取出的数据向后延一位
		String regularWeekdays = regularMeeting.getWeekDays();
		String weekNumResStrs[] = regularWeekdays.split(",");
		StringBuffer sb = new StringBuffer();
		int weekDay = 0;
		for (int i = 0, len = weekNumResStrs.length; i < len; i++) {
			weekDay = StringUtils.str2Int(weekNumResStrs[i], 0);
			// Shifts each stored code by one to reach that array: 0 maps to index 1 (Sunday), 1 to
			// index 2 (Monday), 6 to index 7 (Saturday), and 7 also maps to Sunday. For example
			// "1,3" appends Monday and Wednesday, each followed by "、".
			sb.append(weekdays[(weekDay==7?1:weekDay+1)]).append("、");
		}
		
		String weekStr = "";
		// Drops the trailing "、" only when the buffer holds more than one character; with no week
		// days weekStr stays empty.
		if (sb.length()-1 > 0)
			weekStr = sb.subSequence(0, sb.length() - 1).toString();	 
		
		// Start and end dates must have at least three '-' separated parts; only the second and
		// third (month and day) are kept, joined again with '-'.
		String[] s1 = regularMeeting.getStartDate().split("-");
	 	String[] s2 = regularMeeting.getEndDate().split("-");
		
		String startime = regularMeeting.getStartTime();
		String endtime = regularMeeting.getEndTime();
		
		// The meeting_regular_time resource takes five arguments in this order: start date, end
		// date, week days, start time, end time.
		return TruetouchApplication.getApplication().getString(R.string.meeting_regular_time, s1[1] + "-" + s1[2], s2[1] + "-" + s2[2], weekStr, startime, endtime);
	}
	
	public static String regularMeetingDateTime(Context context, RegularMeeting regularMeeting){
		if(regularMeeting == null){
			return "";
		}
		Calendar startcal = Calendar.getInstance();
		// Start and end dates are parsed as yyyy-MM-dd into calendars so their years can be
		// compared with the current year.
		startcal.setTimeInMillis(TimeUtils.toMilliseconds(regularMeeting.getStartDate(), "yyyy-MM-dd"));
		Calendar endcal = Calendar.getInstance();
		endcal.setTimeInMillis(TimeUtils.toMilliseconds(regularMeeting.getEndDate(), "yyyy-MM-dd"));
		
		String format = "yyyy-MM-dd";
		// The year is dropped only when start, end and the device's current date all fall in the
		// same year; otherwise both dates print in full yyyy-MM-dd.
		if(startcal.get(Calendar.YEAR) == endcal.get(Calendar.YEAR) && startcal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)){
			//同个年份
			format = "MM-dd";
		}
		
		
		String regularWeekdays = regularMeeting.getWeekDays();
		String weekNumResStrs[] = regularWeekdays.split(",");
		StringBuffer sb = new StringBuffer();
		int weekDay = 0;
		for (int i = 0, len = weekNumResStrs.length; i < len; i++) {
			weekDay = StringUtils.str2Int(weekNumResStrs[i], 0);
			// Week-day codes run 0 for Sunday through 6 for Saturday and are turned into the
			// localized day names from string resources.
			switch (weekDay) {
			case 0:
				sb.append(context.getString(R.string.sunday));
				break;
			case 1:
				sb.append(context.getString(R.string.monday));
				break;
			case 2:
				sb.append(context.getString(R.string.tuesday));
				break;
			case 3:
				sb.append(context.getString(R.string.wednesday));
				break;
			case 4:
				sb.append(context.getString(R.string.thursday));
				break;
			case 5:
				sb.append(context.getString(R.string.friday));
				break;
			case 6:
				sb.append(context.getString(R.string.saturday));
				break;
			default:
				break;
			}
			// A separator follows every entry; the trailing one is cut off below in the same way
			// as the deprecated overload does it.
			sb.append("、");
		}
		
		String weekStr = "";
		if (sb.length()-1 > 0)
			weekStr = sb.subSequence(0, sb.length() - 1).toString();

		// The same five-argument meeting_regular_time resource as the deprecated overload, but
		// with dates formatted by the year-aware pattern chosen above.
		String time = TruetouchApplication.getApplication().getString(R.string.meeting_regular_time, 
				TimeUtils.formatMilliseconds(startcal.getTimeInMillis(), format),
				TimeUtils.formatMilliseconds(endcal.getTimeInMillis(), format),
				weekStr,
				regularMeeting.getStartTime(),
				regularMeeting.getEndTime());
		
		return time;
	}
	
	/**开始时间距离现在10分钟内*/
	public static boolean startTimeIsIn10Minutes(Meeting meet){
		// A null meeting is never in the window.
		if(meet == null){
			return false;
		}
		return startTimeIsIn10Minutes(toTimeMillis(meet.getStartTime()));
	}
	
	/**当前时间是否在开始时间之后10分钟内*/
	public static boolean startTimeIsIn10Minutes(long startTimeMillis){
		// True only when the device time lies in the closed window from the start to start plus
		// 600,000 ms. For a start at T, now = T + 5 minutes gives true, T + 11 minutes gives
		// false, and any time before T gives false.
		long currTime = System.currentTimeMillis();
		long tenMinutes =  (1000 * 60 * 10);
		if(currTime >= startTimeMillis && currTime <= (startTimeMillis + tenMinutes)){
			return true;
		}
		return false;
	}
	
	/**状态和时间判断是否是真正的会议*/
	public static boolean isRealMeeting(Object item,long currTimeMillis){
		// Only Meetingdetails, Meeting and RegularMeeting are checked; each must have start status
		// and a positive current time that falls inside its start and end bounds.
		if(item == null){
			return false;
		}
		if (!(item instanceof Meetingdetails) && !(item instanceof Meeting) && !(item instanceof RegularMeeting)) {
			return false;
		}

		// For Meetingdetails an end that converts to 0 counts as open-ended, so any time at or
		// after the start qualifies. For example, with start S and end 0, now = S + 1 hour is
		// true.
		if (item instanceof Meetingdetails) {
			if (currTimeMillis <= 0) {
				return false;
			}
			Meetingdetails details = (Meetingdetails) item;
			if (details.getStatus() != EmMeetingStatus.start.getValue()) {
				return false;
			}
			if (currTimeMillis >= toTimeMillis(details.getStartTime())
					&& (currTimeMillis <= toTimeMillis(details.getEndTime()) || toTimeMillis(details.getEndTime()) == 0)) {
				return true;
			}
		}
		// Meeting and RegularMeeting have no open-ended case: both bounds are inclusive and the
		// end must be reached by a real time.
		if (item instanceof Meeting) {
			if (currTimeMillis <= 0) {
				return false;
			}
			Meeting meeting = (Meeting) item;
			if (meeting.getStatus() != EmMeetingStatus.start.getValue()) {
				return false;
			}
			if (currTimeMillis >= toTimeMillis(meeting.getStartTime())
					&& currTimeMillis <= toTimeMillis(meeting.getEndTime())) {
				return true;
			}
		}
		if (item instanceof RegularMeeting) {
			if (currTimeMillis <= 0) {
				return false;
			}
			RegularMeeting regular = (RegularMeeting) item;
			if (regular.getStatus() != EmMeetingStatus.start.getValue()) {
				return false;
			}
			if (currTimeMillis >= toTimeMillis(regular.getStartTime())
					&& currTimeMillis <= toTimeMillis(regular.getEndTime())) {
				return true;
			}
		}
		return false;
	}
	
	/**当前时间是否在开始时间之前*/
	public static boolean isNowBrforeStartTime(String startTime){
		// An empty start string gives false; otherwise the device clock must be strictly before
		// the start.
		if(StringUtils.isNull(startTime)){
			return false;
		}
		long startTimeMillis = toTimeMillis(startTime);
		long currTime = System.currentTimeMillis();
		if(currTime < startTimeMillis){
			return true;
		}
		return false;
	}
	
	/**是否是真正的会议*/
	public static boolean judgeIsMeeting4StatusAndStarttime(Meeting meet,long currTimeMillis){
		if(meet == null){
			return false;
		}
		// Inclusive on both bounds and, unlike isRealMeeting, it does not reject a currTimeMillis
		// of 0 or below.
		return (currTimeMillis >= toTimeMillis(meet.getStartTime()))
		&& (currTimeMillis <= toTimeMillis(meet.getEndTime()))
		&& isMeeting(meet.getStatus());
	}
	
	public static boolean judgeOver4StatusOrEndtime(Meeting meet,long currTimeMillis){
		if(meet == null){
			return false;
		}
		// An over status wins regardless of time; otherwise the meeting counts as over only once
		// the given time is strictly past its end.
		if (EmMeetingStatus.over.getValue() == meet.getStatus()) {// 已经结束
			return true;
		} else {
			//状态没结束，判断结束时间
			return currTimeMillis > toTimeMillis(meet.getEndTime());
		}
	}
	
	/**根据结束时间来判断会议是否结束*/
	public static boolean judgeOver4Endtime(String endTime,long currTimeMillis){
		// An empty end is treated as not over.
		if(StringUtils.isNull(endTime)){
			return false;
		}
		return currTimeMillis > toTimeMillis(endTime);
	}
	
	/**是否可用，此项包含有Over值*/
	public static boolean isAvilable(Meeting meeting,long currTimeMillis) {
		if(meeting == null){
			return false;
		}
		// Over, deleted, taken-up, approval and not-approved statuses are never available. Any
		// other status is available when currTimeMillis is 0 or below (time check skipped), or
		// when it is strictly before the end.
		if(
				meeting.getStatus() == EmMeetingStatus.over.getValue() ||
				meeting.getStatus() == EmMeetingStatus.del.getValue() ||
				meeting.getStatus() == EmMeetingStatus.takeup.getValue() ||
				meeting.getStatus() == EmMeetingStatus.approval.getValue() ||
				meeting.getStatus() == EmMeetingStatus.notapproval.getValue()
								){
			return false;
		}else{
			return (currTimeMillis <= 0 ? true : currTimeMillis < toTimeMillis(meeting.getEndTime()));
		}
	}
	
	/**是否不显示，状态一致时的相反状态*/
	public static boolean isNotDiaplayMeeting(Meeting meeting) {
		if(meeting == null){
			return false;
		}
		// Same status set as isAvilable minus over, so finished meetings are still displayed.
		return (meeting.getStatus() == EmMeetingStatus.del.getValue()
				|| meeting.getStatus() == EmMeetingStatus.takeup.getValue()
				|| meeting.getStatus() == EmMeetingStatus.approval.getValue()
				|| meeting.getStatus() == EmMeetingStatus.notapproval.getValue()
				);
	}

	/**
	 * 判断会议是否是未确认状态 </BR> 1 参会者未确认
	 * */
	public static boolean isUnconfirmed(Meeting meeting) {
		if(meeting == null){
			return false;
		}
		// Unconfirmed means not over, not deleted, not running right now by server time, and
		// feedback equal to the no-feedback ordinal of EmParticipatResponse.
		return (meeting.getStatus() != EmMeetingStatus.over.getValue())
				&& (meeting.getStatus() != EmMeetingStatus.del.getValue())
				&& !isRealMeeting(meeting, TruetouchGlobal.getServerTime())
				&& meeting.getFeedbackStatus() == EmParticipatResponse.emResponseNoFeedback.ordinal();
	}
	
	/**拒绝的*/
	public static boolean isFeedbackReject(Meeting meeting,boolean judeMymoid){
		// A null meeting counts as rejected.
		if(meeting == null){
			return true;
		}
		// With judeMymoid set, a meeting organized by the current user's moid is never treated as
		// rejected, whatever its stored feedback.
		if(judeMymoid && 
		   StringUtils.equals(meeting.getOrganigerMoid(), TTBaseApplicationImpl.getApplication().getMoid())){//本人创建的，其反馈状态强制为同意
			return false;
		}
		return meeting.getFeedbackStatus() == EmParticipatResponse.emResponseReject.ordinal();
	}
	
	public static boolean isMeetingDateBeforeToday(Meeting meet){
		// The meeting must be non-null; only its start-time string is checked.
		return MeetingConstant.isMeetingDateBeforeToday(meet.getStartTime());
	}
	
	public static boolean isMyCreated(Meeting meeting,String mymoid){
		if(meeting == null){
			return false;
		}
		// A custom-response feedback marks the meeting as the user's own without comparing moids;
		// otherwise the organizer moid must be non-empty and equal to mymoid.
		if(meeting.getFeedbackStatus() == EmParticipatResponse.emResponseCustom.ordinal()){
			return true;
		}
		if(StringUtils.isNull(meeting.getOrganigerMoid())){
			return false;
		}
		return StringUtils.equals(mymoid, meeting.getOrganigerMoid());
	}
	
	/** 是否有交集*/
	public static boolean isClash(Meeting ml1, Meeting ml2) {
		if(ml1 == null || ml2 == null){
			return false;
		}
		//撞期要去除掉已经结束的会议
		if(isOver(ml1.getStatus())){
			return false;
		}
		long start1 = MeetingManager.toTimeMillis(ml1.getStartTime());
		long end1 = MeetingManager.toTimeMillis(ml1.getEndTime());
		if(isOver(ml2.getStatus())){
			return false;
		}
		long start2 = MeetingManager.toTimeMillis(ml2.getStartTime());
		long end2 = MeetingManager.toTimeMillis(ml2.getEndTime());
		return isClash(start1, end1, start2, end2);
	}
	
	/** 是否有交集*/
	public static boolean isClash(final long start1,final long end1,final long start2,final long end2) {
		// Any bound of 0 means no clash.
		if(start1 == 0 || start2 == 0 || end1 == 0 || end2 == 0){
			return false;
		}
		// Identical intervals always clash.
		if(start1 == start2 && end1 == end2){//完全重合
			return true;
		}
		// Overlap test on half-open intervals: touching meetings such as 9-10 and 10-11 do not
		// clash (end1 <= start2), while 9-11 and 10-12 do. For 10-11 against 8-9, end1 11 > start2
		// 8 but start1 10 is not < end2 9, so false.
		if(end1 <= start2){
			return false;
		}else if(start1 < end2){
			return true;
		}
		return false;
	}
	
	/** 计算是否有撞期和已召开的会议,根据会议的拒绝状态,结束时间、会议状态*/
	public static SparseArray<List<Integer>> checkClashAndConveningMeetids(Map<Integer,List<Meeting>> map){
		// Null or empty input gives null rather than an empty result.
		if(map == null || map.isEmpty()){
			return null;
		}
		Set<Map.Entry<Integer, List<Meeting>>> entrys = map.entrySet();
		if(entrys == null || entrys.isEmpty()){
			return null;
		}
		Iterator<Map.Entry<Integer, List<Meeting>>> it = entrys.iterator();
		if(it == null){
			return null;
		}
		
		List<Integer> clashList = new ArrayList<Integer>();
		List<Integer> meetingsList = new ArrayList<Integer>();
		
		// Meetings from all map values are flattened into one list, so clashes are found across
		// groups, not only within one.
		List<Meeting> totalList = new ArrayList<Meeting>();
		
		Map.Entry<Integer, List<Meeting>> entry = null;
		while(it.hasNext()){
			entry = it.next();
			if(entry == null){
				continue;
			}
			List<Meeting> inEntry = entry.getValue();
			
			totalList.addAll(inEntry);
		}
		
		if(!totalList.isEmpty()){
			// Server time is read once so every status and clash check in this pass uses the same
			// instant.
			long serverTime = 0;
			serverTime = TruetouchGlobal.getServerTime();
			
			for (Meeting item:totalList) {
				if(item == null){
					continue;
				}
				// Rejected meetings are skipped, but the user's own meetings are never counted as
				// rejected here.
				if(isFeedbackReject(item,true)){
					continue;
				}
				// Only meetings still available at server time and neither over nor deleted take
				// part.
				if(!isAvilable(item, serverTime) || isOver(item.getStatus()) || isDel(item.getStatus())  ){// 过滤已结束和不可用的会议
					continue;
				}
				
				boolean hasClashed = false;
				int id = item.getId();
				// Meetings running at server time are collected once each for result key 1.
				if(isRealMeeting(item,serverTime)){// 会议开始
					if(!meetingsList.contains(id)){
						meetingsList.add(id);
					}
				}
				// Each kept meeting is compared with every other meeting in the flattened list, so
				// the pass costs O(n²).
				Iterator<Meeting> itall = totalList.iterator();
				Meeting itemall = null;
				while(itall.hasNext()){
					itemall = itall.next();
					if(itemall == null){
						continue;
					}
					int id2 = itemall.getId();
					// Entries with the same id are skipped, which also skips the same meeting
					// appearing in two map groups.
					if(id2 == id){
						continue;
					}
					// The partner is filtered by the same rejection and availability rules as the
					// outer meeting.
					if(isFeedbackReject(itemall,true)){
						continue;
					}
					if(!isAvilable(itemall, serverTime) || isOver(itemall.getStatus()) || isDel(itemall.getStatus())  ){
						continue;
					}
					if(isClash(item, itemall)){//如果有交集，则有撞期
						hasClashed = true;
						// The partner's id is recorded; since every pair is seen from both sides,
						// each clashing meeting enters the list during its partner's pass, at most
						// once because of the contains check.
						if(!clashList.contains(itemall.getId())){
							clashList.add(itemall.getId());
						}
					}
				}
				
				if(hasClashed){
					if(!clashList.contains(id)){
						clashList.contains(id);
					}
				}
			}
		}
		
		// Key 0 holds the clashing meeting ids and key 1 the ids of meetings running now.
		SparseArray<List<Integer>> sparse = new SparseArray<List<Integer>>(2);
		sparse.put(0, clashList);
		sparse.put(1, meetingsList);
		return sparse;
	}
	
	/**二进制字符串转设备id列表，从最低位开始，值为1的位序号(从1开始)
	 * @param binaryStr 二进制字符串
	 * @return 值为1的位序号*/
	public static ArrayList<Integer> devicesId4BinaryString(String binaryStr) {
		// Null or empty input gives an empty list.
		ArrayList<Integer> result = new ArrayList<Integer>();
		if (binaryStr == null || binaryStr.length() == 0) {
			return result;
		}
		// Reversing puts the least significant bit at index 0; positions are then reported from 1.
		// For example "0101" reverses to "1010", giving [1, 3].
		String newString = new StringBuffer(binaryStr).reverse().toString();
		int len = newString.length();
		for (int i = 1; i <= len; i++) {
			// Only '1' characters count; any other character is treated as an unset bit.
			if (newString.charAt(i - 1) == '1') {
				result.add(i);
			}
		}
		return result;
	}
	
	/** 计算起始和截止日期*/
	public static String[] computQueryMeetTime() {
		// Uses server time so the query window follows the server's date, formatted in the device
		// time zone.
		long currentTimeMillis = TruetouchGlobal.getServerTime();

		MeetPrefrences meetPrefrences = new MeetPrefrences(); // 截止日期
		String meetDealline = meetPrefrences.getMeetDealline();

		String formatEndDate = "";

		// Without a stored deadline the end defaults to the date eight days after now (8 ×
		// 86,400,000 ms).
		if (StringUtils.isNull(meetDealline)) {
			formatEndDate = TimeUtils.formatMilliseconds(currentTimeMillis + 8 * 24 * 3600 * 1000L, "yyyy-MM-dd");
		} else {
			formatEndDate = meetDealline;
		}

		// The third argument passes the same now-plus-eight-days value.
		long endDate = TimeUtils.toMilliseconds(formatEndDate, "yyyy-MM-dd", 8 * 24 * 3600 * 1000L + currentTimeMillis);// 转化为long时间
		// One day is added to the chosen end, so the default window runs from today to nine days
		// after today.
		endDate = endDate + (24 * 3600 * 1000L);// 加一天

		formatEndDate = TimeUtils.formatMilliseconds(endDate, "yyyy-MM-dd");

		String formatStartDate = TimeUtils.formatMilliseconds(currentTimeMillis, "yyyy-MM-dd");

		// Returns {start, end}, both as yyyy-MM-dd strings.
		return new String[] { formatStartDate, formatEndDate };
	}

	/**计算固定会议所有的会议日期*/
	public static List<String> computRegularMeetingDates(String startDate,String endDate,String weekDayStr,int repeatType,int frequency){
		List<String> result = new ArrayList<String>();
		
		int weekDaysAsInt [] = null;
		
		Calendar fromDate = Calendar.getInstance();
		Calendar toDate = Calendar.getInstance();
		
		// Start and end dates must be yyyy-MM-dd; fewer parts or non-numeric parts throw when used
		// below.
		String start [] = startDate.split("-");
		String end [] = endDate.split("-");
		
		// An empty week-day string returns an empty list without parsing the dates.
		if(weekDayStr == null || "".equals(weekDayStr)){
			weekDaysAsInt = new int[0];
		}else{
			String weekDays[] = weekDayStr.split(",");
			weekDaysAsInt = new int[weekDays.length];
			for (int i = 0; i < weekDays.length; i++) {
				// Adding one converts codes 0 to 6 (Sunday to Saturday) to Calendar.DAY_OF_WEEK
				// values 1 to 7; a non-numeric code throws NumberFormatException.
				weekDaysAsInt[i] = Integer.parseInt(weekDays[i]) + 1;
			}
			
			// Only year, month and day are set, so the calendars keep the current time of day.
			fromDate.set(Integer.parseInt(start[0]), Integer.parseInt(start[1])-1, Integer.parseInt(start[2]));
			
			// getTime() forces the calendar to recompute its fields after set, so the DAY_OF_WEEK
			// changes below are resolved against this date.
			fromDate.getTime();
			
			toDate.set(Integer.parseInt(end[0]), Integer.parseInt(end[1])-1, Integer.parseInt(end[2]));
			toDate.getTime();
			
			// A clone walks the weeks so fromDate stays fixed as the lower bound.
			Calendar date = (Calendar) fromDate.clone();
			int transR = frequency;
		
			// Sorting visits each week's days in ascending DAY_OF_WEEK order, so dates are added
			// in that order.
			Arrays.sort(weekDaysAsInt);
		
			while (!date.after(toDate)) {
				for (int i = 0; i < weekDaysAsInt.length; i++) {
					// Moves the cursor to that weekday within its current week; days before
					// fromDate in the first week or after toDate in the last are left out.
					date.set(Calendar.DAY_OF_WEEK, weekDaysAsInt[i]);
					Calendar a = (Calendar)date.clone();
					if(a.before(fromDate)||a.after(toDate)){
						//不在区间内
					}else{
						result.add(TimeUtils.simpleDateFormat(date.getTime(), "yyyy-MM-dd"));
					}
				}
				// Resets to DAY_OF_WEEK 1 and then jumps frequency weeks: frequency 1 yields every
				// week, 2 every other week. For example "1,3" with frequency 2 lists Mondays and
				// Wednesdays of alternating weeks within the range.
				date.set(Calendar.DAY_OF_WEEK, 1);
				date.add(Calendar.WEEK_OF_YEAR, transR);
			}
		}
		return result;
	}
	
	/**固定会议的日期描述：起始日期，频率，星期，时间，结束日期*/
	public static String getRegularMeetingDateInfo(String startDate,String endDate,String startTime,String endTime,String weekDayStr,int repeatType,int frequency){
		// Cuts the year at the first '-' and turns the remaining month-day into the Chinese month
		// and day form; any exception leaves both dates as they were.
		try {
			startDate = startDate.substring(startDate.indexOf("-")+1);
			endDate = endDate.substring(endDate.indexOf("-")+1);
		
			startDate = startDate.replace("-", "月");
			startDate+="日";
			
			endDate = endDate.replace("-", "月");
			endDate+="日";
		} catch (Exception e) {
		}
		
		StringBuffer sb = new StringBuffer();
		
		sb.append(startDate);
		sb.append("开始,");
		String [] weekDays = null;
		if(!StringUtils.isNull(weekDayStr)){			
			weekDays = weekDayStr.split(",");
		}
		
		// An empty week-day string yields empty text even though the dates were already
		// reformatted.
		if(weekDayStr == null || "".equals(weekDayStr)){
			return "";
		}else{
			// A frequency of 1 uses the plain weekly phrase; any other value is converted to a
			// Chinese numeral for the every-N-weeks phrase.
			if(frequency == 1){
				sb.append("每周的");
			}else{
				String frequencyStr = StringUtils.convertNumeral2ChineseNum(frequency);
				sb.append("每");
				sb.append(frequencyStr);
				sb.append("周的");
			}
			
			if(weekDays != null){
				
				for (int i = 0; i < weekDays.length; i++) {
					sb.append("周");
					// Code "0" is written with the Sunday character; other codes go through the
					// same numeral conversion as the frequency.
					sb.append(weekDays[i].equals("0") ? "日":StringUtils.convertNumeral2ChineseNum(weekDays[i]));
					if(i != (weekDays.length-1)){
						sb.append("、");
					}
				}
			}
			
			
			
			// The text then ends with the time range and the end date: " start-end," followed by
			// the end-date phrase.
			sb.append(" ");
			sb.append(startTime);
			sb.append("-");
			sb.append(endTime);
			sb.append(",");
			sb.append("到");
			sb.append(endDate);
			sb.append("结束");

		}
		
		
		
		return sb.toString();
	}
	
	/**预约会议
	 * @param room 锁定的会议室
	 */
	public static void bookMeeting(Activity currActivty,LockMeetRooms room,EmMeetEditType type){
		// Without an edit type no screen opens.
		if(type == null){
			return;
		}
		Intent mIntent = new Intent(currActivty, MeetingBookUI.class);
		// The action string comes from the edit type, which MeetingBookUI can read along with the
		// serialized type in the extras.
		mIntent.setAction(type.getAction());
		Bundle bb = new Bundle();
		bb.putSerializable("type", type);
		// The locked room travels as a Gson JSON string under "LockMeetRooms"; a null room
		// serializes to "null".
		bb.putString("LockMeetRooms", new Gson().toJson(room));
		mIntent.putExtras(bb);

		ActivityUtils.openActivity(currActivty, mIntent);
	}
	
	/**选择空会议室
	 * 
	 * @param Milliseconds 时间
	 * @param duration 时长
	 * @param aryRoomIds 已选会议室id
	 * @param isMultipleChoice 是否多选
	 * @param requestCode 请求code
	 * */
	public static void selectFreeRoom(Activity currActivty,long Milliseconds,float duration,List<Integer> aryRoomIds,EmMeetEditType type,boolean isMultipleChoice,int requestCode){
		// Without an edit type no screen opens.
		if(type == null){
			return;
		}
		Intent intent = new Intent(currActivty, MeetingFreeRoomsUI.class);
		intent.setAction(type.getAction());
		Bundle bundle = new Bundle();
		bundle.putFloat("duration", duration);
		bundle.putLong("TimeMillis", Milliseconds);
		bundle.putSerializable("type", type);
		bundle.putBoolean("isMultipleChoice", isMultipleChoice);
		if(aryRoomIds != null){
			// The cast requires callers to pass an ArrayList; any other List type throws
			// ClassCastException.
			bundle.putIntegerArrayList("RoomIds", (ArrayList<Integer>) aryRoomIds);
		}
		intent.putExtras(bundle);
		// A request code of -1 opens the screen without waiting for a result; any other value
		// opens it for a result.
		if(requestCode == -1){
			ActivityUtils.openActivity(currActivty, intent);
		}else{
			ActivityUtils.openActivity(currActivty, intent, requestCode);
		}
	}
	
	/**跳转到会议详情*/
	public static void openMeetingDetailsActivity(Activity currActivity,int meetingid, boolean showRegularDetails, boolean isRegularMeeting,int regularId){
		// Delegates with request code -1.
		openMeetingDetailsActivity(currActivity, meetingid, showRegularDetails, isRegularMeeting, regularId, -1);
	}
	
	/**
	 * 跳转到会议详情
	 * @param currActivity
	 * @param meetingid 会议id
	 * @param showRegularDetails 是否显示定期会议详情
	 * @param isRegularMeeting 是否是定期会议
	 * @param regularId 定期ID
	 * @param requestCode 请求跳转的唯一code
	 */
	public static void openMeetingDetailsActivity(Activity currActivity,int meetingid, boolean showRegularDetails, boolean isRegularMeeting,int regularId ,int requestCode){
		// Extras keys meetingId, isRegularMeeting, showRegularDetails and regularId are read by
		// MeetingDetailsUI.
		Bundle mBundle = new Bundle();
		mBundle.putInt("meetingId", meetingid);
		mBundle.putBoolean("isRegularMeeting", isRegularMeeting);
		mBundle.putBoolean("showRegularDetails", showRegularDetails);
		mBundle.putInt("regularId", regularId);
		ActivityUtils.openActivity(currActivity, MeetingDetailsUI.class, mBundle,requestCode);
	}
	
	/**跳转到会议撞期列表*/
	public static void openMeetingClashList(Activity currActivty,int meetingid,String starttime,String endtime){
		// The clash screen receives the start and end strings and the meeting id to exclude or
		// highlight.
		Intent intent = new  Intent(currActivty,MeetingClashList.class);
		intent.putExtra("meetingStartTime", starttime);
		intent.putExtra("meetingEndTime", endtime);
		intent.putExtra("clashMeetingId", meetingid);
		ActivityUtils.openActivity(currActivty, intent);
	}	
	
	/**加入会议的方式*/
	public static void joinMeetingWay(final TTActivity currActivity,final Meeting meet,final boolean hasRoom){
		// meet must be non-null. Video meetings ask how to join; any other meeting is joined as
		// on-site attendance straight away.
		if(meet.isVideoMeeting()){//如果是视频会议
			pupJoinMeetingWayDialog(currActivity, meet, hasRoom);
		}else{//自动加入到会
			joinMeeting4Entities(currActivity, meet);
		}
	}
	
	/**弹出参会方式菜单*/
	public static void pupJoinMeetingWayDialog(final TTActivity currActivity,final Meeting meet,final boolean hasRoom){
		// The MainMeeting view is looked up before dialogs are dismissed; when present it, not the
		// activity, hosts the popup.
		MainMeeting mainMeeting = SlidingMenuManager.getMainMeeting(true);
		if(currActivity != null){
			// Closes any open dialog first so only this popup stays on screen.
			currActivity.dismissAllDialogFragment();
		}
		if(meet == null){
			return;
		}
		
		DialogFragment fragment;
		OnClickListener cancelListener = new OnClickListener() {
			@Override
			public void onClick(View v) {// 取消点击
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
			}
		};
		OnClickListener entitiesListener = new OnClickListener() {
			@Override
			public void onClick(View v) {// 到会场点击
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
				joinMeeting4Entities(currActivity, meet);
			}
		};
		OnClickListener clientListener = new OnClickListener() {
			@Override
			public void onClick(View v) {// 视频终端点击
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
				joinMeeting4Client(currActivity, meet);
			}
		};
		OnClickListener clientListener_phone = new OnClickListener() {
			@Override
			public void onClick(View v) {// 电话点击
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
				joinMeeting4Phone(currActivity,"joinMeeting4PhoneDilog",meet);
			}
		};
		
		// With a room the menu offers on-site, video client, phone and cancel; without one it
		// offers video client, phone and cancel. Listener order must match the entries of the
		// chosen string array and the types array.
		if(hasRoom){
			fragment = PcDialogFragmentUtilV4.bottomPopupDialogExtras(
					currActivity.getSupportFragmentManager().beginTransaction(), JOINMEETINGWAY_TAG,
					new OnClickListener[] { entitiesListener,clientListener,clientListener_phone, cancelListener }, null, R.array.meet_join_way,
					null, new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal,PcEmDialogType.normal, PcEmDialogType.cancel },
					meet.getSubject(), TruetouchApplication.getContext().getString(R.string.meeting_join_way_hint));
		}else{
			fragment = PcDialogFragmentUtilV4.bottomPopupDialogExtras(
					currActivity.getSupportFragmentManager().beginTransaction(), JOINMEETINGWAY_TAG,
					new OnClickListener[] { clientListener,clientListener_phone, cancelListener }, null, R.array.meet_join_way_noroom,
					null, new PcEmDialogType[] { PcEmDialogType.normal,PcEmDialogType.normal, PcEmDialogType.cancel },
					meet.getSubject(), TruetouchApplication.getContext().getString(R.string.meeting_join_way_hint));
		}
		// The popup is registered on exactly one host: MainMeeting if available, else the calling
		// activity.
		if(mainMeeting != null){
			mainMeeting.setDialogFragment(fragment,JOINMEETINGWAY_TAG, true);
		}else if(currActivity != null){
			currActivity.setDialogFragment(fragment,JOINMEETINGWAY_TAG, true);
		}
	}
	
	/**会议条目的操作弹出框，给用户选择
	 * @param hasRoom 是否有会议室
	 * @param isClash 是否有撞期
	 * @param meet 该会议
	 * */
	public static void pupMeetingItemWayDialog(final TTActivity currActivity,final Meeting meet,final boolean isClash,final boolean hasRoom){
		// Same host lookup and dismissal order as pupJoinMeetingWayDialog.
		MainMeeting mainMeeting = SlidingMenuManager.getMainMeeting(true);
		if(currActivity != null){
			currActivity.dismissAllDialogFragment();
		}
		if(meet == null){
			return;
		}
		
		DialogFragment fragment;
		OnClickListener clashListener = new OnClickListener() {
			@Override
			public void onClick(View v) {// 查看撞期会议
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
				openMeetingClashList(currActivity, meet.getId(),meet.getStartTime(),meet.getEndTime());
			}
		};
		OnClickListener details = new OnClickListener() {
			@Override
			public void onClick(View v) {// 查看详情
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
				// Regular-series details are shown only while the meeting is unconfirmed; after
				// confirmation the single occurrence opens.
				boolean isRegularMeet = MeetingManager.isRegularMeeting(meet.getRegularMeetingId());
				if(!isUnconfirmed(meet)){
					isRegularMeet = false;
				}
				openMeetingDetailsActivity(currActivity, meet.getId(), isRegularMeet, isRegularMeet,meet.getRegularMeetingId());
			}
		};
		OnClickListener join = new OnClickListener() {
			@Override
			public void onClick(View v) {// 参加
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
				joinMeetingWay(currActivity, meet,hasRoom);
			}
		};
		OnClickListener cancel = new OnClickListener() {
			@Override
			public void onClick(View v) {// 不参加
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
				pupRefuseMeetingDialog(meet);
			}
		};
		
		OnClickListener[] clickListeners;
		PcEmDialogType[] types;
		int adapterStringId;
		
		// Unconfirmed meetings get details, join and refuse, plus the clash list first when
		// clashing. Rejected ones get details and join. Confirmed ones open details directly when
		// not clashing, or offer the clash list and details when clashing.
		if (MeetingManager.isUnconfirmed(meet)) {// 未确认
			if(isClash){//并且有撞期
				types = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel };
				clickListeners = new OnClickListener[] { clashListener, details, join, cancel };
				adapterStringId = R.array.meet_unconfirmed_clash;
			}else{
				types = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel };
				clickListeners = new OnClickListener[] { details, join, cancel };
				adapterStringId = R.array.meet_unconfirmed_way;
			}
		}else if(isFeedbackReject(meet,true)){// 已拒绝
			types = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel };
			clickListeners = new OnClickListener[] { details, join };
			adapterStringId = R.array.meet_refused_way;
		}else{
			if(!isClash){// 没有撞会的时候
				openMeetingDetailsActivity(currActivity, meet.getId(), false, false, meet.getRegularMeetingId());
				return;
			}
			
			types = new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel };
			clickListeners = new OnClickListener[] { clashListener, details};
			adapterStringId = R.array.meet_details_clash;
		}
		
		// This menu uses empty title and hint strings, unlike the join-way popup.
		fragment = PcDialogFragmentUtilV4.bottomPopupDialogExtras(currActivity.getSupportFragmentManager().beginTransaction(), SELECTWAY_TAG, clickListeners, null, adapterStringId, null,
				types, "", "");
		if(mainMeeting != null){
			mainMeeting.setDialogFragment(fragment,SELECTWAY_TAG, true);
		}else if(currActivity != null){
			currActivity.setDialogFragment(fragment, SELECTWAY_TAG, true);
		}
		
	}
	
	/**拒绝参会*/
	public static void pupRefuseMeetingDialog(final Meeting meet){
		// Host lookup comes first; the activity is whatever AppGlobal reports as current and is
		// cast to PcActivity.
		final MainMeeting mainMeetingView = SlidingMenuManager.getMainMeeting(true);

		final PcActivity currActivity = (PcActivity) AppGlobal.getCurrPActivity();
		if(currActivity != null){
			// Closes the menu that led here before showing the confirmation.
			currActivity.closeCurrDialogFragment();
		}
		if(meet == null){
			return;
		}
		
		OnClickListener feedListener = new OnClickListener() {
			@Override
			public void onClick(View v) {// 反馈信息
				if(currActivity != null){
					currActivity.closeCurrDialogFragment();
				}
				// Checks the network before any UI feedback or request, so offline taps only show
				// a toast.
				if(!NetWorkUtils.isAvailable(TruetouchApplication.getApplication())){
					PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
					return;
				}
				if(mainMeetingView != null){
					mainMeetingView.meetingFeedAction();
				}else if(currActivity instanceof MeetingClashList){
					((MeetingClashList) currActivity).meetingFeedAction();
				}
				// An unconfirmed meeting in a series is refused for the whole series by regular
				// id; otherwise only this meeting id is refused, with an empty phone argument.
				if(isRegularMeeting(meet.getRegularMeetingId()) && MeetingManager.isUnconfirmed(meet)){//固定会议
					MeetingLibCtrl.mgRestMeetingRegularFeedReq(meet.getRegularMeetingId(), EmMeetJoinType.reject, EmMeetRejectreason.rejectreason_2, false);
				}else{
					MeetingLibCtrl.mgRestMeetingFeedReq(meet.getId(), EmMeetJoinType.reject, EmMeetRejectreason.rejectreason_2, false,"");
				}
			}
		};
		// Cancel dismisses every dialog, not only this one.
		OnClickListener dismiss = new OnClickListener() {
			@Override
			public void onClick(View v) {// 取消点击
				if(currActivity != null){
					currActivity.dismissAllDialogFragment();
				}
			}
		};
		DialogFragment fragment = PcDialogFragmentUtilV4.bottomPopupDialogExtras(
				currActivity.getSupportFragmentManager().beginTransaction(), REFUSEMEETING_TAG,
				new OnClickListener[] { feedListener, dismiss }, null, R.array.meeting_confirm, null,
				new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.cancel },
				TruetouchApplication.getContext().getString(R.string.meeting_nonparticipator), "");

		if(mainMeetingView != null){
			mainMeetingView.setDialogFragment(fragment,REFUSEMEETING_TAG,true);
		}else if(currActivity != null){
			currActivity.setDialogFragment(fragment,REFUSEMEETING_TAG,true);
		}
	}
	
	public static boolean isRegularMeeting(int regularId){
		// A positive id means the meeting belongs to a regular series; 0 or below means a single
		// meeting.
		return regularId > 0;
	}
	
	/**到会场*/
	public static void joinMeeting4Entities(TTActivity currActivity,Meeting meet){
		// Offline, nothing is sent and the feedback UI action is not triggered.
		if(!NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			return;
		}
		
		// The feedback UI action runs before the request is sent: on MainMeeting if present,
		// otherwise on a MeetingClashList activity.
		MainMeeting mainMeetingView = SlidingMenuManager.getMainMeeting(true);
		if(mainMeetingView != null){
			mainMeetingView.meetingFeedAction();
		}else if(currActivity instanceof MeetingClashList){
			((MeetingClashList) currActivity).meetingFeedAction();
		}
		
		// Same series rule as refusing: unconfirmed series meetings answer for the whole series,
		// others for this meeting id only.
		if(isRegularMeeting(meet.getRegularMeetingId()) && MeetingManager.isUnconfirmed(meet)){//固定会议
			MeetingLibCtrl.mgRestMeetingRegularFeedReq(meet.getRegularMeetingId(), EmMeetJoinType.entities, EmMeetRejectreason.none, true);
		}else{
			MeetingLibCtrl.mgRestMeetingFeedReq(meet.getId(), EmMeetJoinType.entities, EmMeetRejectreason.none, true,"");
		}
	}
	
	/**视频终端*/
	public static void joinMeeting4Client(TTActivity currActivity,Meeting meet){
		// Same flow as joinMeeting4Entities with the client join type.
		if(!NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			return;
		}
		
		MainMeeting mainMeetingView = SlidingMenuManager.getMainMeeting(true);
		if(mainMeetingView != null){
			mainMeetingView.meetingFeedAction();
		}else if(currActivity instanceof MeetingClashList){
			((MeetingClashList) currActivity).meetingFeedAction();
		}
		
		if(isRegularMeeting(meet.getRegularMeetingId()) && MeetingManager.isUnconfirmed(meet)){//固定会议
			MeetingLibCtrl.mgRestMeetingRegularFeedReq(meet.getRegularMeetingId(), EmMeetJoinType.client, EmMeetRejectreason.none, true);
		}else{
			MeetingLibCtrl.mgRestMeetingFeedReq(meet.getId(), EmMeetJoinType.client, EmMeetRejectreason.none, true,"");
		}
	}
	
	/**电话*/
	public static void joinMeeting4Phone(final TTActivity currActivity,String tag,final Meeting meet){
		// The network is checked before the number is asked for.
		if(!NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			return;
		}
		
		// The input dialog is pre-filled with the last number stored in MeetPrefrences and limited
		// to phone-class input with the digits from the bottomPopupInputDialog_digits resource.
		PcDialogFragmentUtilV4.bottomPopupInputDialogFragment(TruetouchApplication.getApplication().getString(R.string.meeting_join_input_number),
				currActivity.getSupportFragmentManager().beginTransaction(),tag,
				new OnOkListener() {
			@Override
			public void onOkClick(Dialog dialog, String data) {
				// Empty or invalid numbers show a toast and keep the dialog open for correction.
				if(StringUtils.isNull(data)){
					PcToastUtil.Instance().showCustomShortToast(R.string.meeting_join_phone_wrong);
					return;
				}
				
				if(!PhoneNumUtils.isPhoneNum(data)){
					PcToastUtil.Instance().showCustomShortToast(R.string.meeting_join_phone_wrong);
					return;
				}
				
				// The keyboard is hidden before the dialog is cancelled, while its focused view
				// still exists.
				ImeUtil.hideIme(dialog.getCurrentFocus());
				dialog.cancel();
					
				// The number is saved to both preference stores; the MeetPrefrences copy pre-fills
				// the next phone join.
				new TTPreferences().putLastInputPhonenum(data);
				
				MainMeeting mainMeetingView = SlidingMenuManager.getMainMeeting(true);
				if(mainMeetingView != null){
					mainMeetingView.meetingFeedAction();
				}else if(currActivity instanceof MeetingClashList){
					((MeetingClashList) currActivity).meetingFeedAction();
				}
				new MeetPrefrences().putJoinMeeting4PhoneNum(data);
				// The entered number is sent with the call join type, by series or by meeting id
				// under the same rule as the other join methods.
				if(isRegularMeeting(meet.getRegularMeetingId()) && MeetingManager.isUnconfirmed(meet)){//固定会议
					MeetingLibCtrl.mgRestMeetingRegularFeedReq(meet.getRegularMeetingId(), EmMeetJoinType.call, EmMeetRejectreason.none, true,data);
				}else{
					MeetingLibCtrl.mgRestMeetingFeedReq(meet.getId(), EmMeetJoinType.call, EmMeetRejectreason.none, true,data);
				}
			}
		}, 
		new MeetPrefrences().getJoinMeeting4PhoneNum(), "", 15, EditorInfo.TYPE_CLASS_PHONE, false,currActivity.getString(R.string.bottomPopupInputDialog_digits));
	}
	
	
	/**
	 *修改会议  
	 *@param moids 参会人
	 *@param meetingdetails 会议详情
	 *@param videoConferenceInfo 视频会议
	 * 
	 * */
	public static void modifyMeeting(Context context,Meetingdetails meetingdetails,List<String> moids,TMTVideoConferenceInfo videoConferenceInfo){
		// A null details object sends nothing.
		if(meetingdetails == null){
			return;
		}
		
		int roomIds[];
		int meetingId = meetingdetails.meetingId;
		
		// The day comes from the start string and the short start and end times from HH:mm
		// conversion, so the edit keeps the original meeting's date.
		String meetingDate = MeetingManager.toDate(meetingdetails.startTime);
		TagAddMeet addMeet = new TagAddMeet();
		addMeet.subject = meetingdetails.subject;
		addMeet.day = meetingDate;
		
 		addMeet.startShortTime = MeetingManager.toTimeHHmm(meetingdetails.startTime);
 		addMeet.endShortTime = MeetingManager.toTimeHHmm(meetingdetails.endTime);
		
		List<Integer> aryRoomIds = meetingdetails.getRoomIdList();
		
		// With no rooms, roomIds is left at its default in TagAddMeet.
		if(aryRoomIds != null && !aryRoomIds.isEmpty()){
			roomIds = new int[aryRoomIds.size()];
			for (int i = 0; i < aryRoomIds.size(); i++) {
				roomIds[i] = aryRoomIds.get(i);
			}
			addMeet.roomIds = roomIds;
		}
		addMeet.phone = meetingdetails.phoneNo;
		addMeet.mobile = meetingdetails.mobilePhone;
		addMeet.brief = meetingdetails.brief;
		addMeet.isVideoMeeting = meetingdetails.isVideoMeeting;
		// Participants are never null; an absent or empty list sends an empty array.
		if(moids != null && !moids.isEmpty()){
			addMeet.participants = moids.toArray(new String[0]);
		}else{
			addMeet.participants = new String[0];
		}
		// Without video settings meetingParam becomes null.
		addMeet.meetingParam = getMeetingParam(videoConferenceInfo);
		
		MeetingLibCtrl.mgRestModifyMeetingReq(meetingId, addMeet);
	}
	
	/**修改一次会议*/
	public static void modifyMeeting(Context context,Meetingdetails meetingdetails,List<MeetingRoom> meetingRooms,List<MeetingPerson> meetpersonlist,TMTVideoConferenceInfo videoConferenceInfo){
		if(meetingdetails == null){
			return;
		}
		
		String meetingDate = MeetingManager.toDate(meetingdetails.startTime);
		int meetingId = meetingdetails.meetingId;
		
		TagAddMeet addMeet = new TagAddMeet();
		addMeet.subject = meetingdetails.subject;
		addMeet.day = meetingDate;
		addMeet.startShortTime = MeetingManager.toTimeHHmm(meetingdetails.startTime);
		addMeet.endShortTime = MeetingManager.toTimeHHmm(meetingdetails.endTime);
		
		// Both lists must be non-null; room ids and participant moids are copied in list order.
		addMeet.roomIds =  new int[meetingRooms.size()];
		for (int i = 0; i < addMeet.roomIds.length; i++) {
			addMeet.roomIds[i] = meetingRooms.get(i).getId();
		}
		addMeet.phone = meetingdetails.phoneNo;
		addMeet.mobile = meetingdetails.mobilePhone;
		
		addMeet.participants =  new String[meetpersonlist.size()];
		for (int i = 0; i < addMeet.participants.length; i++) {
			addMeet.participants[i] = meetpersonlist.get(i).getMoid();
		}
		
		addMeet.brief = meetingdetails.brief;
		addMeet.isVideoMeeting = meetingdetails.isVideoMeeting;
		addMeet.meetingParam = getMeetingParam(videoConferenceInfo);
		
		MeetingLibCtrl.mgRestModifyMeetingReq(meetingId, addMeet);
	}
	
	public static TVMeetingParam getMeetingParam(TMTVideoConferenceInfo videoConfInfo){
		if(videoConfInfo == null){
			return null;
		}
		// Copies the video conference settings field by field into the request type, where several
		// field names differ.
		TVMeetingParam param = new TVMeetingParam();
		param.emClosedMeeting = videoConfInfo.emClosedMeeting;
		param.emDualmode = videoConfInfo.emDualMode;
		param.achEncryptedkey = videoConfInfo.achEncryptedKey;
		param.emEncryptedtype = videoConfInfo.emEncryptedType;
		param.bInitmute = videoConfInfo.bInitMute;
		param.emMeetingsafe = videoConfInfo.emMeetingSafe;
		param.emMeetingtype = videoConfInfo.emMeetingType;
		param.dwMeetingScale = videoConfInfo.dwMeetingScale;
		param.dwOneReforming = videoConfInfo.dwOneReforming;
		param.bVoiceInspireEnable = videoConfInfo.bVoiceInspireEnable;
		param.dwVoiceInspireTime = videoConfInfo.dwVoiceInspireTime;
		param.achPassword = videoConfInfo.achPassword;
		param.bPublicmeeting = videoConfInfo.bPublicMeeting;
		param.dwVipNum = videoConfInfo.dwVipCount;
		// VIP members keep only their account and account type; atVipList must be non-null.
		param.atViplist = new ArrayList<TMTTemplateAccount>(5);
		for (TMTCreateConfMember member : videoConfInfo.atVipList) {
			TMTTemplateAccount account = new TMTTemplateAccount();
			account.achAccount = member.achAccount;
			account.emAccountType = member.emAccountType;
			param.atViplist.add(account);
		}
		param.tRecord = videoConfInfo.tRecord;
		param.tSatellite = videoConfInfo.tSatellite;
		
		// Speaker and admin stay null when absent and are otherwise copied into new account
		// objects.
		TMTTemplateAccount tSpeaker = null;
		if(videoConfInfo.tSpeaker != null){
			 tSpeaker = new TMTTemplateAccount();
			tSpeaker.achAccount = videoConfInfo.tSpeaker.achAccount;
			tSpeaker.emAccountType = videoConfInfo.tSpeaker.emAccountType;
		}
		param.tSpeaker = tSpeaker;
		
		TMTTemplateAccount tAdmin = null;
		if(videoConfInfo.tAdmin != null){
			 tAdmin = new TMTTemplateAccount();
			tAdmin.achAccount = videoConfInfo.tAdmin.achAccount;
			tAdmin.emAccountType = videoConfInfo.tAdmin.emAccountType;
		}
		param.tAdmin = tAdmin;
		
		param.dwVFormatNum = videoConfInfo.dwVideoCount;
		// Format lists are assigned by reference, so the returned param shares them with the
		// source object.
		param.atVideoFormatList = videoConfInfo.atVideoFormatList;
		
		param.dwDualFormatNum = videoConfInfo.dwDualCount;
		param.atDualFormatList = videoConfInfo.atDualFormatList;
		
		param.dwAFormatNum = videoConfInfo.dwAudioCount;
		param.atAudioFormatList = videoConfInfo.atAudioFormatList;
		
		
		// tMixInfo and its member list must be non-null; members are converted in the same way as
		// the VIP list.
		TMTSetMixInfo tMixInfo = new TMTSetMixInfo();
		tMixInfo.bEnable = videoConfInfo.tMixInfo.bEnable;
		tMixInfo.emMode = videoConfInfo.tMixInfo.emMode;
		tMixInfo.dwMixMemberCount = videoConfInfo.tMixInfo.dwMixMemberCount;
		tMixInfo.atMixMemberList = new ArrayList<TMTTemplateAccount>(5);
		for (TMTCreateConfMember member : videoConfInfo.tMixInfo.atMixMemberList) {
			TMTTemplateAccount account = new TMTTemplateAccount();
			account.achAccount = member.achAccount;
			account.emAccountType = member.emAccountType;
			tMixInfo.atMixMemberList.add(account);
		}
		
		
		param.tMixInfo = tMixInfo;
		// VMP and poll settings are also shared by reference.
		param.tVmp = videoConfInfo.tVmp;
		param.tPoll = videoConfInfo.tPoll;
		
		return param;
	}
	
	public synchronized static void delMyRegularMeeting(int meetingId){
		// Removes the first item with this id; the break is needed because removing through the
		// list while iterating would make the next it.next() throw
		// ConcurrentModificationException.
		Iterator<MeetinglistItem> it = myRegularMeetinglist.iterator();
		MeetinglistItem item;
		while(it.hasNext()){
			item = it.next();
			if(item != null){
				if(item.getId() == meetingId){
					myRegularMeetinglist.remove(item);
					break;
				}
			}
		}
	}
	
	/**得到自己的Person*/
	public static MeetingPerson getPersonMe(List<MeetingPerson> listperson){
		// Returns the first person whose moid equals the logged-in account's moid, or null when
		// the list is null or holds no match; entries with an empty moid are skipped.
		if(listperson == null){
			return null;
		}
		for (int i = 0; i < listperson.size(); i++) {
			MeetingPerson me = listperson.get(i);
			if(me == null || StringUtils.isNull(me.getMoid())){
				continue;
			}
			if(me.getMoid().equals(new ClientAccountInformation().getMoid())){
				return me;
			}
		}
		return null;
	}
	
	public static int getStatusResource(Context context,MeetingPerson person){
		// person must be non-null. No feedback and unknown values map to the transparent drawable;
		// participant and custom responses both map to the yes sign.
		if(person.getParticipatedMold() == EmParticipatResponse.emResponseNoFeedback.ordinal()){
			return R.drawable.trans;
		}else if(person.getParticipatedMold() == EmParticipatResponse.emResponseReject.ordinal()){
			return R.drawable.sign_no;
		}else if(person.getParticipatedMold() == EmParticipatResponse.emResponseParticipant.ordinal()){
			return R.drawable.sign_yes;
		}else if(person.getParticipatedMold() == EmParticipatResponse.emResponseCustom.ordinal()){
			return R.drawable.sign_yes;
		}else{
			return R.drawable.trans;
		}
	}
	
	/**是否插有SIM卡*/
	public static boolean isSimEnable(Context context){
		// True for every SIM state other than absent, including unknown or locked.
		TelephonyManager   tm   =   (TelephonyManager)   context.getSystemService(Context.TELEPHONY_SERVICE);
		return (TelephonyManager.SIM_STATE_ABSENT != tm.getSimState());// 没有sim卡，则不显示
	}
	
	/**创建会议的历史消息*/
	public static String createMeetingHistoryMessageContent(HistoryMessage historyMessage){
		if(historyMessage == null){
			return "";
		}
		// Empty stored content falls back to the sender name, which saveMeetHistoryMessagee fills
		// with the meeting subject.
		String content = historyMessage.getContent(); 
		
		String result = StringUtils.isNull(content) ? historyMessage.getSenderName() : content;
		
		return createMeetingHistoryMessageFromType(historyMessage.getSenderName(), EmMeetMessageType.toEmMeetMessageType(historyMessage.getContentType()), result);
	}
	
	/**根据消息类型生成会议历史消息内容，无对应类型时返回默认值*/
	public static String createMeetingHistoryMessageFromType(String subject,EmMeetMessageType type,String defValue){
		// An empty subject returns the default unchanged.
		if(StringUtils.isNull(subject)){
			return defValue;
		}
		String result = defValue;
		
		if(type == EmMeetMessageType.update){//会议被修改
			result = TruetouchGlobal.getContext().getString(R.string.meeting_update_arg1,subject);
			
		}else if(type == EmMeetMessageType.cancle){//会议被取消
			result = TruetouchGlobal.getContext().getString(R.string.meeting_cancel_arg1,subject);
			
		}else if(type == EmMeetMessageType.cancel_person){//会议中参会人被取消
			result = TruetouchGlobal.getContext().getString(R.string.meeting_cancel_person_arg1,subject);
			
		}else if(type == EmMeetMessageType.remind_beforeStart){//会议开始前的提醒
			
			// This reminder type returns the default text untouched, as do started_15M and any
			// type not listed here.
			return result;
			
		}else if(type == EmMeetMessageType.metting_advance){//会议时间修改了
			result = TruetouchGlobal.getContext().getString(R.string.meeting_modify_time_arg1,subject);
		
		}else if(type == EmMeetMessageType.toTime_2H_remind){//距离会议开始2小时提醒
			result = TruetouchGlobal.getContext().getString(R.string.meeting_2h_remind,subject);
			
		}else if(type == EmMeetMessageType.toTime_15M_remind){//距离会议开始15分钟提醒
			result = TruetouchGlobal.getContext().getString(R.string.meeting_15_remind,subject);
			
		}else if(type == EmMeetMessageType.started_15M){//过去会议开始15分钟提醒
			return result;
			
		}else if(type == EmMeetMessageType.toTime_achieve){//会议到达开始的时候
			result = TruetouchGlobal.getContext().getString(R.string.meeting_time_achieve,subject);
			
		}else if(type == EmMeetMessageType.cancel_room){//会议室被取消
			result = TruetouchGlobal.getContext().getString(R.string.meeting_cancel_room,subject);
		}
		return result;
	}
	
	/**保存会议的历史消息
	 * @param meetingId 会议id
	 * @param subject 主题
	 * @param type 会议消息类型
	 * @param historyCanVisible 是否保存到历史消息
	 */
	public static void saveMeetHistoryMessagee(int meetingId,String subject,EmMeetMessageType type,boolean historyCanVisible){
		// Ids of 0 or below are ignored.
		if(meetingId <= 0){
			return;
		}
		
		// This reminder type and started_15M are neither stored nor notified.
		if(type == EmMeetMessageType.remind_beforeStart){//会议开始前的提醒，不保存
			return;
		}
		if(type == EmMeetMessageType.started_15M){//过去会议开始15分钟提醒，不保存
			return;
		}
		// With an empty default, types without a template, such as create, are stored with empty
		// content.
		String ctnt = createMeetingHistoryMessageFromType(subject, type, "");
		
		FragmentActivity currActivty = AppGlobal.getCurrActivity();
		
		//历史消息列表当前是否可见
		boolean historyviewcan_visible = currActivty instanceof MeetingHistoryList ;
		if(!TerminalUtils.appIsForeground(currActivty)){
			historyviewcan_visible = false;
		}
		if(historyCanVisible){
			HistoryMessage hisMsg = new HistoryMessage();
			hisMsg.setSend(false);
			hisMsg.setRead(historyviewcan_visible);
			//消息内容，显示在消息历史模块
			hisMsg.setContent(ctnt);
			// The meeting id doubles as sender and message number.
			hisMsg.setSender(""+meetingId);
			hisMsg.setMessageNo(""+meetingId);
			hisMsg.setSenderName(subject);
			hisMsg.setLocalTime(System.currentTimeMillis());
			// Both the device time and the server time are stored.
			hisMsg.setMessageTime(TruetouchGlobal.getServerTime());
			hisMsg.setContentType(type.ordinal());
			hisMsg.setHistoryType( EmHistoryType.meet.ordinal());
			
			HistoryMessageManager.saveHisMessageToDB("meeting", hisMsg,EmHistoryType.meet);
		}
		
		// The notification depends only on history visibility, not on historyCanVisible, and its
		// first argument is true only for the create type.
		if(!historyviewcan_visible){
			TTNotificationsManager.notifyMeeting(type == EmMeetMessageType.create, meetingId, false,1);
		}
		
		// Unread counts and the history view are refreshed after every accepted message, whether
		// or not it was stored.
		SlidingMenuManager.updateShowUnreadMessagew();
		SlidingMenuManager.refreshHistoryMessageView();
	}
}
