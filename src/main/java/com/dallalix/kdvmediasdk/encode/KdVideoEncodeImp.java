/*
 * Connects the capture singleton to the hardware encoder. create registers this object as the
 * capture's data callback and reads from the capture whether hardware encoding is on. Captured
 * frames reach convertData only while startEnc is in effect and that flag is set; otherwise they
 * are dropped. create must run before any other method.
 */
package com.dallalix.kdvmediasdk.encode;

import com.dallalix.kdvmediasdk.capture.KdVideoCaptureImp;
import com.dallalix.kdvmediasdk.utils.VideoCaptureDataCallback;
import com.dallalix.kdvmediasdk.utils.VideoEncodeDataCallback;
import com.dallalix.kdvmediasdk.utils.VideoEncodeParam;

public class KdVideoEncodeImp implements VideoCaptureDataCallback {
    private final String TAG = "KdVideoCaptureImp";

    private KdVideoHardEncodeWrapper m_hardEncoder;
    private KdVideoCaptureImp m_capture;

    private boolean m_bHardEncFlag;
    private boolean m_bStartEncFlag;

    private VideoEncodeParam m_tVidEncParam;

    public KdVideoEncodeImp() {

    }

    public int create() {
        m_capture = KdVideoCaptureImp.getInstance();
        m_capture.setVideoCaptureDataCallback(this);
        m_bHardEncFlag = m_capture.getHardEncFlag();

        m_hardEncoder = new KdVideoHardEncodeWrapper();

        return 0;
    }



    public int startEnc() {
        m_bStartEncFlag = true;
        return  0;
    }

    public int stopEnc() {
        m_bStartEncFlag = false;
        return  0;
    }

    public int setEncParam(VideoEncodeParam tEncParam) {

        // If any of these fields is zero, the call returns 1 and the current encoder stays as it
        // is.
        if (tEncParam.nWidth == 0 || tEncParam.nHeight == 0 || tEncParam.nFrameRate == 0
            || tEncParam.nBitRate == 0) {
            return 1;
        }

        // is same
        if (m_tVidEncParam == tEncParam) {
            return 0;
        }
        m_tVidEncParam = tEncParam;

        if (m_bHardEncFlag == true) {
            m_hardEncoder.setEncParam(m_tVidEncParam);
        }
        return 0;
    }

    @Override
    public void videoCaptureDataAchieve(byte[] captureData) {

        if (m_bStartEncFlag == false) {
            return;
        }

        if (m_bHardEncFlag == true) {
            m_hardEncoder.convertData(captureData);
            return;
        }
    }

    public void setEncDataCallback(VideoEncodeDataCallback encCallback) {
        // The callback, like parameters and key-frame requests, is passed on only when hardware
        // encoding is on.
        if (m_bHardEncFlag) {
            m_hardEncoder.setEncDataCallback(encCallback);
        }

    }


    public void setFastUpdate() {
        if (m_bHardEncFlag) {
            m_hardEncoder.setFastUpdate();
        }

    }
}
