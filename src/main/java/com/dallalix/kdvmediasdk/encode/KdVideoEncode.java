/*
 * Passes encoding calls through static methods to one KdVideoEncodeImp held in a static field.
 * create must run first. Until it does, every other method returns 1, except setEncDataCallback,
 * which does nothing. Unlike the decode facade, none of these methods is synchronized, and each
 * create call replaces the previous implementation.
 */
package com.dallalix.kdvmediasdk.encode;

import android.util.Log;

import com.dallalix.kdvmediasdk.utils.VideoEncodeDataCallback;
import com.dallalix.kdvmediasdk.utils.VideoEncodeParam;

public class KdVideoEncode {
    private static final String TAG = "KdVidEnc";


    private static KdVideoEncodeImp vidEncImp;

    public static int create() {
        vidEncImp = new KdVideoEncodeImp();
        vidEncImp.create();
        return 0;
    }

    public static int startEnc() {

        if (vidEncImp == null) {
            return 1;
        }
        Log.d(TAG, "start enc");
        vidEncImp.startEnc();
        return  0;
    }

    public static int stopEnc() {

        if (vidEncImp == null) {
            return 1;
        }
        vidEncImp.stopEnc();
        return  0;
    }

    public static int setEncParam(int dwVidEncType,
                                  int dwWidth,
                                  int dwHeight,
                                  int dwFrameRate,
                                  int dwBitRate) {
        // Logs the five values and packs them into a VideoEncodeParam for the object overload, so
        // the result is 1 when create has not run.
        Log.v(TAG,"enc type :" + dwVidEncType
                + ", width: " + dwWidth
                + ", nHeight: " + dwHeight
                + ", nFrameRate: " + dwFrameRate
                + ", nBitRate :" + dwBitRate);
        VideoEncodeParam encParam = new VideoEncodeParam();
        encParam.nEncType = dwVidEncType;
        encParam.nWidth = dwWidth;
        encParam.nHeight = dwHeight;
        encParam.nBitRate = dwBitRate;
        encParam.nFrameRate = dwFrameRate;
        return setEncParam(encParam);
    }

    public static int setEncParam(VideoEncodeParam encParam) {
        if (vidEncImp == null) {
            return 1;
        }
        // The implementation's return value is not passed on, so a parameter set it rejects still
        // returns 0 here.
        vidEncImp.setEncParam(encParam);
        return  0;
    }

    public static void setEncDataCallback(VideoEncodeDataCallback encDataCallback) {
        if(vidEncImp == null) {
            return;
        }
        vidEncImp.setEncDataCallback(encDataCallback);
    }

    /**
     * Asks the encoder for an immediate key frame.
     */
    public static int setFastUpdate() {

        if (vidEncImp == null) {
            return 1;
        }
        vidEncImp.setFastUpdate();
        return  0;
    }

    public static int testCallByNative(int val) {
        // Only logs val and returns 3; no encoder state is touched.
        Log.i("test", "test call by native suc,val: " + val);
        return 3;
    }
}
