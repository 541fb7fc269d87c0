/*
 * Keeps one shared KdVideoDecodeImp and exposes it through static calls. createDecoder builds it,
 * configureDecoder binds it to a SurfaceHolder, startDec enables decoding, setData feeds encoded
 * frames, stopDec pauses decoding and destroy releases it. Each call that reaches the shared
 * instance is static synchronized, so callers on different threads take turns on the class lock.
 * Before createDecoder or after destroy, those calls return 1 without doing anything; otherwise
 * they return 0.
 */
package com.dallalix.kdvmediasdk.decode;

import android.util.Log;
import android.view.SurfaceHolder;

import com.dallalix.kdvmediasdk.utils.VideoEncFrame;

public class KdVideoDecode {
    private static final String TAG = "kdVidDec";

    /**
     * Shared by all callers; it is null until createDecoder and null again after destroy.
     */
    private static KdVideoDecodeImp m_cDecoderImp = null;


    public static int create(){
        return 0;
    }

    public static synchronized int destroy() {
        if (m_cDecoderImp != null) {
            m_cDecoderImp.destroy();
        }
        // The field is cleared even when it was already null, so the next createDecoder builds a
        // fresh implementation.
        m_cDecoderImp = null;
        return 0;
    }

    public static int create(int dwWidth, int dwHeight, int dwMediaType) {

        return 0;
    }

    public static synchronized int startDec() {
        if (m_cDecoderImp == null) {
            return 1;
        }

        m_cDecoderImp.startDec();
        return 0;
    }
    public static int setParam(int dwParamType, int dwParamInfo, int dwReserved){
    	return 0;
    }
    public static synchronized int stopDec() {
        if (m_cDecoderImp == null) {
            return 1;
        }

        m_cDecoderImp.stopDec();
        return 0;
    }

    public static int setData(
            byte sBitStreamData[],
            int nDataLength,
            int nFrameId,
            int nReserved1,
            int nReserved2,
            boolean bKeyframeFlag
            )
    {
        // Only the data, length, frame id and key-frame flag go into the frame; nReserved1 and
        // nReserved2 are dropped. The other overload's result is ignored, so this returns 0 even
        // before createDecoder.
        VideoEncFrame frameData = new VideoEncFrame();
        frameData.sBitStreamData = sBitStreamData;
        frameData.nFrameId = nFrameId;
        frameData.nDataLength = nDataLength;
        frameData.bKeyframeFlag = bKeyframeFlag;
        setData(frameData);
        return 0;
    }

    public static synchronized int setData(VideoEncFrame frameData) {

        if (m_cDecoderImp == null) {
            Log.e(TAG,"m_cDecoderImp is nullptr");
            return 1;
        }

        m_cDecoderImp.setData(frameData);
        return 0;
    }

    public static synchronized int createDecoder() {

        // A repeat call keeps the existing implementation, so a decoder that was already
        // configured is not replaced.
        if (m_cDecoderImp == null) {
            m_cDecoderImp = new KdVideoDecodeImp();
            m_cDecoderImp.create();
        }

        return 0;
    }


    public static synchronized int configureDecoder(SurfaceHolder holder) {
        if (m_cDecoderImp == null) {
            Log.e(TAG,"m_cDecoderImp is nullptr");
            return 1;
        }
        m_cDecoderImp.configureDecoder(holder);
        return 0;
    }

}
