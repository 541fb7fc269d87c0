package com.dallalix.truetouch.chatroom.constant;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Group chats are stored and messaged under the room id, and listed under the room number (id plus
 * suffix): both conversions must give back what went in, whatever the id's length.
 */
public class MultichatConstantTest {

    @Test
    public void roomNumberAndRoomIdConvertBothWays() {
        String roomId = "room1@conference.im.local";
        String roomNo = MultichatConstant.roomId2RoomNo(roomId);

        assertEquals(roomId + MultichatConstant.CHATROOM_SUFFIX, roomNo);
        assertEquals(roomNo, MultichatConstant.roomId2RoomNo(roomNo));
        assertEquals(roomId, MultichatConstant.roomNo2Roomid(roomNo));
        assertEquals(roomId, MultichatConstant.roomNo2Roomid(roomId));
    }
}
