/*
 * Local presence states whose ordinals double as integer status codes, with a mapping from a code
 * back to a state and from a state to its status icon. Icons come two ways: getStatuResid returns
 * compiled ids from the truetouchlibs R class, while getStatuDrawable looks the same drawable
 * names up at runtime in the calling app's package. The int and instance overloads all pass
 * through the static EmStateLocal versions, and an int code goes through toEmStateLocal first.
 */
package com.dallalix.truetouch.contact.status.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.dallalix.truetouchlibs.R;

/**
 * 本地状态枚举
 */
public enum EmStateLocal {
	/**
	 * invalid 
	 */
	invalid,
	/**
	 * 在线
	 */
	online,
	/**
	 * 会议
	 */
	conference,
	/**
	 * 勿扰
	 */
	no_disturb,
	/**
	 * 暂离
	 */
	leave,
	/**
	 * 离线
	 */
	offline ;

	/**
	 * Codes follow declaration order, invalid 0 through offline 5; invalid and any unknown code,
	 * e.g. 7, come back as offline, so this never returns invalid.
	 */
	public static EmStateLocal toEmStateLocal(int statuCode) {
		if (statuCode == invalid.ordinal()) {
			return offline;
		}
		if (statuCode == online.ordinal()) {
			return online;
		}
		if (statuCode == conference.ordinal()) {
			return conference;
		}
		if (statuCode == no_disturb.ordinal()) {
			return no_disturb;
		}
		if (statuCode == leave.ordinal()) {
			return leave;
		}
		if (statuCode == offline.ordinal()) {
			return offline;
		}
		return offline;
	}
	
	public Drawable getStatuDrawable(Context context) {
		return getStatuDrawable(context,this);
	}
	
	public int getStatuResid(Context context) {
		return getStatuResid(context,this);
	}
	
	public static int getStatuResid(Context context,int statuCode) {
		return  getStatuResid(context, toEmStateLocal(statuCode));
	}
	
	public static Drawable getStatuDrawable(Context context,int statuCode) {
		return  getStatuDrawable(context, toEmStateLocal(statuCode));
	}
	
	public static Drawable getStatuDrawable(Context context,EmStateLocal status) {
		String key = "";
		switch (status) {
		case online:
			key = "status_online";
			break;
		case conference:
			key = "status_inmeeting";
			break;
		case no_disturb:
			key = "status_not_disturb";
			break;
		case leave:
			key = "status_leave";
			break;
		case offline:
		default:
			key = "status_offline";
			break;
		}
		// The name is resolved against context.getPackageName(), so a drawable with exactly this
		// name must exist in the running app's resources; getIdentifier yields 0 when none is
		// found.
		int resId = context.getResources().getIdentifier(key,
				"drawable", context.getPackageName());
		return context.getResources().getDrawable(resId);
	}
	
	public static int getStatuResid(Context context,EmStateLocal status) {
		// invalid reaches the default branch here and in the drawable lookup, so it shows the
		// offline icon.
		int resId = R.drawable.status_offline;
		switch (status) {
		case online:
			resId = R.drawable.status_online;
			break;
		case conference:
			resId = R.drawable.status_inmeeting;
			break;
		case no_disturb:
			resId = R.drawable.status_not_disturb;
			break;
		case leave:
			resId = R.drawable.status_leave;
			break;
		case offline:
		default:
		  resId = R.drawable.status_offline;
			break;
		}
		return resId;
	}
	
	
}
