/*
 * Receives packet buffers as they are received or sent, tagged with audio flag, media type, userid
 * and sid.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public interface KdvPacketObserver {

    void onRecvPacket(boolean isAudio, MediaStreamTrack.MediaType mediaType, String userid, Long sid, ByteBuffer packet);
    void onSendPacket(boolean isAudio, MediaStreamTrack.MediaType mediaType, String userid, Long sid, ByteBuffer packet);
}
