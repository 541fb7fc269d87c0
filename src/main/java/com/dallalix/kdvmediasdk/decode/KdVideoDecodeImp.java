/*
 * Passes every call from the static facade to a single KdVideoHardDecodeWrapper. It also keeps a
 * started flag of its own, so frames that arrive before startDec or after stopDec are logged and
 * dropped before they reach the wrapper. The no-argument create must run first, because startDec,
 * stopDec and setData use the wrapper directly.
 */
package com.dallalix.kdvmediasdk.decode;

import android.util.Log;
import android.view.SurfaceHolder;

import com.dallalix.kdvmediasdk.utils.VideoEncFrame;

public class KdVideoDecodeImp {
    private final String TAG = "KdVidDecImp";

    private KdVideoHardDecodeWrapper  m_cHardDecoder;

    private boolean m_bHardDecFlag;
    private boolean m_bStartDecFlag;
    private int m_dwMediaType;
    private int m_dwWidth;
    private int m_dwHeight;

    private VideoEncFrame m_cVideoEncodeFrame;


    public void create() {
        m_cHardDecoder = new KdVideoHardDecodeWrapper();
        m_cHardDecoder.create();
    }

    public void  create(int dwWidth, int dwHeight, int dwMediaType)
    {
        m_cVideoEncodeFrame = new VideoEncFrame();


        m_bHardDecFlag = true;

        // hard
        if (m_bHardDecFlag == true) {
            m_cHardDecoder = new KdVideoHardDecodeWrapper();
            m_cHardDecoder.create();
        }
    }

    public synchronized void  startDec() {
        Log.i(TAG,"call, startDec");
        m_bStartDecFlag = true;
        m_cHardDecoder.startDec();
    }

    public synchronized void stopDec() {
        Log.i(TAG,"call, stopDec");
        m_bStartDecFlag = false;
        m_cHardDecoder.stopDec();
    }

    public synchronized void setData(VideoEncFrame frameData) {
        // This flag gates input on its own, separately from the wrapper's started flag, and both
        // must be set for a frame to be decoded.
        if (m_bStartDecFlag == false) {
            Log.i(TAG,"dec not start");
            return;
        }
        m_cHardDecoder.setData(frameData);
    }

    /**
     * Unlike start, stop and setData, this is not synchronized; calls that come through the facade
     * are still serialized by its class lock.
     */
    public void destroy() {
        if (m_cHardDecoder != null) {
            m_cHardDecoder.destroy();
        }
        m_cHardDecoder = null;
    }


    public void setParam(int dwParamType, int dwParamInfo, int dwReserved) {

        if (m_cHardDecoder == null) {
            return;
        }
        m_cHardDecoder.setParam(dwParamType, dwParamInfo, dwReserved);
    }

    public synchronized void  configureDecoder(SurfaceHolder holder) {

        if (m_cHardDecoder == null) {
            return;
        }

        m_cHardDecoder.configureDecoder(holder);
    }

}
