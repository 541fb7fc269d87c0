/*
 * Turns JSON replies and notices from the meeting-booking service into stored meetings, rooms,
 * participants and regular series, and into notification counts and screen refreshes. Many
 * handlers first pass the body through paseTmgErrpair and paseRestErrorInfo, read the payload
 * under "AssParam", and then hand results to whichever activity AppGlobal reports as open. Meeting
 * lists arrive in batches: parseRestGetShortMeetingNtf buffers items in mShortMeetingItems, and
 * parseRestGetMeetingListFinNtf consumes them on a worker thread, looking rooms up in the cache
 * that parseRestGetMeetingShortRoom fills. parseRestGetNotifyByIdRsp dispatches on a message type
 * number and often re-requests meeting details before writing a history message on a worker
 * thread. Some of those threads serialise on lockForNotice, and the free-room handlers serialise
 * on lockForQueryFreeRooms.
 */
package com.dallalix.kdv.mt.mtapi.calback.mt;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.bean.CreateTerFeedbackResult;
import com.dallalix.kdv.mt.mtapi.bean.TAppGetAllNotifysAck;
import com.dallalix.kdv.mt.mtapi.bean.TGetNotifyById;
import com.dallalix.kdv.mt.mtapi.bean.TMTCometdMessageApi;
import com.dallalix.kdv.mt.mtapi.bean.TMTCommonNewTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTCommonTemplateMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTCommonTemplatesList;
import com.dallalix.kdv.mt.mtapi.bean.TMTConfInfoById;
import com.dallalix.kdv.mt.mtapi.bean.TMTConfInfoParticipants;
import com.dallalix.kdv.mt.mtapi.bean.TMTContentCreateMeeting;
import com.dallalix.kdv.mt.mtapi.bean.TMTContentNotStartMeeting;
import com.dallalix.kdv.mt.mtapi.bean.TMTContentOutMeeting;
import com.dallalix.kdv.mt.mtapi.bean.TMTContentRegularMeeting;
import com.dallalix.kdv.mt.mtapi.bean.TMTContentUpdateMeeting;
import com.dallalix.kdv.mt.mtapi.bean.TMTParticipantInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPerTemplateDetail;
import com.dallalix.kdv.mt.mtapi.bean.TMTPerTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPerTemplateList;
import com.dallalix.kdv.mt.mtapi.bean.TMTPerTemplateSimpleInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPersonalNewTemplate;
import com.dallalix.kdv.mt.mtapi.bean.TMTPersonalTemplateMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTPersonalTemplatesList;
import com.dallalix.kdv.mt.mtapi.bean.TMTPubTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPubTemplateList;
import com.dallalix.kdv.mt.mtapi.bean.TMTPubTemplateSimpleInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTRegion;
import com.dallalix.kdv.mt.mtapi.bean.TMTRegularInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTRoom;
import com.dallalix.kdv.mt.mtapi.bean.TMTRoomInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTRoomLockResultItem;
import com.dallalix.kdv.mt.mtapi.bean.TMTRoomLockResultItems;
import com.dallalix.kdv.mt.mtapi.bean.TMTShortMeeting;
import com.dallalix.kdv.mt.mtapi.bean.TMTShortMeetings;
import com.dallalix.kdv.mt.mtapi.bean.TMTShortRoom;
import com.dallalix.kdv.mt.mtapi.bean.TMTVideoConferenceInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMgErrKeyPair;
import com.dallalix.kdv.mt.mtapi.bean.TRestErrorInfo;
import com.dallalix.kdv.mt.mtapi.constant.EmAPIType;
import com.dallalix.kdv.mt.mtapi.constant.EmParticipatResponse;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.MeetPrefrences;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.settings.FeedbackUI;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainConfFragment;
import com.dallalix.truetouch.main.controller.MainMeeting;
import com.dallalix.truetouch.meeting.bean.FreeRoom;
import com.dallalix.truetouch.meeting.bean.LockMeetRoom;
import com.dallalix.truetouch.meeting.bean.LockMeetRooms;
import com.dallalix.truetouch.meeting.bean.MeetRegion;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingPerson;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.bean.MeetingRoomsRelation;
import com.dallalix.truetouch.meeting.bean.Meetingdetails;
import com.dallalix.truetouch.meeting.bean.RegularMeeting;
import com.dallalix.truetouch.meeting.bean.VMeeting;
import com.dallalix.truetouch.meeting.constant.EmClearNotifyType;
import com.dallalix.truetouch.meeting.constant.EmMeetMessageType;
import com.dallalix.truetouch.meeting.constant.EmMeetingStatus;
import com.dallalix.truetouch.meeting.constant.EmRestMeetingNotifyType;
import com.dallalix.truetouch.meeting.controller.MeetingBookActivity;
import com.dallalix.truetouch.meeting.controller.MeetingBookUI;
import com.dallalix.truetouch.meeting.controller.MeetingClashList;
import com.dallalix.truetouch.meeting.controller.MeetingDetailsUI;
import com.dallalix.truetouch.meeting.controller.MeetingFreeRoomsUI;
import com.dallalix.truetouch.meeting.controller.MeetingRegionList;
import com.dallalix.truetouch.meeting.dao.MeetingDao;
import com.dallalix.truetouch.meeting.dao.MeetingPersonDao;
import com.dallalix.truetouch.meeting.dao.MeetingRoomDao;
import com.dallalix.truetouch.meeting.dao.MeetingRoomsRelationDao;
import com.dallalix.truetouch.meeting.dao.MeetingdetailsDao;
import com.dallalix.truetouch.meeting.dao.RegularMeetingDao;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.TemplateSimpleInfo;
import com.dallalix.truetouch.vconf.controller.VConfCreateEditUI;
import com.dallalix.truetouch.vconf.controller.VConfMeetingTmpltListUI;
import com.pc.utils.NumberUtils;
import com.pc.utils.StringUtils;
import com.pc.utils.time.Datebean;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.resource.ResourceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the buffers, room cache and locks below are shared by all callers and
 * all worker threads this class starts.
 */
public class MeetingScheduleMtcCallback {

	/**
	 * 线程锁
	 */
	private static final ReentrantLock lockForNotice = new ReentrantLock();

	/**
	 * 缓存分批收到的会议列表项，全部接收完成后统一处理
	 */
	private static final  List<TMTShortMeeting> mShortMeetingItems = new CopyOnWriteArrayList<TMTShortMeeting>();

	/**
	 * 解析“tErrInfo”节点数据
	 *
	 * @param jsonBodyObj
	 * @return
	 */
	public static TRestErrorInfo paseTmgErrpair(JSONObject jsonBodyObj) {
		// A null body yields null, and paseRestErrorInfo treats null as success, so callers that
		// chain the two accept a missing body as a good result.
		if (jsonBodyObj == null)
			return null;
		TRestErrorInfo entityInfos = null;

		try {
			// The error record is taken from MainParam.tErrInfo when that key exists, otherwise
			// MainParam itself is parsed as the record. Without MainParam the result stays null. A
			// JSONException is swallowed and also leaves null.
			if (jsonBodyObj.has("MainParam")) {
				if (jsonBodyObj.getJSONObject("MainParam").has("tErrInfo")) {
					entityInfos = new TRestErrorInfo()
							.fromJson(jsonBodyObj.getJSONObject("MainParam").getString("tErrInfo"));
				} else {
					entityInfos = new TRestErrorInfo().fromJson(jsonBodyObj.getString("MainParam"));
				}
			}
		} catch (JSONException e1) {
		}
		return entityInfos;
	}

	/**
	 * 解析“dwErrorID”节点数据
	 *
	 * @param entityInfos
	 * @return
	 */
	public static boolean paseRestErrorInfo(TRestErrorInfo entityInfos) {
		// 没有错误信息时视为成功
		if (null == entityInfos)
			return true;
		try {
			// Only error ID 1000 counts as success; any other value, including 0, returns false.
			// Example: a record with dwErrorID 1000 gives true, and one with dwErrorID 0 gives
			// false.
			if (entityInfos.dwErrorID != 1000) {
				return false;
			}
		} catch (Exception e) {
		}
		// Reached for ID 1000, and also if reading the field threw, which the empty catch turns
		// into success.
		return true;
	}
	//endregion

	//region:解析查询会议的最短时长

	/**
	 * 解析查询会议的最短时长
	 */
	public static void parseGetMeetingDeadLineRsp(JSONObject jsonBodyObj){
		if (jsonBodyObj == null)
			return;
		try {

			// A failed error block returns before AssParam is read, so the stored deadline keeps
			// its earlier value.
			if(!paseRestErrorInfo(paseTmgErrpair(jsonBodyObj))){
				return;
			}

			// The deadline is read as a string from AssParam.basetype. A missing key throws
			// JSONException, which is ignored, so nothing is written in that case.
			JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
			String deadline = assParamObj.getString("basetype");
			MeetPrefrences meetPrefrences = new MeetPrefrences();
			meetPrefrences.putMeetDealline(deadline);
		} catch (JSONException e) {
		}
	}
	//endregion

	//region:解析查询所有会议室划分的数据

	private static List<MeetingRoom> meetingRoom;
	/**
	 * Room cache keyed by room id, used for lookups by the meeting-list thread and the participant
	 * handler, alongside the list above that is used for bulk saving.
	 */
	private static SparseArray<MeetingRoom> meetingRoomArr;

	/**
	 * 解析查询所有会议室划分的数据
	 *
	 * @param jsonBodyObj
	 */
	public static synchronized void parseRestGetMeetingShortRoom(JSONObject jsonBodyObj) {
		// Both caches are replaced with new empty instances on every call, before any input check.
		// A null body, an nCount of 0 or a parse error therefore leaves them empty, not stale. The
		// method is synchronized on the class, which is the same monitor the meeting-list thread
		// holds while it saves meetingRoom.
		meetingRoom = new ArrayList<MeetingRoom>();
		meetingRoomArr = new SparseArray<MeetingRoom>();
		if (jsonBodyObj == null)
			return;

		if ((meetingRoom != null || meetingRoomArr != null)) {
			meetingRoom.clear();
		}
		try {
			// Rooms are read only when nCount is present and non-zero. A body without nCount
			// leaves both caches empty.
			if (jsonBodyObj.has("nCount")) {
				if (jsonBodyObj.getInt("nCount") == 0)
					return;
				if (jsonBodyObj.getString("atItems") == null) {
					return;
				}
				if (jsonBodyObj.has("atItems")) {
					Gson gson = new Gson();
					// The TypeToken keeps the generic element type, so Gson builds TMTShortRoom
					// objects and not plain maps.
					Type type = new TypeToken<List<TMTShortRoom>>() {}.getType();
					List<TMTShortRoom> itemsBeen = gson.fromJson(jsonBodyObj.getString("atItems"), type);
					for (int i = 0; i < itemsBeen.size(); i++) {
						MeetingRoom room = new MeetingRoom();
						TMTShortRoom itemBeen = itemsBeen.get(i);
						// Entries with id -1 go neither into the sparse array nor into the saved
						// list, so a later lookup of -1 always finds nothing.
						if (itemBeen.nID == -1)
							continue;
						room.setId(itemBeen.nID);
						room.setName(itemBeen.achname);
						room.setRegionName(itemBeen.achRegionName);
						// For a duplicate id the sparse array keeps the last room, while the list
						// keeps both entries.
						meetingRoomArr.put(itemBeen.nID, room);
						meetingRoom.add(room);
					}
					// Saved once after the loop. An exception partway through, such as an error
					// from Gson, skips the save, and the in-memory caches keep what was added so
					// far.
					new MeetingRoomDao().updateOrSaveData(meetingRoom);
				}
			}
		} catch (Exception e) {
		}
	}
	//endregion

	/** 意见反馈(上传日志)的响应：结果交给意见反馈界面 */
	public static void parseCreateTerminalFeedbackRsp(String jsonBody) {
		FragmentActivity activity = AppGlobal.getActivity(FeedbackUI.class);
		// The result is delivered only while a FeedbackUI is registered. A null from getActivity
		// also fails the instanceof test.
		if (jsonBody == null || !(activity instanceof FeedbackUI)) {
			return;
		}
		// The raw body string is parsed directly. There is no error-block check here; bResult and
		// dwErrorCode carry the outcome to the screen.
		CreateTerFeedbackResult result = new CreateTerFeedbackResult().fromJson(jsonBody);
		if (result != null) {
			((FeedbackUI) activity).feedbackRsp(result.bResult, result.dwErrorCode);
		}
	}

	//region:解析查询所有会议的回应通知

	/**
	 * 解析查询所有会议的回应通知
	 *
	 * @see #parseRestGetMeetingListRsp
	 */
	public static void parseRestGetMeetingListRsp() {
		// Clears every stored meeting and redraws the list from the now-empty cache.
		MeetingDao meetingDao = new MeetingDao();
		meetingDao.cleanupData();
		SlidingMenuManager.updateMeetlistView4Cache(false);
	}

	/**
	 * 解析查询所有会议的通知
	 *
	 * @see #parseRestGetShortMeetingNtf
	 */
	public static void parseRestGetShortMeetingNtf(final String body) {
		if(StringUtils.isNull(body)){
			return;
		}

		try {
			TMTShortMeetings items = new TMTShortMeetings().fromJson(body);
			// Batches with a non-positive count or an empty or missing item array are dropped
			// without touching the buffer.
			if(items==null || items.nCount <=0 || items.atItems ==null || items.atItems.length ==0){
				return;
			}

			// Items accumulate across notices until parseRestGetMeetingListFinNtf consumes them.
			// The copy-on-write list lets these appends run while the worker thread takes its
			// snapshot and removes items.
			mShortMeetingItems.addAll(Arrays.asList(items.atItems));
		}catch (Exception e){}
	}

	/**
	 * 查询所有会议的通知完成
	 *
	 * @param jsonBodyObj
	 */
	public static void parseRestGetMeetingListFinNtf(JSONObject jsonBodyObj) {

		// The collectors are final so the worker thread below can capture them, and only that
		// thread fills and reads them.
		final List<String> organizerMoids = new ArrayList<String>();
		final List<Meeting> mTMtShortMeetingList = new ArrayList<Meeting>();
		final List<Integer> unConfirmedRegularIdList = new ArrayList<Integer>();
		final Map<Integer, List<MeetingRoom>> meetingRoomMap = new HashMap<Integer, List<MeetingRoom>>();
		final List<MeetingRoomsRelation> mMeetingRoomsRelation = new ArrayList<MeetingRoomsRelation>();
		final Map<Datebean, List<Meeting>> meetmap = new HashMap<Datebean, List<Meeting>>();

		try {
			TruetouchApplication.getApplication().getMoid();
			// With nothing buffered, stored meetings are cleared, the meeting notification count
			// is set to 0 and the list is redrawn, all on the calling thread.
			if(mShortMeetingItems.isEmpty()){
				new MeetingDao().cleanupData();
				TTNotificationsManager.updateNotificationNum(TruetouchApplication.getContext(), EmNotifyType.meeting, 0, true);
				SlidingMenuManager.updateMeetlistView4Cache(false);
				return;
			}

			// Parsing and database writes run on a new thread, so this method returns before the
			// new list is stored.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The loop works on a snapshot, so items appended during this round are not
					// seen here and are not removed in the finally block.
					final List<TMTShortMeeting> roundItems = new ArrayList<TMTShortMeeting>(mShortMeetingItems);
					try {
						for(TMTShortMeeting items:roundItems){

							int meetingId = items.nID;
							// Items with id -1 produce no row, no relation and no room entry.
							if(meetingId==-1)
								continue;
							/**
							 * 占用、审批中及未通过审批的会议不在会议列表进行显示
							 */
							if(items.nStatus == EmMeetingStatus.takeup.getValue()
									|| items.nStatus == EmMeetingStatus.approval.getValue()
									|| items.nStatus == EmMeetingStatus.notapproval.getValue()
									){
								continue;
							}
							Meeting meet = new Meeting();
							meet.setId(items.nID);
							meet.setSubject(items.achSubject);
							meet.setStartTime(items.achStartTime);
							meet.setEndTime(items.achEndTime);
							meet.setOrganigerMoid(items.achOrganizerMoid); // 创建者的个人moid（用于反向查找联系人数据）
							meet.setStatus(items.nStatus);
							meet.setRegularMeetingId(items.nRegularID); // 所属周期性会议id
							meet.setVideoMeeting(NumberUtils.int2Bool(items.nIsVideoMeeting));
							// The feedback status is stored as the enum ordinal. When the field is
							// missing the Meeting keeps its default value.
							if(items.emFeedbackStatus!=null){
								meet.setFeedbackStatus(items.emFeedbackStatus.ordinal());
							}
							//联系人信息补充列表
							if (! organizerMoids.contains(items.achOrganizerMoid))
								organizerMoids.add(items.achOrganizerMoid);

							mTMtShortMeetingList.add(meet); //添加到会议列表

							// Room ids arrive as strings and are parsed with -1 as the fallback.
							// Example: ids ["12","x"] give the list [12, -1]. The -1 is kept in
							// the relation but finds no room in the cache, so only room 12 is
							// added to meetingRoomsList.
							List<Integer> roomIdsStr = new ArrayList<Integer>();
							List<MeetingRoom> meetingRoomsList = new ArrayList<MeetingRoom>();
							if (items.tRoomIDs.nCount != 0) {
								for (int k = 0; k < items.tRoomIDs.anItems.length; k++) {
									String roomIdStr = items.tRoomIDs.anItems[k];
									roomIdsStr.add(StringUtils.str2Int(roomIdStr, -1));
									//添加到需要补充的会议室数据列表
									MeetingRoom meetingRoom = meetingRoomArr.get(StringUtils.str2Int(roomIdStr, -1));
									if (meetingRoom != null)
										meetingRoomsList.add(meetingRoom);
								}
							}
							// The relation is added before the regular-series check below, so
							// every kept meeting gets a relation row even if its series is skipped
							// afterwards.
							MeetingRoomsRelation meetingRoomsRelation = new MeetingRoomsRelation();
							meetingRoomsRelation.setMeetingId(meetingId);
							meetingRoomsRelation.setMeetingRoom_id(roomIdsStr);
							mMeetingRoomsRelation.add(meetingRoomsRelation);

							//未确认的周期性会议只处理一次
							if (!MeetingManager.isFeedbackReject(meet, true)
									&& MeetingManager.isUnconfirmed(meet)
									&& MeetingManager.isRegularMeeting(items.nRegularID)) {
								if (unConfirmedRegularIdList.contains(items.nRegularID))
									continue;
								unConfirmedRegularIdList.add(items.nRegularID);
							}
							meetingRoomMap.put(items.nID, meetingRoomsList);

							// The grouping key holds year, date and weekday taken from the start
							// time, plus the feedback status. Meetings share a list only when
							// Datebean treats their keys as equal.
							Datebean datebean = new Datebean();
							datebean.year = MeetingManager.clipYear(items.achStartTime);
							datebean.dateTime = MeetingManager.clipSingleDate(items.achStartTime);
							datebean.week = TimeUtils.getDayOfWeekFromStringResouce(datebean.getMilitime());
							if (items.emFeedbackStatus != null)
								datebean.feedbackStatus = items.emFeedbackStatus.ordinal();
							List<Meeting> mMeetingList = meetmap.get(datebean);
							if (mMeetingList == null) {
								mMeetingList = new ArrayList<Meeting>();
							}
							mMeetingList.add(meet);
							meetmap.put(datebean, mMeetingList);
						}
					}catch(NumberFormatException exception){
					}finally {
						// The items taken for this round are always removed, even after a parse
						// error. Items added while this round runs stay buffered for the next
						// finish notice.
						mShortMeetingItems.removeAll(roundItems);
					}

					try {
						/**
						 * 将解析出来的会议列表存入数据库
						 */
						MeetingDao meetingDao = new MeetingDao();
						// The table is cleared and refilled with this round's meetings, so the
						// stored list reflects only the latest finish notice.
						meetingDao.cleanupData();
						if(mTMtShortMeetingList != null && !mTMtShortMeetingList.isEmpty()){
							// The 100 ms pauses separate the successive database writes. An
							// interruption at any pause abandons the remaining writes, the screen
							// refresh and the contact query.
							Thread.sleep(100);
							meetingDao.saveData(mTMtShortMeetingList);
						}
						// Holding the class monitor matches parseRestGetMeetingShortRoom, so the
						// room list cannot be replaced while it is being saved here.
						synchronized (MeetingScheduleMtcCallback.class) {
							if (meetingRoom != null && !meetingRoom.isEmpty()) {
								Thread.sleep(100);
								new MeetingRoomDao().updateOrSaveData(meetingRoom);
							}
						}
						if(mMeetingRoomsRelation != null && !mMeetingRoomsRelation.isEmpty()){
							Thread.sleep(100);
							new MeetingRoomsRelationDao().updateOrSaveData(mMeetingRoomsRelation);
						}

						// MainActivity is looked up now, but the current fragment is checked only
						// when the delayed task runs one second later on the main looper.
						final MainActivity activity = (MainActivity) AppGlobal.getActivity(MainActivity.class);
						if (activity!=null) {
							// The refresh has to go through a main-looper Handler because this
							// code runs on the worker thread.
							new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
								@Override
								public void run() {
									Fragment mFragment = activity.getCurrFragment();
									if(mFragment instanceof MainConfFragment){
										((MainConfFragment) mFragment).refreshView();
									}
								}
							}, 1000);
						}

						//查询创建者联系人信息
						if (organizerMoids != null && !organizerMoids.isEmpty()){
							// Organizer moids were deduplicated during the loop, so each
							// organizer's contact details are requested once per round.
							RmtContactLibCtrl.queryUserInfoReqFromThread(organizerMoids);
						}
					}catch (InterruptedException e){}
				}
			}).start();

		} catch (Exception e) {}
	}
	//endregion

	//region:解析查询参会人的通知

	/**
	 * 解析查询参会人的通知
	 *
	 * @see #parseRestGetParticipantsNtf
	 */
	public static void parseRestGetParticipantsNtf(final String body) {
		if (StringUtils.isNull(body)) {
			return;
		}

		try {
			final List<String> personMoids = new ArrayList<String>();
			final List<MeetingPerson> mMeetingPersonList = new ArrayList<MeetingPerson>();
			final TMTConfInfoParticipants participants = new TMTConfInfoParticipants().fromJson(body);
			// Participants are processed only with a positive meeting id and a non-empty
			// participant array. Otherwise nothing is stored or shown.
			if (participants != null && participants.dwID > 0 && participants.tMTParticipantInfo != null
					&& participants.tMTParticipantInfo.length != 0) {

				// Holds the first participant whose moid belongs to the current user, or null if
				// none does.
				MeetingPerson mMeetingPerson_ = null; //个人数据对象

				for (TMTParticipantInfo mTmtParticipantInfo : participants.tMTParticipantInfo) {
					if (mTmtParticipantInfo == null)
						continue;
					// Entries that have neither a moid nor an email are skipped.
					if (StringUtils.isNull(mTmtParticipantInfo.achMoId)
							&& StringUtils.isNull(mTmtParticipantInfo.achEmail))
						continue;
					// 会议室数据不作为参会人
					if (meetingRoomArr.get(StringUtils.str2Int(mTmtParticipantInfo.achMoId, -1)) != null)
						continue;

					MeetingPerson mMeetingPerson = new MeetingPerson();
					mMeetingPerson.setMeetingId(participants.dwID);
					mMeetingPerson.setName(mTmtParticipantInfo.achName);
					mMeetingPerson.setMoid(mTmtParticipantInfo.achMoId); // 参会者的moid
					mMeetingPerson.setEntMail(mTmtParticipantInfo.achEmail);
					// The response enum is stored as its ordinal.
					mMeetingPerson.setParticipatedMold(mTmtParticipantInfo.emParticipantResponse.ordinal());
					mMeetingPerson.setParticipateType(mTmtParticipantInfo.dwParticipantType);
					mMeetingPerson.setParticipateNO(mTmtParticipantInfo.achParticipantNo);
					mMeetingPersonList.add(mMeetingPerson);
					// The moid is collected even when it is empty, as for a participant known only
					// by email, and that empty value is sent in the contact query and appended to
					// the details row as well.
					personMoids.add(mTmtParticipantInfo.achMoId);
					if (mMeetingPerson_ == null && !StringUtils.isNull(mTmtParticipantInfo.achMoId)
							&& ContactManger.isSelf(mTmtParticipantInfo.achMoId))
						mMeetingPerson_ = mMeetingPerson;
				}
				if (!personMoids.isEmpty())
					RmtContactLibCtrl.queryUserInfoReqFromThread(personMoids);
				// The details screen is updated on the calling thread, before the database writes
				// in the thread below have run.
				FragmentActivity curr = AppGlobal.getCurrActivity();
				if (curr != null && curr instanceof MeetingDetailsUI) {
					((MeetingDetailsUI) curr).updateMeetingdetailsPersons(participants.dwID, mMeetingPerson_, personMoids, mMeetingPersonList);
				}

				// The moids are appended to the stored details row only if that row exists, and
				// the person rows are saved in bulk. Both happen off the calling thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						Meetingdetails meetingdetails = new MeetingdetailsDao().queryByMeetid(String.valueOf(participants.dwID));
						if (meetingdetails != null) {
							meetingdetails.appendPersonMoidsStr(personMoids);
							MeetingdetailsDao meetingdetailsDao = new MeetingdetailsDao();
							meetingdetailsDao.updateData(meetingdetails);
						}

						if (mMeetingPersonList != null && !mMeetingPersonList.isEmpty()) {
							MeetingPersonDao meetingPersonDao = new MeetingPersonDao();
							meetingPersonDao.updateOrSaveData(mMeetingPersonList);
						}
					}
				}).start();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 查询参会人的通知完成
	 *
	 * @see #parseRestGetParticipantsNtfFinish
	 */
	public static void parseRestGetParticipantsNtfFinish() {


		// Called once the participant batches have all been sent, so the details screen redraws
		// its person list a single time.
		MeetingDetailsUI mMeetingDetailsUI = (MeetingDetailsUI) AppGlobal.getActivity(MeetingDetailsUI.class);
		if (null == mMeetingDetailsUI)
			return;
		mMeetingDetailsUI.refreshPersonList();
	}
	//endregion

	//region: 获取特定会议的信息

	/**
	 * 按指定id查询特定会议的详细信息回应
	 *
	 * @like parseRestGetMeetingInfoRsp
	 */
	public static void parseRestGetMeetingInfoRsp(final JSONObject jsonBodyObj) {
		if (jsonBodyObj == null){
			return;
		}
		// Error-block failure returns without telling the details screen anything.
		TRestErrorInfo mgErrKeyPair = paseTmgErrpair(jsonBodyObj);
		if (!paseRestErrorInfo(mgErrKeyPair)) {
			return;
		}

		List<MeetingRoom> mMeetingRoomList = new ArrayList<MeetingRoom>();
		MeetingRoomsRelation mMeetingRoomsRelation = new MeetingRoomsRelation();
		// A parse failure below is swallowed. Fields set before the failure stay in items, and
		// storage runs only if a positive meeting id was read.
		Meetingdetails items = new Meetingdetails();
		TMTVideoConferenceInfo tMTVideoConference = null;
		try {
			String assParamData = jsonBodyObj.getString("AssParam");
			TMTConfInfoById confs = new TMTConfInfoById().fromJson(assParamData);
			tMTVideoConference = confs.tMTVideoConfInfo;
			items.setMeetingId(confs.dwId);
			items.setSubject(confs.achSubject); // 题目
			items.setStatus(confs.dwStatus); // 会议状态
			items.setVideoMeeting(NumberUtils.int2Bool(confs.dwIsVideo)); // 是否为视频会议
			items.setStartTime(confs.achStartTime); // 开始时间
			items.setEndTime(confs.achEndTime); // 结束时间
			items.setOrganizerMoid(confs.achOrganizerMoid);
			items.setOrganiger(confs.achOrganizer); // 创建者
			items.setOrganigerMail(confs.achOrganizerMail);
			items.setPhoneNo(confs.achPhone);
			items.setMobilePhone(confs.achMobile);
			items.setBrief(confs.achBrief);

			// 添加会议E164号码相关信息
			if (confs.tMTVideoConfInfo != null && !StringUtils.isNull(confs.tMTVideoConfInfo.achE164)) {
				VMeeting vMeeting = new VMeeting();
				vMeeting.setE164(confs.tMTVideoConfInfo.achE164);
				vMeeting.setTemplateId(confs.tMTVideoConfInfo.achTemplate_id);
				vMeeting.setTemplateName(confs.tMTVideoConfInfo.achTemplate_name);
				vMeeting.setPassword(confs.tMTVideoConfInfo.achPassword);
				vMeeting.setShortNo(confs.tMTVideoConfInfo.dwShortNO);
				vMeeting.setState(confs.tMTVideoConfInfo.dwState);
				// The auto-call flag is true only when dwIsAutoCall equals 1.
				vMeeting.setAutoCall("1".equals(String.valueOf(confs.tMTVideoConfInfo.dwIsAutoCall)) ? true : false);
				items.setVmeeting(vMeeting);
			}
			//兼容没有会议室的处理，
			if(confs!=null && confs.tMTConfInfoRooms!=null && confs.tMTConfInfoRooms.dwRoomCount != 0 && confs.tMTConfInfoRooms.atMTRoomInfo != null &&  confs.tMTConfInfoRooms.atMTRoomInfo.length > 0) {
				List<Integer> roomIdsStr = new ArrayList<Integer>(); //会议室id记录
				for (int k = 0; k < confs.tMTConfInfoRooms.atMTRoomInfo.length; k++) {
					TMTRoomInfo room = confs.tMTConfInfoRooms.atMTRoomInfo[k];
					if (room.dwId > 0 && !StringUtils.isNull(room.achName)) {
						MeetingRoom meetingRoom = new MeetingRoom();
						String name = room.achName;
						String regionName = room.achRegionName;

						meetingRoom.setId(room.dwId);
						meetingRoom.setName(name);
						meetingRoom.setRegionName(regionName);
						roomIdsStr.add(room.dwId);
						mMeetingRoomList.add(meetingRoom);
					}
				}
				items.setRoomIdsStr(roomIdsStr);
				mMeetingRoomsRelation.setMeetingId(confs.dwId);
				mMeetingRoomsRelation.setMeetingRoom_id(roomIdsStr);
			}
		} catch (Exception e) {}

		if (items.getMeetingId() > 0) {
			// The regular-series id and the feedback status come from the stored list row, not
			// from this response. Without such a row both keep the Meetingdetails defaults.
			Meeting meeting = new MeetingDao().queryByMeetid(items.getMeetingId());
			if (meeting != null) {
				items.setRegularId(meeting.getRegularMeetingId());
				items.feedbackStatus = meeting.getFeedbackStatus();
			}
			// The person moids are reset here, and parseRestGetParticipantsNtf appends them later,
			// so the participant notices must come after this reply for the moids to survive.
			items.setPersonMoids("");
			MeetingdetailsDao meetingdetailsDao = new MeetingdetailsDao();
			meetingdetailsDao.updateOrSaveData(items);

			// The relation gets its meeting id only inside the room block, so a meeting without
			// rooms saves no relation.
			if (mMeetingRoomsRelation.getMeetingId() > 0) {
				MeetingRoomsRelationDao relationDao = new MeetingRoomsRelationDao();
				relationDao.updateOrSaveData(mMeetingRoomsRelation);
			}

			if (!mMeetingRoomList.isEmpty()) {
				MeetingRoomDao meetingRoomDao = new MeetingRoomDao();
				meetingRoomDao.updateOrSaveData(mMeetingRoomList);
			}

			// Also pushes the updated meeting and its rooms into the sliding-menu list.
			SlidingMenuManager.updateMeet(items, mMeetingRoomList);

			// 更新历史消息中的会议主题
			new HistoryMessageDao("meeting").updateDataForMeetingSubject(false, items.meetingId, items.subject);
		}

		// The details screen is updated even when no valid id was read, in which case it receives
		// the partly filled items and possibly a null video-conference record.
		FragmentActivity curr = AppGlobal.getCurrActivity();
		if (curr != null && curr instanceof MeetingDetailsUI) {
			((MeetingDetailsUI) curr).updateMeetingDetailsView(items, mMeetingRoomList, tMTVideoConference);
		}
	}
	//endregion

	//region:周期性会议相关

	/**
	 * 查询周期性会议的详细信息回应
	 *
	 * @param jsonBodyObj
	 */
	public static void parseRestGetRegularRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null){
			return;
		}
		TRestErrorInfo mgErrKeyPair = paseTmgErrpair(jsonBodyObj);
		if (!paseRestErrorInfo(mgErrKeyPair))
			return;
		try {
			Gson gson = new Gson();
			String assParamData = jsonBodyObj.getString("AssParam");
			// Gson maps AssParam straight onto TMTRegularInfo by field name. A null result means
			// the payload was empty.
			TMTRegularInfo regularsMeetingData = gson.fromJson(assParamData, TMTRegularInfo.class);
			if (regularsMeetingData == null) {
				// 数据解析错误
				return;
			}
			RegularMeeting regularsMeeting = new RegularMeeting();
			int id = regularsMeetingData.dwId;
			String subject = regularsMeetingData.achSubject;
			String organigerMail = regularsMeetingData.achOrganizerMail;
			String organigerName = regularsMeetingData.achOrganizer;
			String phoneNO = regularsMeetingData.achPhone;
			String mobilePhone = regularsMeetingData.achMobile;
			String brief = regularsMeetingData.achBrief;
			int status = StringUtils.str2Int(String.valueOf(regularsMeetingData.dwStatus), 0);
			// The series is marked as video only when dwIsVideo equals 1.
			boolean isVideoMeeting = StringUtils.equals(String.valueOf(regularsMeetingData.dwIsVideo), "1") ? true : false;
			String startDate = regularsMeetingData.achStartDate;
			String endDate = regularsMeetingData.achEndDate;
			String startTime = regularsMeetingData.achStartTime;
			String endTime = regularsMeetingData.achEndTime;
			int repeatType = StringUtils.str2Int(String.valueOf(regularsMeetingData.dwRepeatType), 0);
			int frequency = StringUtils.str2Int(String.valueOf(regularsMeetingData.dwFrequency), 0);
			String weekDays = regularsMeetingData.achWeekDays;

			ClientAccountInformation clientAccountInformation = new ClientAccountInformation();
			String creator = "";
			if (StringUtils.isNull(creator) && StringUtils.equals(organigerMail, clientAccountInformation.getMail())) {
				clientAccountInformation.getMoid();
			}

			// Sub-meeting ids are joined with ";" and ids of -1 are skipped. Example: ids [5, -1,
			// 7] build "5;7;", and the trailing separator is removed to give "5;7". A single id 5
			// gives "5". If every id is -1 the buffer is empty, length comes out as -1 and the
			// result is "".
			StringBuffer meetingIdsStr = new StringBuffer("");
			if (regularsMeetingData.tMeetingIDs != null && regularsMeetingData.tMeetingIDs.dwCount != 0) {
				// The loop runs over the array length, while dwCount only decides whether the loop
				// runs at all.
				for (int i = 0; i < regularsMeetingData.tMeetingIDs.adwItems.length; i++) {
					int meetingId = regularsMeetingData.tMeetingIDs.adwItems[i];
					if (meetingId != -1) {
						meetingIdsStr.append(meetingId).append(";");
					}
				}
				int length = meetingIdsStr.length() - 1;
				//存在会议id时，默认是使用";"连接
				if (length > 0){
					meetingIdsStr = meetingIdsStr.delete(length, length + 1);
				}else{
					meetingIdsStr = new StringBuffer("");
				}
			}
			regularsMeeting.setSubMeetingIds(meetingIdsStr.toString());

			regularsMeeting.setId(id);
			regularsMeeting.setSubject(subject);
			regularsMeeting.setOrganigerMail(organigerMail);
			regularsMeeting.setOrganiger(organigerName);
			regularsMeeting.setPhoneNO(phoneNO);
			regularsMeeting.setMobilePhone(mobilePhone);
			regularsMeeting.setBrief(brief);
			regularsMeeting.setStatus(status);
			regularsMeeting.setVideoMeeting(isVideoMeeting);
			regularsMeeting.setStartTime(startTime);
			regularsMeeting.setEndTime(endTime);
			regularsMeeting.setStartDate(startDate);
			regularsMeeting.setEndDate(endDate);
			regularsMeeting.setRepeatType(repeatType);
			regularsMeeting.setFrequency(frequency);
			regularsMeeting.setWeekDays(weekDays);


			RegularMeetingDao regularMeetingDao = new RegularMeetingDao();
			// The series is inserted when no row with this id exists, and updated otherwise.
			if (regularMeetingDao.queryByMeetid(regularsMeeting.getId()) == null) {
				regularMeetingDao.saveData(regularsMeeting);
			} else {
				regularMeetingDao.updateData(regularsMeeting);
			}

			// The details screen gets the series only if it is the current activity.
			TTBaseActivity curr = AppGlobal.currActivity();
			if (null != curr && curr instanceof MeetingDetailsUI) {
				((MeetingDetailsUI) curr).setRegularInfo(regularsMeeting);
			}
		} catch (Exception e) {
		}
	}
	//endregion

	//region:会议创建相关

	/**
	 * 创建新会议回应
	 *
	 * @param paramJson
	 */
	public static void paseRestAddMeetingRsp(JSONObject paramJson) {
		if (paramJson == null) {
			return;
		}
		try {
			TRestErrorInfo mgErrKeyPair = paseTmgErrpair(paramJson);
			boolean success = paseRestErrorInfo(mgErrKeyPair);
			String errInfo = "";
			if (!success) {
				// mgErrKeyPair is non-null here, because paseRestErrorInfo returns false only for
				// a non-null record. The error ID is used as a lookup key for a localized message,
				// with a default message as the fallback.
				errInfo = ResourceUtils.getStringByMeetKey(mgErrKeyPair.dwErrorID + "", R.string.meeting_errors_default);
			}
			// The outcome reaches the booking screen only if it is current. Otherwise the result
			// is dropped.
			FragmentActivity currActivity = AppGlobal.getCurrActivity();
			if (currActivity != null && currActivity instanceof MeetingBookActivity) {
				((MeetingBookActivity) currActivity).createMeetingSuccess(success, errInfo);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 开始会议回应
	 *
	 * @param paramJson
	 */
	public static void paseRestStartMeetingRsp(JSONObject paramJson) {
		if (paramJson == null) {
			return;
		}
		TRestErrorInfo mgErrKeyPair = paseTmgErrpair(paramJson);
		if (!paseRestErrorInfo(mgErrKeyPair)) {
			// As above, the record is non-null on this path. The user sees a toast and nothing is
			// stored.
			String errInfo = ResourceUtils.getStringByMeetKey(mgErrKeyPair.dwErrorID + "", R.string.meeting_errors_default);
			PcToastUtil.Instance().showCustomShortToast(errInfo);
			return;
		}
		try {
			JSONObject assParamJson = paramJson.getJSONObject("AssParam");
			int meetingId = assParamJson.getInt("dwMeetingID");
			// The stored status is set to started first. The details screen then handles the
			// change if it is current, and otherwise the sliding-menu list is updated.
			new MeetingDao().updateStatus(meetingId, EmMeetingStatus.start.getValue());
			TTBaseActivity curr = AppGlobal.currActivity();
			if (curr instanceof MeetingDetailsUI) {
				((MeetingDetailsUI) curr).updateMeetingStutasToStart(meetingId);
			} else {
				SlidingMenuManager.updateMeetingStatus(meetingId, EmMeetingStatus.start.getValue());
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 修改会议结果回应
	 *
	 * @param paramJson
	 */
	public static void paseRestModifyMeetingRsp(JSONObject paramJson) {
		if (paramJson == null) {
			return;
		}
		try {
			TRestErrorInfo mgErrKeyPair = paseTmgErrpair(paramJson);
			boolean success = paseRestErrorInfo(mgErrKeyPair);
			// The meeting id is read before the outcome is checked. A missing AssParam throws, so
			// the details screen is then not told about either success or failure.
			JSONObject assParamJson = paramJson.getJSONObject("AssParam");
			int meetingId = assParamJson.getInt("dwMeetingID");

			MeetingDetailsUI meetingDetailsUI = (MeetingDetailsUI) AppGlobal.getActivity(MeetingDetailsUI.class);
			if (!success) {
				if (meetingDetailsUI != null) {
					meetingDetailsUI.moidfyMeeting4Successed(meetingId, false, ResourceUtils.getStringByMeetKey(mgErrKeyPair.dwErrorID + "", R.string.meeting_errors_default));
				}
				return;
			}

			if (meetingDetailsUI != null) {
				meetingDetailsUI.moidfyMeeting4Successed(meetingId, true, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消(删除)会议回应
	 *
	 * @param paramJson
	 * @see #paseDeleteMeetingRsp
	 */
	public static void paseDeleteMeetingRsp(JSONObject paramJson) {
		if (paramJson == null) {
			return;
		}
		try {
			TRestErrorInfo mgErrKeyPair = paseTmgErrpair(paramJson);
			boolean paseRestErrorInfo = paseRestErrorInfo(mgErrKeyPair);
			JSONObject assParamJson = paramJson.getJSONObject("AssParam");
			int meetingId = assParamJson.getInt("dwMeetingID");
			// The meeting row is marked deleted only when the server reports success, and the
			// clash list is refreshed only in that case.
			if (paseRestErrorInfo)
				new MeetingDao().updateStatus(meetingId, EmMeetingStatus.del.getValue());

			MeetingClashList activity = (MeetingClashList) AppGlobal.getActivity(MeetingClashList.class);
			if (paseRestErrorInfo && activity != null) {
				activity.updateMeetingClashListView();
			}

			// The details screen is told the result either way. When it is not current, the
			// meeting list is forced to refresh unless the clash list is current, and this happens
			// even after a failure.
			FragmentActivity baseActivity = AppGlobal.getCurrActivity();
			if (baseActivity != null && baseActivity instanceof MeetingDetailsUI) {
				((MeetingDetailsUI) baseActivity).cancelMeetingSuccess(paseRestErrorInfo, "");
			} else if (!(baseActivity instanceof MeetingClashList)) {
				SlidingMenuManager.forceRefresh2UpdateMeetingList(false, false);
			}
		} catch (JSONException e) {
		}
	}

	/**
	 * 参会人回应与会状态回应
	 *
	 * @param paramJson
	 */
	public static void parseRestMeetingFeedRsp(JSONObject paramJson) {
		try {
			TRestErrorInfo mgErrKeyPair = paseTmgErrpair(paramJson);
			boolean success = paseRestErrorInfo(mgErrKeyPair);
			// On failure the pending feedback state is stopped only on screens that report an
			// action in progress, after a toast.
			if (!success) {
				PcToastUtil.Instance().showCustomShortToast(R.string.meeting_feed_failed);
				MainMeeting mainMeeting = SlidingMenuManager.getMainMeeting(true);
				if (null != mainMeeting && mainMeeting.isBeingAction())
					mainMeeting.stopMeetingFeedRsp();
				MeetingClashList activity = (MeetingClashList) AppGlobal.getActivity(MeetingClashList.class);
				if (null != activity && activity.isBeingAction())
					activity.stopMeetingFeedRsp();
				return;
			}
			JSONObject assParamJson = paramJson.getJSONObject("AssParam");
			final int joinType = assParamJson.getInt("dwJoinType");
			final int meetingId = assParamJson.getInt("dwMeetingId");
			// dwAccept 1 means accept. Any other value is stored as a rejection.
			final boolean accept = assParamJson.getInt("dwAccept") == 1 ? true : false; // 1为接受参加会议

			// Database and screen updates run on a new thread. Only setupPersonParticipaints is
			// posted to the details screen's UI thread; the other screen calls are made from this
			// worker thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (accept) {
						// The response is stored as the enum ordinal on the single meeting row.
						new MeetingDao().updateFeedbackStatus(meetingId, EmParticipatResponse.emResponseParticipant.ordinal());
					} else {
						new MeetingDao().updateFeedbackStatus(meetingId, EmParticipatResponse.emResponseReject.ordinal());
					}

					MainMeeting mainMeeting = SlidingMenuManager.getMainMeeting(false);
					if (mainMeeting != null) {
						mainMeeting.stopMeetingFeedRsp();
						SlidingMenuManager.updateMeetlistView4Cache(false);
					}

					MeetingClashList activity = (MeetingClashList) AppGlobal.getActivity(MeetingClashList.class);
					if (activity != null) {
						activity.stopMeetingFeedRsp();
						activity.updateMeetingClashListView();
					}

					final MeetingDetailsUI meetingDetailsUI = (MeetingDetailsUI) AppGlobal.getActivity(MeetingDetailsUI.class);
					if (meetingDetailsUI != null) {
						if (accept) {
							meetingDetailsUI.updateMeetingFeedbackStatus(meetingId, joinType, EmParticipatResponse.emResponseParticipant.ordinal());
							meetingDetailsUI.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									meetingDetailsUI.setupPersonParticipaints();
								}
							});
						} else {
							meetingDetailsUI.updateMeetingFeedbackStatus(meetingId, joinType, EmParticipatResponse.emResponseReject.ordinal());
						}
					}
				}
			}).start();

		} catch (Exception e) {
		}
	}

	/**
	 * 周期性会议回应
	 *
	 * @param paramJson
	 */
	public static void parseRestMeetingRegularFeedRsp(JSONObject paramJson) {
		// Same flow as parseRestMeetingFeedRsp, but keyed by the regular series id and driven by a
		// boolean bAccept instead of an integer flag.
		try {
			TRestErrorInfo mgErrKeyPair = paseTmgErrpair(paramJson);
			boolean success = paseRestErrorInfo(mgErrKeyPair);
			if (!success) {
				PcToastUtil.Instance().showCustomShortToast(R.string.meeting_feed_failed);
				MainMeeting mainMeeting = SlidingMenuManager.getMainMeeting(true);
				if (null != mainMeeting && mainMeeting.isBeingAction())
					mainMeeting.stopMeetingFeedRsp();
				MeetingClashList activity = (MeetingClashList) AppGlobal.getActivity(MeetingClashList.class);
				if (null != activity && activity.isBeingAction())
					activity.stopMeetingFeedRsp();
				return;
			}
			JSONObject assParamJson = paramJson.getJSONObject("AssParam");
			final int joinType = assParamJson.getInt("dwJoinType");
			final int regularId = assParamJson.getInt("dwRegularId"); // 周期性会议id
			final boolean accept = assParamJson.getBoolean("bAccept");
			new Thread(new Runnable() {
				@Override
				public void run() {

					// 更新反馈状态：接受或拒绝
					if (accept) {
						// Updated through the regular-series id rather than a single meeting id.
						new MeetingDao().updateFeedbackStatus4RegularMeeting(regularId, EmParticipatResponse.emResponseParticipant.ordinal());
					} else {
						new MeetingDao().updateFeedbackStatus4RegularMeeting(regularId, EmParticipatResponse.emResponseReject.ordinal());
					}

					MainMeeting mainMeeting = SlidingMenuManager.getMainMeeting(false);
					if (mainMeeting != null) {
						mainMeeting.stopMeetingFeedRsp();
						SlidingMenuManager.updateMeetlistView4Cache(false);
					}

					MeetingClashList activity = (MeetingClashList) AppGlobal.getActivity(MeetingClashList.class);
					if (activity != null) {
						activity.stopMeetingFeedRsp();
						activity.updateMeetingClashListView();
					}

					final MeetingDetailsUI meetingDetailsUI = (MeetingDetailsUI) AppGlobal.getActivity(MeetingDetailsUI.class);
					if (meetingDetailsUI != null) {
						if (accept) {
							meetingDetailsUI.updateRegularMeetingFeedbackStatus(regularId, joinType, EmParticipatResponse.emResponseParticipant.ordinal());
							meetingDetailsUI.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									meetingDetailsUI.setupPersonParticipaints();
								}
							});
						} else {
							meetingDetailsUI.updateRegularMeetingFeedbackStatus(regularId, joinType, EmParticipatResponse.emResponseReject.ordinal());
						}
					}
				}
			}).start();
		} catch (Exception e) {
		}
	}

	/**
	 * 获取所有通知回应
	 *
	 * @param paramJson
	 */
	public static void parseRestAppGetAllNotifyRsp(JSONObject paramJson) {
		if (paramJson == null)
			return;

		try {
			// The reply is ignored while no MainActivity is registered.
			if (AppGlobal.getActivity(MainActivity.class) == null)
				return;
			TAppGetAllNotifysAck ack = new Gson().fromJson(paramJson.getString("AssParam"), TAppGetAllNotifysAck.class);
			if (ack == null)
				return;
			// A count of 0 returns early, so this handler only ever raises the badge and never
			// lowers it.
			if (ack.dwCreateMeetingCnt == 0)
				return;
			// The error record is parsed here as a TMgErrKeyPair from MainParam, not through
			// paseTmgErrpair.
			TMgErrKeyPair error = new TMgErrKeyPair().fromJson(paramJson.getString("MainParam"));
			if (error == null)
				return;

			// Only meeting-type API replies affect the badge, and only when the meeting module is
			// enabled for the account.
			if (error.tErrInfo.emApiType == EmAPIType.emMeeting) {
				/**
				 * 检查会议模块开关
				 */
				ClientAccountInformation clientAccountInformation = new ClientAccountInformation();
				if (!clientAccountInformation.isEnableMeeting(true)) {
					return;
				}

				int num = TTNotificationsManager.getNotificationNum(TruetouchApplication.getContext(), EmNotifyType.meetingUnconfirmNum);
				// A notification is raised only when the server count exceeds the stored
				// unconfirmed count. Example: a server count of 3 with 1 stored notifies with 3,
				// while 1 against 3 stored does nothing.
				if (ack.dwCreateMeetingCnt > num) {
					TTNotificationsManager.notifyMeeting(true, 0, true, ack.dwCreateMeetingCnt);
					SlidingMenuManager.updateShowUnreadMessagew(); //刷新未读消息数量
					SlidingMenuManager.updateInConfUnreadMsg();
				}
			}
		} catch (Exception e) {
		}
	}
	//endregion

	public static void parseGetCometdMessageNtf(JSONObject paramJson){
        try {
            final JSONArray cometdMessageArrJson = paramJson.getJSONArray("atCometdMessageList");
            // getJSONArray throws rather than returning null for a missing key, and that exception
            // is caught by the outer catch.
            if(cometdMessageArrJson == null || cometdMessageArrJson.length() ==0){
                return;
            }

			new Thread(new Runnable() {
				@Override
				public void run() {
					// Uses the deserializer builder supplied by TMTCometdMessageApi for the whole
					// array, on the worker thread.
					List<TMTCometdMessageApi> cometdMessageApiList = TMTCometdMessageApi.createDeserializerGsonBuilder().create().fromJson(cometdMessageArrJson.toString(),new TypeToken<List<TMTCometdMessageApi>>(){}.getType());
					if(cometdMessageApiList == null || cometdMessageApiList.isEmpty()) {
						return;
					}

					// Duplicates are detected with the message class's equals, through a linear
					// contains check.
					List<TMTCometdMessageApi>  cometdMessageApiSet = new ArrayList<TMTCometdMessageApi>();
					for(TMTCometdMessageApi typeItem:cometdMessageApiList){
						if(cometdMessageApiSet.contains(typeItem)){
							continue;
						}
						cometdMessageApiSet.add(typeItem);
						// The condition holds for every type other than emDeadLineChanged,
						// including a null type, so all such messages request their details by
						// notify id. Only emDeadLineChanged reaches the deadline request.
						if(typeItem.emNotifyType == EmRestMeetingNotifyType.emUpdateMeeting
								|| typeItem.emNotifyType != EmRestMeetingNotifyType.emDeadLineChanged
								){
							// 更新会议实体数据
							MeetingLibCtrl.mgRestGetNotifyByIdReq(typeItem.dwNotifyId);
						}else if(typeItem.emNotifyType == EmRestMeetingNotifyType.emDeadLineChanged){
							// 获取最短会议时长的配置
							MeetingLibCtrl.mgRestGetMeetingDeadLineReq();
						}
					}
				}
			}).start();
        } catch (Exception e){}
    }
	//endregion

	//region:按id查询特定信息的通知回应

	/**
	 * 按通知id查询需要通知的详细信息的回应
	 *
	 * @param paramJson
	 * @see #parseRestGetNotifyByIdRsp
	 */
	public static void parseRestGetNotifyByIdRsp(JSONObject paramJson) {
		if (paramJson == null)
			return;

		try {
			// The error record and the conference info both come from MainParam. AssParam is
			// parsed per case below.
			TGetNotifyById data = new TGetNotifyById().fromJson(paramJson.getString("MainParam"));
			if (data == null || data.tConfInfo == null)
				return;
			// This requires an explicit error ID of 1000. Unlike paseRestErrorInfo, a missing
			// tErrInfo counts as failure here.
			if (data.tErrInfo == null || data.tErrInfo.dwErrorID != 1000)
				return;
			// The type numbers follow the case comments. Any type not listed falls through to
			// default and is ignored.
			switch (data.tConfInfo.dwMessgaeType) {
			case 102: // 创建会议通知
				final TMTContentCreateMeeting createMeeting = new TMTContentCreateMeeting().fromJson(paramJson.getString("AssParam"));
				if (createMeeting != null && createMeeting.dwMeetingId > 0) {
					// Computed on the calling thread before the worker starts. It decides the
					// initial feedback status and whether a history message is written.
					final boolean createBySelf = ContactManger.isSelf(createMeeting.achOrganigerMoid);
					new Thread(new Runnable() {
						@Override
						public void run() {
							// lockForNotice serialises this thread with the cancel-participant
							// branch, so their reads and writes of the same meeting row do not
							// interleave.
							lockForNotice.lock();
							MeetingDao meetingDao = new MeetingDao();
							Meeting meet = meetingDao.queryByMeetid(createMeeting.dwMeetingId);
							boolean update = true;
							// A new row starts with regular id 0 and no feedback. An existing row
							// keeps its series id and feedback status.
							if (meet == null) {
								update = false;
								meet = new Meeting();
								meet.setRegularMeetingId(0);
								meet.setFeedbackStatus(EmParticipatResponse.emResponseNoFeedback.ordinal());
							}
							meet.setId(createMeeting.dwMeetingId);
							meet.setSubject(createMeeting.achSubject);
							meet.setStartTime(createMeeting.achStartTime);
							meet.setEndTime(createMeeting.achEndTime);
							meet.setOrganiger(createMeeting.achOrganizer);
							meet.setOrganigerMoid(createMeeting.achOrganigerMoid);
							meet.setVideoMeeting(createMeeting.bIsVideoMeeting);
							// A meeting that is new locally and created by the current user is
							// marked with the custom response status.
							if (!update && createBySelf) {
								meet.setFeedbackStatus(EmParticipatResponse.emResponseCustom.ordinal());
							}
							// History messages are written only for meetings that someone else
							// created.
							if (!createBySelf) {
								MeetingManager.saveMeetHistoryMessagee(createMeeting.dwMeetingId, createMeeting.achSubject, EmMeetMessageType.create, true);
							}
							if (update) {
								meetingDao.updateData(meet);
							} else {
								meetingDao.saveData(meet);
							}

							// 解析会议室数据
							if (!update && createMeeting.tMTConfInfoRooms != null && createMeeting.tMTConfInfoRooms.atMTRoomInfo != null && createMeeting.tMTConfInfoRooms.atMTRoomInfo.length > 0) {
								List<Integer> roomIdsStr = new ArrayList<Integer>(); //会议室id记录
								List<MeetingRoom> mMeetingRoomList = new ArrayList<MeetingRoom>();
								for (int k = 0; k < createMeeting.tMTConfInfoRooms.atMTRoomInfo.length; k++) {
									TMTRoomInfo room = createMeeting.tMTConfInfoRooms.atMTRoomInfo[k];
									if (room == null)
										continue;
									if (room.dwId == 0 || StringUtils.isNull(room.achName))
										continue;
									roomIdsStr.add(room.dwId);
									MeetingRoom meetingRoom = new MeetingRoom();
									meetingRoom.setId(room.dwId);
									meetingRoom.setName(room.achName);
									meetingRoom.setRegionName(room.achRegionName);
									mMeetingRoomList.add(meetingRoom);
								}
								if (!roomIdsStr.isEmpty()) {
									MeetingRoomsRelation meetingRoomsRelation = new MeetingRoomsRelation();
									meetingRoomsRelation.setMeetingId(createMeeting.dwMeetingId);
									meetingRoomsRelation.setMeetingRoom_id(roomIdsStr);
									MeetingRoomsRelationDao meetingRoomsRelationDao = new MeetingRoomsRelationDao();
									meetingRoomsRelationDao.updateOrSaveData(meetingRoomsRelation);
								}
								if (!mMeetingRoomList.isEmpty()) {
									MeetingRoomDao meetingRoomDao = new MeetingRoomDao();
									meetingRoomDao.updateOrSaveData(mMeetingRoomList);
								}
							}

							SlidingMenuManager.updateMeetlistView4Cache(false);
							// The matching clear-notify request is sent after the local update.
							MeetingLibCtrl.mgRestAppClearNotifyReq(EmClearNotifyType.CREATE_MEETING);
							lockForNotice.unlock();
						}
					}).start();
				}
				break;

			case 103: // 修改会议通知
				final TMTContentUpdateMeeting updateMeeting = new TMTContentUpdateMeeting().fromJson(paramJson.getString("AssParam"));
				if (updateMeeting != null && updateMeeting.dwMeetingId > 0) {
					// The details request is sent at once. Its reply goes through
					// parseRestGetMeetingInfoRsp and refreshes the stored row on its own.
					MeetingLibCtrl.mgRestGetMeetingInfoReq(updateMeeting.dwMeetingId);

					new Thread(new Runnable() {
						@Override
						public void run() {
							String beforeSubject = updateMeeting.achBeforeSubject;
							// The history message uses the subject from before the change when one
							// is given, and the new subject otherwise.
							String subject = StringUtils.isNull(beforeSubject) ? updateMeeting.achSubject : beforeSubject;
							MeetingManager.saveMeetHistoryMessagee(updateMeeting.dwMeetingId, subject, EmMeetMessageType.update, true);
							SlidingMenuManager.updateMeetlistView4Cache(false);
							MeetingLibCtrl.mgRestAppClearNotifyReq(EmClearNotifyType.UPDATE_MEETING);
						}
					}).start();
				}
				break;

			case 104: // 取消会议通知
				final TMTContentOutMeeting delContentOutMeeting = new TMTContentOutMeeting().fromJson(paramJson.getString("AssParam"));
				if (delContentOutMeeting != null && delContentOutMeeting.dwMeetingId != 0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							// The 500 ms pause before reading the stored row gives the details
							// request time to return. Nothing else waits for that reply.
							MeetingLibCtrl.mgRestGetMeetingInfoReq(delContentOutMeeting.dwMeetingId);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}

							MeetingDao meetingDao = new MeetingDao();
							Meeting meet = meetingDao.queryByMeetid(delContentOutMeeting.dwMeetingId);
							if (meet != null) {
								MeetingManager.isUnconfirmed(meet);
								// The row is kept and marked deleted, unlike the
								// cancel-participant branch, which removes it.
								meet.setStatus(EmMeetingStatus.del.getValue());
								meetingDao.updateData(meet);
							}
							String subject = delContentOutMeeting.achSubject;
							// Subject fallback order: the notice's subject, then the stored
							// subject, then "".
							if (StringUtils.isNull(subject)) {
								subject = meet == null ? "" : meet.getSubject();
							}
							MeetingManager.saveMeetHistoryMessagee(delContentOutMeeting.dwMeetingId, subject, EmMeetMessageType.cancle,
									true);
							SlidingMenuManager.updateMeetlistView4Cache(false);
							MeetingLibCtrl.mgRestAppClearNotifyReq(EmClearNotifyType.DELETE_MEETING);
						}
					}).start();
				}
				break;

			case 105: // 创建周期性会议通知
				TMTContentRegularMeeting createRegularMeeting = new TMTContentRegularMeeting().fromJson(paramJson.getString("AssParam"));
				// Returning here leaves the whole method, not only the switch.
				if (createRegularMeeting == null)
					return;

				MeetingLibCtrl.mgRestGetRegularReq(createRegularMeeting.dwRegularId); //在线查询会议详细信息

				// With no stored occurrences of the series, notifyMeeting receives the combined
				// count of the two notification kinds. Otherwise it is called with a count of 1
				// and the other flag set to false.
				List<Meeting> list = new MeetingDao().queryByregularMeetingId(createRegularMeeting.dwRegularId);
				if (list == null || list.isEmpty()) {
					int num = TTNotificationsManager.getNotificationNum(TruetouchApplication.getContext(), EmNotifyType.meetingUnconfirmNum, EmNotifyType.meeting);
					TTNotificationsManager.notifyMeeting(true, createRegularMeeting.dwRegularId, true, num);
				} else {
					TTNotificationsManager.notifyMeeting(true, createRegularMeeting.dwRegularId, false, 1);
				}
				SlidingMenuManager.forceRefresh2UpdateMeetingList(true, false);
				/**
				 * 通知服务器，已响应
				 */
				MeetingLibCtrl.mgRestAppClearNotifyReq(EmClearNotifyType.CREATE_REGULAR);
				break;

			case 108: // 取消参会人通知
				final TMTContentOutMeeting updateContentOutMeeting = new TMTContentOutMeeting().fromJson(paramJson.getString("AssParam"));
				if (updateContentOutMeeting != null && updateContentOutMeeting.dwMeetingId != 0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							lockForNotice.lock();
							// The details request goes out while the lock is held. Its reply is
							// handled elsewhere and does not wait for this thread.
							MeetingLibCtrl.mgRestGetMeetingInfoReq(updateContentOutMeeting.dwMeetingId);
							MeetingDao meetingDao = new MeetingDao();
							Meeting meet = meetingDao.queryByMeetid(updateContentOutMeeting.dwMeetingId);
							// The unconfirmed check must run before the delete, because the row is
							// gone afterwards. An unconfirmed meeting lowers the meeting badge by
							// 1.
							boolean isUnconfirmed = MeetingManager.isUnconfirmed(meet);
							// The row is removed outright, so a later stored-row lookup for this
							// meeting finds nothing.
							meetingDao.deleteByMeetingId(String.valueOf(updateContentOutMeeting.dwMeetingId));
							if (isUnconfirmed) {
								SlidingMenuManager.updateMeetlistView4Cache(false);
								TTNotificationsManager.updateNotificationNum(TruetouchApplication.getContext(), EmNotifyType.meeting, -1, false);
							}
							String subject = updateContentOutMeeting.achSubject;
							if (StringUtils.isNull(subject)) {
								subject = meet == null ? "" : meet.getSubject();
							}
							SlidingMenuManager.forceRefresh2UpdateMeetingList(true, false);
							MeetingManager.saveMeetHistoryMessagee(updateContentOutMeeting.dwMeetingId, subject, EmMeetMessageType.cancel_person, true);
							MeetingLibCtrl.mgRestAppClearNotifyReq(EmClearNotifyType.UPDATE_MEETING_CANCEL_PERSON);
							lockForNotice.unlock();
						}
					}).start();
				}
				break;

			case 110: // 会议室取消通知
				final TMTContentNotStartMeeting contentNotStartMeeting = new TMTContentNotStartMeeting().fromJson(paramJson.getString("AssParam"));
				if (contentNotStartMeeting != null && contentNotStartMeeting.dwMeetingId != 0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							MeetingLibCtrl.mgRestGetMeetingInfoReq(contentNotStartMeeting.dwMeetingId);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}
							// This branch takes the subject only from the stored row, or "" if
							// there is none. No clear-notify request is sent.
							String subject = "";
							Meeting meet = new MeetingDao().queryByMeetid(contentNotStartMeeting.dwMeetingId);
							if (meet != null)
								subject = meet.getSubject();

							MeetingManager.saveMeetHistoryMessagee(contentNotStartMeeting.dwMeetingId, subject, EmMeetMessageType.cancel_room,
									true);
						}
					}).start();
				}
				break;

			case 115: // 会议到达开始时间通知
				final TMTContentOutMeeting contentStartMeeting115 = new TMTContentOutMeeting().fromJson(paramJson.getString("AssParam"));
				if (contentStartMeeting115 != null && contentStartMeeting115.dwMeetingId != 0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							MeetingLibCtrl.mgRestGetMeetingInfoReq(contentStartMeeting115.dwMeetingId);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}

							Meeting meeting = new MeetingDao().queryByMeetid(contentStartMeeting115.dwMeetingId);
							String subject = contentStartMeeting115.achSubject;
							if (StringUtils.isNull(subject)) {
								subject = meeting == null ? "" : meeting.getSubject();
							}
							MeetingManager.saveMeetHistoryMessagee(contentStartMeeting115.dwMeetingId, subject, EmMeetMessageType.toTime_achieve, true);
						}
					}).start();
				}
				break;

			case 116: // 会议开始通知
				TMTContentOutMeeting contentStartMeeting116 = new TMTContentOutMeeting().fromJson(paramJson.getString("AssParam"));
				if (contentStartMeeting116 != null && contentStartMeeting116.dwMeetingId != 0) {
					// Runs on the calling thread with no worker thread. The list is redrawn only
					// when updateStatus returns a positive value.
					long value = new MeetingDao().updateStatus(contentStartMeeting116.dwMeetingId, EmMeetingStatus.start.status);
					if (value > 0)
						SlidingMenuManager.updateMeetlistView4Cache(false);
				}
				break;

			case 117: // 会议开始2h提醒通知
				final TMTContentOutMeeting contentStartMeeting117 = new TMTContentOutMeeting().fromJson(paramJson.getString("AssParam"));
				if (contentStartMeeting117 != null && contentStartMeeting117.dwMeetingId != 0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							MeetingLibCtrl.mgRestGetMeetingInfoReq(contentStartMeeting117.dwMeetingId);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}

							Meeting meeting = new MeetingDao().queryByMeetid(contentStartMeeting117.dwMeetingId);
							String subject = contentStartMeeting117.achSubject;
							if (StringUtils.isNull(subject)) {
								subject = meeting == null ? "" : meeting.getSubject();
							}
							MeetingManager.saveMeetHistoryMessagee(contentStartMeeting117.dwMeetingId, subject, EmMeetMessageType.toTime_2H_remind, true);
						}
					}).start();
				}
				break;

			case 118: // 会议提前提醒通知
				final TMTContentOutMeeting contentStartMeeting118 = new TMTContentOutMeeting().fromJson(paramJson.getString("AssParam"));
				if (contentStartMeeting118 != null && contentStartMeeting118.dwMeetingId != 0) {
					new Thread(new Runnable() {
						@Override
						public void run() {
							MeetingLibCtrl.mgRestGetMeetingInfoReq(contentStartMeeting118.dwMeetingId);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}

							Meeting meet = new MeetingDao().queryByMeetid(contentStartMeeting118.dwMeetingId);
							// An unconfirmed meeting lowers the badge by 1, as in the
							// cancel-participant branch, but the row is kept.
							boolean isUnconfirmed = MeetingManager.isUnconfirmed(meet);
							if (isUnconfirmed) {
								SlidingMenuManager.updateMeetlistView4Cache(false);
								TTNotificationsManager.updateNotificationNum(TruetouchApplication.getContext(), EmNotifyType.meeting, -1, false);
							}
							String subject = contentStartMeeting118.achSubject;
							if (StringUtils.isNull(subject)) {
								subject = meet == null ? "" : meet.getSubject();
							}
							MeetingManager.saveMeetHistoryMessagee(contentStartMeeting118.dwMeetingId, subject, EmMeetMessageType.metting_advance, true);
						}
					}).start();
				}
				break;

			case 119: // 会议开始15分钟提醒通知
				final TMTContentOutMeeting contentStartMeeting119 = new TMTContentOutMeeting().fromJson(paramJson.getString("AssParam"));
				if (contentStartMeeting119 != null && contentStartMeeting119.dwMeetingId != 0) {
					new Thread(new Runnable() {
						@Override
						public void run() {

							MeetingLibCtrl.mgRestGetMeetingInfoReq(contentStartMeeting119.dwMeetingId);
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
							}

							Meeting meeting = new MeetingDao().queryByMeetid(contentStartMeeting119.dwMeetingId);
							String subject = contentStartMeeting119.achSubject;
							if (StringUtils.isNull(subject)) {
								subject = meeting == null ? "" : meeting.getSubject();
							}
							MeetingManager.saveMeetHistoryMessagee(contentStartMeeting119.dwMeetingId, subject, EmMeetMessageType.toTime_15M_remind, true);
						}
					}).start();
				}
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	}
	//endregion

	//region:模版相关

	/**
	 * 获取个人模板列表回应
	 * 
	 * @param jsonBodyObj
	 */
	public static void parseRestGetPersonalTemplateListRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}
		TRestErrorInfo res=paseTmgErrpair(jsonBodyObj);
		VConfMeetingTmpltListUI vConfMeetingTmpltListUI =(VConfMeetingTmpltListUI) AppGlobal.getActivity(VConfMeetingTmpltListUI.class);
		// On an error, or when the template-list screen is not registered, nothing is added.
		if(paseRestErrorInfo(res)){
			if(vConfMeetingTmpltListUI != null){
				String con=null;
				try {
					con=jsonBodyObj.getString("AssParam");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(con!=null){
					TMTPerTemplateList  list=new TMTPerTemplateList().fromJson(con);
					// Entries come from atPerTemplateDetail. Details with a null tPersonalTemplate
					// are skipped.
					if(list.dwCount!=0){
						for(TMTPerTemplateDetail detail : list.atPerTemplateDetail){
							TMTPerTemplateSimpleInfo info = detail.tPersonalTemplate;
							if(info!=null){
								TemplateSimpleInfo templateSimpleInfo = new TemplateSimpleInfo();
								templateSimpleInfo.bIsPersonalTemplate = true;
								// The numeric personal id is turned into a string so personal and
								// public templates share the same id field.
								templateSimpleInfo.dwTemplateid = String.valueOf(info.dwTemplateid);
								templateSimpleInfo.achName = info.achName;
								templateSimpleInfo.dwDuration = info.dwDuration;
								templateSimpleInfo.dwBitrate = info.dwBitrate;
								templateSimpleInfo.emResolution =info.emResolution;
								vConfMeetingTmpltListUI.addTemplateSimpleInfo(templateSimpleInfo);
							}
						}
					}
				}
			}else {
				return;
			}
		}else {
			return;
		}
	}

	/**
	 * 获取公共模板列表回应
	 * 
	 * @param jsonBodyObj
	 */
	public static void parseRestGetPublicTemplateListRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}
		TRestErrorInfo res=paseTmgErrpair(jsonBodyObj);
		VConfMeetingTmpltListUI vConfMeetingTmpltListUI =(VConfMeetingTmpltListUI) AppGlobal.getActivity(VConfMeetingTmpltListUI.class);
		if(paseRestErrorInfo(res)){
			if(vConfMeetingTmpltListUI != null){
				String con=null;
				try {
					con=jsonBodyObj.getString("AssParam");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(con!=null){
					TMTPubTemplateList  list=new TMTPubTemplateList().fromJson(con);
					if(list.dwCount!=0){
						for(TMTPubTemplateSimpleInfo info : list.atPubTemplateSimpleInfo){
							if(info!=null){
								TemplateSimpleInfo templateSimpleInfo = new TemplateSimpleInfo();
								templateSimpleInfo.bIsPersonalTemplate =false;
								// Public templates use their string key as the id.
								templateSimpleInfo.dwTemplateid = info.achTemplateKey;
								templateSimpleInfo.achName = info.achName;
								templateSimpleInfo.dwDuration = info.dwDuration;
								templateSimpleInfo.dwBitrate = info.dwBitrate;
								templateSimpleInfo.emResolution =info.emResolution;
								vConfMeetingTmpltListUI.addTemplateSimpleInfo(templateSimpleInfo);
							}
						}
					}
				}
			}else {
				return;
			}
		}else {
			return;
		}
	}
	
	/**
	 * Called after the list batches, so the template screen redraws once with everything added.
	 */
	public static void parseRestGetPublicTemplateListFinRsp(JSONObject jsonBodyObj) {
		VConfMeetingTmpltListUI lConfMeetingTmpltListUI =(VConfMeetingTmpltListUI) AppGlobal.getActivity(VConfMeetingTmpltListUI.class);
		if(lConfMeetingTmpltListUI == null){
			return;
		}
		lConfMeetingTmpltListUI.refreshView();
	}
	
	public static void parseRestGetMeetingRoomId(JSONObject jsonBodyObj) {//目前不需要
		
	}
	

	/**
	 * 获取模板详细信息回应
	 *
	 * @param jsonBodyObj
	 */
	public static void parseRestGetTemplateByIDRsp(JSONObject jsonBodyObj, boolean bIsPersonalTemplate) {
		if (jsonBodyObj == null) {
			return;
		}
		TRestErrorInfo res = paseTmgErrpair(jsonBodyObj);
		VConfCreateEditUI vVConfCreateEditUI = (VConfCreateEditUI) AppGlobal.getActivity(VConfCreateEditUI.class);
		MeetingBookUI meetingBookUI = (MeetingBookUI) AppGlobal.getActivity(MeetingBookUI.class);
		// Personal or public parsing is chosen by the caller's flag, not by the payload. When both
		// screens are registered, VConfCreateEditUI gets the result and MeetingBookUI does not.
		if (paseRestErrorInfo(res)) {
			String con = null;
			try {
				con = jsonBodyObj.getString("AssParam");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (con != null) {
				if (bIsPersonalTemplate) {
					TMTPerTemplateInfo templateInfo = new TMTPerTemplateInfo().fromJson(con);
					if (vVConfCreateEditUI != null) {
						vVConfCreateEditUI.refershView(true, templateInfo, null);
					} else if (meetingBookUI != null) {
						meetingBookUI.refershView(true, templateInfo, null);
					}
				} else {
					TMTPubTemplateInfo templateInfo = new TMTPubTemplateInfo().fromJson(con);
					if (vVConfCreateEditUI != null) {
						vVConfCreateEditUI.refershView(false, null, templateInfo);
					} else if (meetingBookUI != null) {
						meetingBookUI.refershView(false, null, templateInfo);
					}
				}
			}
		} else {
			return;
		}

		// 模版信息处理结束
		TTBaseActivity baseActivity = AppGlobal.currActivity();
		if(baseActivity instanceof VConfMeetingTmpltListUI){
			((VConfMeetingTmpltListUI)baseActivity).getTemplateOnfinish();
		}
	}
	//endregion

	/*****************************************新的模板功能******************************************/
	public static void parseRestGetNewPersonalTemplateListRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}
		TRestErrorInfo res=paseTmgErrpair(jsonBodyObj);
		VConfMeetingTmpltListUI vConfMeetingTmpltListUI =(VConfMeetingTmpltListUI) AppGlobal.getActivity(VConfMeetingTmpltListUI.class);
		if(paseRestErrorInfo(res)){
			if(vConfMeetingTmpltListUI != null){
				String con=null;
				try {
					con=jsonBodyObj.getString("AssParam");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(con!=null){
					TMTPersonalTemplatesList  list=new TMTPersonalTemplatesList().fromJson(con);
					if(list.dwCount!=0){
						// New-API personal members are copied without a null check and also carry
						// the encrypted-auth flag.
						for(TMTPersonalTemplateMember info : list.atPersonalTemplateMember){
							TemplateSimpleInfo templateSimpleInfo = new TemplateSimpleInfo();
							templateSimpleInfo.bIsPersonalTemplate = true;
							templateSimpleInfo.dwTemplateid = info.achTemplateID;
							templateSimpleInfo.achName = info.achName;
							templateSimpleInfo.dwDuration = info.dwDuration;
							templateSimpleInfo.dwBitrate = info.dwBitrate;
							templateSimpleInfo.emResolution =info.emResolution;
							templateSimpleInfo.bEncryptedAuth= info.bEncryptedAuth;
							vConfMeetingTmpltListUI.addTemplateSimpleInfo(templateSimpleInfo);
						}
					}
				}
			}else {
				return;
			}
		}else {
			return;
		}
	}

	/**
	 * 获取公共模板列表回应
	 *
	 * @param jsonBodyObj
	 */
	public static void parseRestGetNewPublicTemplateListRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}
		TRestErrorInfo res=paseTmgErrpair(jsonBodyObj);
		VConfMeetingTmpltListUI vConfMeetingTmpltListUI =(VConfMeetingTmpltListUI) AppGlobal.getActivity(VConfMeetingTmpltListUI.class);
		if(paseRestErrorInfo(res)){
			if(vConfMeetingTmpltListUI != null){
				String con=null;
				try {
					con=jsonBodyObj.getString("AssParam");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(con!=null){
					TMTCommonTemplatesList  list=new TMTCommonTemplatesList().fromJson(con);
					if(list.dwCount!=0){
						// New-API public members are copied the same way, with bIsPersonalTemplate
						// set to false.
						for(TMTCommonTemplateMember info : list.atCommonTemplateMember){
							TemplateSimpleInfo templateSimpleInfo = new TemplateSimpleInfo();
							templateSimpleInfo.bIsPersonalTemplate =false;
							templateSimpleInfo.dwTemplateid = info.achTemplateID;
							templateSimpleInfo.achName = info.achName;
							templateSimpleInfo.dwDuration = info.dwDuration;
							templateSimpleInfo.dwBitrate = info.dwBitrate;
							templateSimpleInfo.emResolution =info.emResolution;
							templateSimpleInfo.bEncryptedAuth=info.bEncryptedAuth;
							vConfMeetingTmpltListUI.addTemplateSimpleInfo(templateSimpleInfo);
						}
					}
				}
			}else {
				return;
			}
		}else {
			return;
		}
	}


	/**
	 * 获取模板详细信息回应
	 *
	 * @param jsonBodyObj
	 */
	public static void parseRestGetNewTemplateByIDRsp(JSONObject jsonBodyObj, boolean bIsPersonalTemplate) {
		if (jsonBodyObj == null) {
			return;
		}
		TRestErrorInfo res = paseTmgErrpair(jsonBodyObj);
		VConfCreateEditUI vVConfCreateEditUI = (VConfCreateEditUI) AppGlobal.getActivity(VConfCreateEditUI.class);
		// The new-API detail goes only to VConfCreateEditUI, and there is no MeetingBookUI
		// fallback.
		if (paseRestErrorInfo(res)) {
			String con = null;
			try {
				con = jsonBodyObj.getString("AssParam");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (con != null) {
				if (bIsPersonalTemplate) {
					TMTPersonalNewTemplate templateInfo = new TMTPersonalNewTemplate().fromJson(con);
					if (vVConfCreateEditUI != null) {
						vVConfCreateEditUI.refershViewFromNewApi(true, templateInfo, null);
					}
				} else {
					TMTCommonNewTemplate templateInfo = new TMTCommonNewTemplate().fromJson(con);
					if (vVConfCreateEditUI != null) {
						vVConfCreateEditUI.refershViewFromNewApi(false, null, templateInfo);
					}
				}
			}
		} else {
			return;
		}

		// 模版信息处理结束
		TTBaseActivity baseActivity = AppGlobal.currActivity();
		if(baseActivity instanceof VConfMeetingTmpltListUI){
			((VConfMeetingTmpltListUI)baseActivity).getTemplateOnfinish();
		}
	}

	public static void parseRestAppClearAllMeetingNotifyRsp(JSONObject jsonBodyObj){}
	public static void parseRestAppClearNotifyRsp(JSONObject jsonBodyObj){}
	public static void parseRestGetPersonalTemplateListFinRsp(JSONObject jsonBodyObj){}
	public static void parseRestQueryMeetingRegionsFinNtf(JSONObject jsonBodyObj){}


	//region:查询空闲会议室
	private static final ReentrantLock lockForQueryFreeRooms = new ReentrantLock();

	/**
	 * 查询空闲会议室请求回应
	 *
	 * @param jsonBodyObj
	 */
	public static void parseRestQueryFreeRoomsRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}
		try {

			// The lock is shared with parseRestQueryFreeRoomsFinNtf, so a finish notice cannot
			// stop the query while a batch is being appended. It is released in finally on every
			// path taken after this line.
			lockForQueryFreeRooms.lock();
			TRestErrorInfo res = paseTmgErrpair(jsonBodyObj);
			boolean success = paseRestErrorInfo(res);
			// Failure, a zero count and an empty room list are all handled the same way: the
			// screen's current query is stopped and its room list redrawn.
			if (!success) {
				TTBaseActivity currActivity = AppGlobal.currActivity();

				if (currActivity != null && currActivity instanceof MeetingFreeRoomsUI) {
					((MeetingFreeRoomsUI) currActivity).stopQuery(((MeetingFreeRoomsUI) currActivity).getCurrQueryTime());
					((MeetingFreeRoomsUI) currActivity).refreshFreeRoomList(((MeetingFreeRoomsUI) currActivity).getCurrQueryTime());
				}
				return;
			}

			JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
			if (assParamObj.has("nCount") && assParamObj.getInt("nCount") == 0) {
				TTBaseActivity currActivity = AppGlobal.currActivity();
				if (currActivity != null && currActivity instanceof MeetingFreeRoomsUI) {
					((MeetingFreeRoomsUI) currActivity).stopQuery(((MeetingFreeRoomsUI) currActivity).getCurrQueryTime());
					((MeetingFreeRoomsUI) currActivity).refreshFreeRoomList(((MeetingFreeRoomsUI) currActivity).getCurrQueryTime());
				}
				return;
			}

			Gson gson = new Gson();
			String atItems = assParamObj.getString("atItems");
			List<TMTRoom> itemsBeen = gson.fromJson(atItems, new TypeToken<List<TMTRoom>>() {
			}.getType());
			if (itemsBeen == null || itemsBeen.isEmpty()) {
				TTBaseActivity currActivity = AppGlobal.currActivity();

				if (currActivity != null && currActivity instanceof MeetingFreeRoomsUI) {
					((MeetingFreeRoomsUI) currActivity).stopQuery(((MeetingFreeRoomsUI) currActivity).getCurrQueryTime());
					((MeetingFreeRoomsUI) currActivity).refreshFreeRoomList(((MeetingFreeRoomsUI) currActivity).getCurrQueryTime());
				}
				return;
			}
			String startTime = "";
			List<FreeRoom> items = new ArrayList<FreeRoom>();
			List<String> regionNames = new ArrayList<String>();

			Map<String, List<FreeRoom>> map = new HashMap<String, List<FreeRoom>>();
			for (TMTRoom item : itemsBeen) {
				// Room ids arrive as strings. Non-numeric ids parse to -1 and are skipped.
				int id = StringUtils.str2Int(item.nID, -1);
				if(id == -1)
					continue;
				String regionName = item.achRegionName;
				// startTime is overwritten for every room that passes the id check, including
				// rooms dropped below for having no free time, so the last such room's start time
				// is passed on.
				startTime = item.achStartTime;
				String endTime = item.achEndTime;

				// The device mask is parsed with 0 as the default and turned into a binary string
				// for MeetingManager. Example: mask 5 becomes "101".
				int deviceMask = StringUtils.str2Int(item.nDeviceMask, 0);
				String binaryString = Integer.toBinaryString(deviceMask);
				FreeRoom freeRoom = new FreeRoom();
				freeRoom.id = id;
				freeRoom.name = item.achName;
				freeRoom.startTime = startTime;
				freeRoom.endTime = endTime;
				freeRoom.regionName = regionName;
				freeRoom.peopleAdmit = StringUtils.str2Int(item.nPeopleAdmit, 0);
				freeRoom.devicesIds = MeetingManager.devicesId4BinaryString(binaryString);

				// 没有空闲时长的会议室不添加到空闲会议室数据中
				if ((freeRoom.formateFreeTime() <= 0)) {
					continue;
				}
				//归属到对应区域缓存列表中
				if (!regionNames.contains(regionName)) {
					regionNames.add(regionName);
				}
				List<FreeRoom> roomsList = map.get(regionName);
				if (roomsList == null)
					roomsList = new ArrayList<FreeRoom>();
				roomsList.add(freeRoom);
				map.put(regionName, roomsList);

				items.add(freeRoom);
			}

			// Rooms are appended as a temporary batch. The finish notice later stops the query and
			// redraws the list.
			MeetingFreeRoomsUI activity = (MeetingFreeRoomsUI) AppGlobal.getActivity(MeetingFreeRoomsUI.class);
			if (activity != null)
				activity.appendQueryTmpData(false, startTime, regionNames, map);
		} catch (Exception e) {
		} finally {
			lockForQueryFreeRooms.unlock();
		}
	}

	/**
	 * 查询空闲会议室完成通知
	 * @param jsonBodyObj
	 */
	public static void parseRestQueryFreeRoomsFinNtf(JSONObject jsonBodyObj) {

		try {
			lockForQueryFreeRooms.lock();
			MeetingFreeRoomsUI activity = (MeetingFreeRoomsUI) AppGlobal.getActivity(MeetingFreeRoomsUI.class);
			if(activity != null){
				// The screen is stopped and redrawn only if it is still querying, so a response
				// path that already stopped it is not repeated.
				if(activity.isQuery()){
					activity.stopQuery(activity.getCurrQueryTime());
					activity.refreshFreeRoomList(activity.getCurrQueryTime());
				}
			}
		} catch (Exception e) {
		} finally {
			lockForQueryFreeRooms.unlock();
		}
	}
	//endregion

	//region:查询所有指定区域的信息

	/**
	 * 查询所有[指定]区域的信息回应
	 *
	 * @param jsonBodyObj
	 * @see #parseRestQueryMeetingRegionsRsp
	 */
	public static void parseRestQueryMeetingRegionsRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}
		// An empty list is sent on failure and on a zero count, so the region screen still
		// receives a refresh call.
		List<MeetRegion> regions = new ArrayList<MeetRegion>();
		TRestErrorInfo res = paseTmgErrpair(jsonBodyObj);
		boolean success = paseRestErrorInfo(res);
		if (!success) {
			FragmentActivity mCurrActivity = AppGlobal.getCurrActivity();
			if (mCurrActivity != null && mCurrActivity instanceof MeetingRegionList)
				((MeetingRegionList) mCurrActivity).refresh(regions);
			return;
		}

		try {
			JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
			if (assParamObj.has("dwCount") && assParamObj.getInt("dwCount") == 0) {
				FragmentActivity mCurrActivity = AppGlobal.getCurrActivity();
				if (mCurrActivity != null && mCurrActivity instanceof MeetingRegionList)
					((MeetingRegionList) mCurrActivity).refresh(regions);
				return;
			}
			assParamObj.getString("achCompanyId");
			Gson gson = new Gson();
			String atItems = assParamObj.getString("atItems");
			List<TMTRegion> itemsBeen = gson.fromJson(atItems, new TypeToken<List<TMTRegion>>() {
			}.getType());
			// Only id and name are copied from each region.
			for (TMTRegion item : itemsBeen) {
				MeetRegion mMeetRegion = new MeetRegion();
				mMeetRegion.id = item.dwId;
				mMeetRegion.name = item.achName;
				regions.add(mMeetRegion);
			}

			FragmentActivity mCurrActivity = AppGlobal.getCurrActivity();
			if (mCurrActivity != null && mCurrActivity instanceof MeetingRegionList)
				((MeetingRegionList) mCurrActivity).refresh(regions);
		} catch (Exception e) {
		}

	}
	//endregion

	//region:锁定会议室

	/**
	 * lockKeys锁定房间返回结果
	 *
	 * @param jsonBodyObj
	 * @see #paseRestLockMeetingRoomsRsp
	 */
	public static void paseRestLockMeetingRoomsRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}

		TRestErrorInfo res = paseTmgErrpair(jsonBodyObj);
		boolean success = paseRestErrorInfo(res);

		// lockRoomSuccessed(null) is how failure reaches the free-rooms screen, and only when that
		// screen is current.
		if (!success) {
			FragmentActivity currActivity = AppGlobal.getCurrActivity();
			if (currActivity instanceof MeetingFreeRoomsUI)
				((MeetingFreeRoomsUI) currActivity).lockRoomSuccessed(null);
			return;
		}
		try {
			String assParam = jsonBodyObj.getString("AssParam");
			if (assParam != null && jsonBodyObj.has("AssParam")) {
				Gson gson = new Gson();
				TMTRoomLockResultItems item = gson.fromJson(jsonBodyObj.getString("AssParam"), TMTRoomLockResultItems.class);
				if (item == null) {
					FragmentActivity currActivity1 = AppGlobal.getCurrActivity();
					if (currActivity1 instanceof MeetingFreeRoomsUI)
						((MeetingFreeRoomsUI) currActivity1).lockRoomSuccessed(null);
					return;
				}

				LockMeetRooms mLockMeetRooms = new LockMeetRooms();
				// The lock time comes from the server clock held by TruetouchGlobal, not from the
				// device.
				mLockMeetRooms.lockTime = TruetouchGlobal.getServerTime();
				mLockMeetRooms.endTime = item.achEndTime;
				mLockMeetRooms.startTime = item.achStartTime;
				// The overall result, like each room's lock flag below, is true only when the
				// value equals 1.
				mLockMeetRooms.success = StringUtils.equals(String.valueOf(item.dwSuccess), "1");
				mLockMeetRooms.meetingFormKey = item.achMeetingFormkey;

				if (item.dwCount != 0 && item.atItems != null && item.atItems.length > 0) {
					List<LockMeetRoom> meetRooms = new ArrayList<LockMeetRoom>();
					List<Integer> roomIds = new ArrayList<Integer>();

					for (TMTRoomLockResultItem mTmRoomLockResultItem : item.atItems) {
						if (mTmRoomLockResultItem == null)
							continue;
						// Rooms with id 0 are skipped.
						int id = StringUtils.str2Int(String.valueOf(mTmRoomLockResultItem.dwId));
						if (id == 0)
							continue;
						LockMeetRoom mLockMeetRoom = new LockMeetRoom();
						mLockMeetRoom.id = id;
						mLockMeetRoom.name = mTmRoomLockResultItem.achName;
						mLockMeetRoom.lock = StringUtils.equals(String.valueOf(mTmRoomLockResultItem.dwResult), "1");

						meetRooms.add(mLockMeetRoom);
						if (mLockMeetRoom.lock)
							roomIds.add(id);
					}
					// lockRooms is assigned only when the reply lists rooms. Otherwise the
					// LockMeetRooms keeps its default.
					mLockMeetRooms.lockRooms = meetRooms;
				}

				FragmentActivity currActivity = AppGlobal.getCurrActivity();
				if (currActivity instanceof MeetingFreeRoomsUI)
					((MeetingFreeRoomsUI) currActivity).lockRoomSuccessed(mLockMeetRooms);
			} else {
				FragmentActivity currActivity = AppGlobal.getCurrActivity();
				if (currActivity instanceof MeetingFreeRoomsUI)
					((MeetingFreeRoomsUI) currActivity).lockRoomSuccessed(null);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * lockKeys锁定房间完成通知
	 * @param jsonBodyObj
	 */
	public static void paseRestLockMeetingRoomsFinNtf(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}

		if(!jsonBodyObj.has("basetype")){
		}
	}
	//endregion

	//region:按formKey释放锁定

	/**
	 * 按formKey释放锁定会议回应
	 * @param jsonBodyObj
	 */
	public static void paseRestMeetingUnlockRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}

		// Only the error block is evaluated. Nothing is stored or shown either way.
		TRestErrorInfo res = paseTmgErrpair(jsonBodyObj);
		boolean success = paseRestErrorInfo(res);
		if (!success) {
			return;
		}
	}
	//endregion

	//region:查询会议是否存在对应的formKeys的锁定回应

	/**
	 * 查询会议是否存在对应的formKeys的锁定回应
	 *
	 * @param jsonBodyObj
	 */
	public static void paseIfExistLockByFormkeyRsp(JSONObject jsonBodyObj) {
		if (jsonBodyObj == null) {
			return;
		}

		try {
			Gson gson = new Gson();
			// The error record is parsed straight from MainParam, without the tErrInfo unwrapping
			// that paseTmgErrpair does. A missing MainParam throws and the booking screen is not
			// told.
			TRestErrorInfo res = gson.fromJson(jsonBodyObj.getString("MainParam"), TRestErrorInfo.class);

			boolean isSuccessful = paseRestErrorInfo(res);
			FragmentActivity currActivity = AppGlobal.getCurrActivity();
			if (currActivity != null && currActivity instanceof MeetingBookUI)
				((MeetingBookUI) currActivity).checkingExistLockByFormkeyMeeting(isSuccessful);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	//endregion
}
