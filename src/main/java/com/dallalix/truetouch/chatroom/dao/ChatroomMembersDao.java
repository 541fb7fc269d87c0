/*
 * Reads and writes chatroom rows of ChatroomMembers in the app's SQLite database through the
 * DbDaoImpl base class. Rows are matched by RoomId. The flags bPersistent and isExit are written
 * and queried as the strings from String.valueOf, "true" or "false", so every selection uses that
 * same form. Each query and delete opens the database, runs one call and closes it again; the
 * update methods call updateData directly. searchChatrooms and queryChatroomNamas both work on the
 * non-exited rows from queryValidChatrooms.
 */
package com.dallalix.truetouch.chatroom.dao;

import android.content.ContentValues;

import com.dallalix.kdv.mt.mtapi.constant.EmMtMultiChatType;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.constant.MultichatConstant;
import com.dallalix.truetouch.database.TTSQLiteDatabaseHelper;
import com.pc.db.orm.dao.DbDaoImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PingYinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议室相关数据库操作
 *
 */
public class ChatroomMembersDao  extends DbDaoImpl<ChatroomMembers> {

    public ChatroomMembersDao() {
        // Each DAO instance builds its own database helper.
        super(new TTSQLiteDatabaseHelper(), ChatroomMembers.class);
    }

    /**
     * 数据保存或更新
     */
    public long updateOrSaveData(ChatroomMembers chatroom) {
        // The room's RoomId is the match condition given to the base save-or-update call.
        return updateOrSaveData(chatroom, "RoomId = ?",
                new String[] { chatroom.getRoomId() });
    }

    /**
     * 所有临时会议室记录更新为已退出状态
     *
     */
    public void updateTmpChatroomExit(){
        ContentValues values = new ContentValues();
        values.put("isExit", String.valueOf(true));
        // Temporary rooms are the rows whose bPersistent is "false".
        updateData(values, "bPersistent = ?",
                new String[] { String.valueOf(false) });
    }

    /**
     * 所有会议室记录更新为已退出状态
     *
     */
    public void updateChatroomExit(){
        ContentValues values = new ContentValues();
        values.put("isExit", String.valueOf(true));
        // Null selection and arguments make the update apply to every row.
        updateData(values, null, null);
    }

    /**
     * 更新指定会议室的退出状态
     */
    public void updateChatroomToExit(String roomId, boolean updateExit){
        // A null or empty id changes nothing.
        if(StringUtils.isNull(roomId)){
            return;
        }
        ContentValues values = new ContentValues();
        if(updateExit){
            values.put("isExit", String.valueOf(true));
        }else{
            values.put("isExit", String.valueOf(false));
        }
        updateData(values, "RoomId = ?",
                new String[] { roomId });
    }

    /**
     * 根据roomId查询会议室记录
     *
     */
    public ChatroomMembers queryChatroomByRoomId(String roomId) {
        // Each read opens the database and closes it after the single query.
        startReadableDatabase(false);
        List<ChatroomMembers> mList = queryList(null,
                "RoomId = ?", new String[] { roomId }, null, null,
                null, null);
        closeDatabase(false);
        // Only the first matching row is returned, or null when none match.
        if (mList != null && mList.size() > 0) {
            return mList.get(0);
        }
        return null;
    }

    /**
     * 查询永久性会议室
     *
     */
    public List<ChatroomMembers> queryPersistentChatRooms() {
        startReadableDatabase(false);
        List<ChatroomMembers> mList = queryList(null,
                "bPersistent = ?", new String[] { String.valueOf(true) }, null, null,
                null, null);
        closeDatabase(false);
        return mList;
    }

    /**
     * 查询未退出的永久性会议室
     *
     */
    public List<ChatroomMembers> queryValidPersistentChatrooms(){
        startReadableDatabase(false);
        List<ChatroomMembers> mList = queryList(null,
                "bPersistent = ? AND isExit = ?", new String[] { String.valueOf(true), String.valueOf(false) }, null, null,
                null, null);
        closeDatabase(false);
        return mList;
    }

    /**
     * 查询临时性会议室
     *
     */
    public List<ChatroomMembers> queryTmpChatroom() {
        startReadableDatabase(false);
        List<ChatroomMembers> mList = queryList(null,
                "bPersistent = ?", new String[] { String.valueOf(false) }, null, null,
                null, null);
        closeDatabase(false);
        return mList;
    }

    /**
     * 获取会议内会议室
     *
     */
    public List<ChatroomMembers> queryVconChatroomForE164(String e164) {
        startReadableDatabase(false);
        List<ChatroomMembers> mList = queryList(null,
                "ConfE164 = ? AND MultiChatType = ?", new String[] { e164, String.valueOf(EmMtMultiChatType.EM_MULTICHAT_CONF.ordinal()) }, null, null,
                null, null);
        closeDatabase(false);
        return mList;
    }

    /**
     * Same match as queryVconChatroomForE164, limited to rooms not marked as exited.
     */
    public List<ChatroomMembers> queryValidVconChatroomForE164(String e164){
        startReadableDatabase(false);
        List<ChatroomMembers> mList = queryList(null,
                "ConfE164 = ? AND MultiChatType = ? AND isExit = ?", new String[] { e164, String.valueOf(EmMtMultiChatType.EM_MULTICHAT_CONF.ordinal()), String.valueOf(false) }, null, null,
                null, null);
        closeDatabase(false);
        return mList;
    }

    /**
     * 查询非有效会议室
     *
     */
    public List<ChatroomMembers> queryExitChatroom(){
        startReadableDatabase(false);
        List<ChatroomMembers> mList = queryList(null,
                "isExit = ?", new String[] { String.valueOf(true) }, null, null,
                null, null);
        closeDatabase(false);
        return mList;
    }

    /**
     * 查询有效会议室
     *
     */
    public List<ChatroomMembers> queryValidChatrooms(){
        startReadableDatabase(false);
        List<ChatroomMembers> mList = queryList(null,
                "isExit = ?", new String[] { String.valueOf(false) }, null, null,
                null, null);
        closeDatabase(false);
        return mList;
    }

    /**
     * 根据会议室名称搜索会议室
     *
     */
    public List<ChatroomMembers> searchChatrooms(String chatRoomName){
        // Returns null for an empty query or when there are no valid rooms, and an empty list when
        // rooms exist but none match.
        List<ChatroomMembers> mList = null;
        if(StringUtils.isNull(chatRoomName)){
            return mList;
        }
        //本地数据库查询
        List<ChatroomMembers> aList = queryValidChatrooms();
        if(aList != null && !aList.isEmpty()){
            //字符串过滤
            mList = new ArrayList<>();
            // Only the query is lowercased here, so the raw-name test is case-sensitive, while the
            // pinyin and initials strings are lowercased before comparing.
            chatRoomName = chatRoomName.toLowerCase();
            for(ChatroomMembers item : aList){
                String name = item.getChatName();
                if(name == null){
                    continue;
                }
                String pyName = PingYinUtil.getNamePingYin(name);
                pyName = pyName.toLowerCase();
                String jianpin = PingYinUtil.converterToFirstSpell(name);
                jianpin = jianpin.toLowerCase();
                // A room matches when its name, full pinyin or first-letter spelling contains the
                // query.
                if( !name.contains(chatRoomName)
                        && !pyName.contains(chatRoomName)
                        && !jianpin.contains(chatRoomName) ){
                    continue;
                }
                mList.add(item);
            }
        }
        return mList;
    }

    /**
     * 查询本地会议室名列表
     *
     */
    public List<String> queryChatroomNamas(){
        // Keeps valid rooms with a non-empty name; duplicates are kept, and null is returned when
        // there are no valid rooms.
        List<ChatroomMembers> mList = queryValidChatrooms();
        List<String> aList = null;
        if(mList != null && !mList.isEmpty()){

            aList = new ArrayList<>();

            for(ChatroomMembers item : mList){
                if(item == null || StringUtils.isNull(item.getChatName())){
                    continue;
                }
                aList.add(item.getChatName());
            }
        }
        return aList;
    }

    /**
     * 批量清除临时多媒体会议室
     *
     */
    public long deleteTmpChatroom(){
        startWritableDatabase(false);
        // Deletes all temporary rooms and returns the count from the base delete.
        long rows = delete( " bPersistent= ?" , new String[] { String.valueOf(false) } );
        closeDatabase(false);
        return rows;
    }

    /**
     * 批量清除永久性会议室
     *
     */
    public long deletePersistentChatroom() {
        startWritableDatabase(false);
        long rows = delete( " bPersistent= ?" , new String[] { String.valueOf(true) } );
        closeDatabase(false);
        return rows;

    }

    /**
     * 根据会议号删除会议室
     *
     */
    public long delete(String confno) {
        startWritableDatabase(false);
        // The conference number is converted with roomNo2Roomid before it is matched against
        // RoomId.
        long rows = delete( " RoomId= ?" , new String[] { MultichatConstant.roomNo2Roomid(confno) } );
        closeDatabase(false);
        return rows;
    }
}
