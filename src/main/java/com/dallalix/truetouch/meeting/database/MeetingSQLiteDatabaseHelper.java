/*
 * Opens the meeting module's database meeting.db at schema version 1. It hands the ORM base class
 * the bean classes the module stores. The no-argument constructor uses the application context.
 * onCreate and onUpgrade only delegate to the base class.
 */
package com.dallalix.truetouch.meeting.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.meeting.bean.FreeRoom;
import com.dallalix.truetouch.meeting.bean.MeetMessage;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingPerson;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.bean.MeetingRoomsRelation;
import com.dallalix.truetouch.meeting.bean.Meetingdetails;
import com.dallalix.truetouch.meeting.bean.RegularMeeting;
import com.dallalix.truetouch.meeting.bean.VMeeting;
import com.dallalix.truetouch.meeting.bean.VedioMeeting;
import com.pc.db.orm.DBHelper;

/** 会议预约模块数据库连接 */
public class MeetingSQLiteDatabaseHelper extends DBHelper {

	public static final String DBName = "meeting.db";
	/**
	 * Passed to the base class as the schema version; onUpgrade receives the old and new values.
	 */
	public static final int VERSION = 1;

	public MeetingSQLiteDatabaseHelper() {
		this(TTBaseApplicationImpl.getContext());
	}

	public MeetingSQLiteDatabaseHelper(Context context) {
		// Lists the ten annotated bean classes handed to the base class; a new bean meant for
		// meeting.db needs adding here.
		super(context, DBName, null, VERSION, new Class<?>[]{FreeRoom.class, MeetMessage.class, Meeting.class,
				MeetingPerson.class, MeetingRoom.class, MeetingRoomsRelation.class, Meetingdetails.class,
				RegularMeeting.class, VMeeting.class, VedioMeeting.class});
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Table creation is left entirely to the base class.
		super.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
	}
}
