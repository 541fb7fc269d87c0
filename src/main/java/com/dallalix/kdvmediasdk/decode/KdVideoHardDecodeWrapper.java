/*
 * Decodes H.264 ("video/avc") frames with an Android MediaCodec and renders them straight to a
 * SurfaceHolder's surface. configureDecoder creates the codec and registers this object as the
 * holder's callback. surfaceCreated then configures and starts the codec with a 1920x1080, 30 fps
 * format and sets m_bCreate; it is reached from the surface callback, from configureDecoder or
 * from startDec. setData passes a frame on only while the codec is running, after a key frame has
 * arrived since the last reset, and after startDec. stopDec and surfaceDestroyed stop the codec
 * and re-arm the key-frame wait, so decoding resumes at the next key frame.
 */
package com.dallalix.kdvmediasdk.decode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.SurfaceHolder;

import com.dallalix.kdvmediasdk.play.KdVideoPlay;
import com.dallalix.kdvmediasdk.utils.VideoEncFrame;

import java.io.IOException;
import java.nio.ByteBuffer;

public class KdVideoHardDecodeWrapper implements SurfaceHolder.Callback {

    private final String TAG = "KdVidHwDecWrap";
    private final String DEC_TYPE = "video/avc";
    /**
     * The decoder format always uses this size; nothing in this class changes it.
     */
    private int m_nWidth = 1920;
    private int m_nHeight = 1080;
    private MediaCodec m_cMediaCodec;
    private MediaFormat m_cMediaFormat;
    private KdVideoPlay m_cPlay;
    private int m_nOnFrameCount;
    /**
     * Presentation-time step per queued frame, in microseconds: frame n is queued at n * 30, so
     * frame 10 gets 300.
     */
    private static final int TIME_INTERNAL = 30; //时间基数【越大，帧率越小】
    private SurfaceHolder m_cDisplayHolder;
    /**
     * True only from a successful configure and start in surfaceCreated until the next stop or
     * codec replacement; setData drops frames while it is false.
     */
    private boolean m_bCreate = false;
    /**
     * Re-armed each time the codec is stopped or replaced, so the first frame the decoder gets
     * after a restart is a key frame.
     */
    private boolean m_bWaitKeyframe = true;
    private boolean m_bStartDec = false;

    public void create() {
    }

    public void destroy() {
        Log.i(TAG, "Enter destroy func");

        if (m_cMediaCodec == null) {
            return;
        }

        m_cMediaCodec.stop();
        m_cMediaCodec.release();
        m_cMediaCodec = null;
        Log.i(TAG, "Enter destroy func suc, mediacodec is null");
    }

    public void setParam(int dwParamType, int dwParamInfo, int dwReserved) {

    }

    public synchronized void startDec() {
        // When a codec exists and the surface is already valid but not yet configured (for example
        // after stopDec), starting configures it here instead of waiting for a surface callback
        // that will not come again.
        if (m_bCreate == false && m_cMediaCodec != null && m_cDisplayHolder != null
                && m_cDisplayHolder.getSurface() != null && m_cDisplayHolder.getSurface().isValid()) {
            surfaceCreated(m_cDisplayHolder);
        }
        m_bStartDec = true;
    }

    public synchronized void stopDec() {

        m_bStartDec = false;
        if (m_cMediaCodec != null) {
            // MediaCodec.stop returns the codec to the uninitialized state, so clearing m_bCreate
            // makes setData drop frames until surfaceCreated configures it again.
            m_bCreate = false;
            m_bWaitKeyframe = true;
            try {
                m_cMediaCodec.stop();
            }
            catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    public synchronized void setData(VideoEncFrame frameData) {

        if (m_cDisplayHolder == null || m_cDisplayHolder.getSurface() == null) {
            Log.e(TAG, "Display is null");
            return;
        }

        if (m_bCreate == false) {
            Log.e(TAG, "Surface callback is not create");
            return;
        }

        // The checks run in this order: display, configured, key frame, started. The first key
        // frame clears the wait even while decoding is not started, and that frame is then dropped
        // by the next check.
        if (m_bWaitKeyframe) {
            if (frameData.bKeyframeFlag == false) {
                Log.i(TAG, "Java hard decoder wait for a key frame");
                return;
            }
            m_bWaitKeyframe = false;
        }

        if(m_bStartDec == false) {
            Log.i(TAG, "Java video decoder close");
            return;
        }
        onFrame(frameData.sBitStreamData, 0, frameData.nDataLength);
        
    }

    /**
     * Queues one frame and then drains whatever decoded output is ready. It waits up to 100 µs for
     * a free input buffer; if none is free, the frame is logged and lost. The codec must be
     * configured and running, which setData ensures through m_bCreate.
     */
    private void onFrame(byte[] frame, int offset, int length) {

        ByteBuffer[] inputBuffers = m_cMediaCodec.getInputBuffers();
        int dwInputBufferIndex = m_cMediaCodec.dequeueInputBuffer(100);
        if (dwInputBufferIndex >= 0) {
            ByteBuffer cInputBuffer = inputBuffers[dwInputBufferIndex];
            cInputBuffer.clear();
            cInputBuffer.put(frame, offset, length);
            //输入时间戳需要注意：不正确的时间戳导致后续只输入不输出，关于时间的单位为微妙
            m_cMediaCodec.queueInputBuffer(dwInputBufferIndex, 0, length, m_nOnFrameCount * TIME_INTERNAL, 0);
            // This counter is never reset, so timestamps keep rising across stop and start and
            // across codec replacement.
            m_nOnFrameCount++;

            MediaCodec.BufferInfo cBufferInfo = new MediaCodec.BufferInfo();
            // Only the first output wait allows 100 µs. Any negative result, such as try-again or
            // format-changed, ends the drain loop.
            int dwOutputBufferIndex = m_cMediaCodec.dequeueOutputBuffer(cBufferInfo, 100);

            while (dwOutputBufferIndex >= 0) { //每次取出后需要将其释放，否则buffer将耗尽，返回INFO_TRY_AGAIN_LATER
                // Passing true renders the buffer to the configured surface as it is released.
                m_cMediaCodec.releaseOutputBuffer(dwOutputBufferIndex, true);
                dwOutputBufferIndex = m_cMediaCodec.dequeueOutputBuffer(cBufferInfo, 0);
            }
        }
        else {
            Log.e(TAG,"dwInputBufferIndex : " + dwInputBufferIndex);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "Enter dec surfaceCreated, surface addr : " + m_cDisplayHolder);
        if (m_cDisplayHolder.getSurface() == null) {
            Log.e(TAG,"play surface is null");
            return;
        }
        Log.i(TAG, "before dec configure");
        try {
            m_cMediaFormat = MediaFormat.createVideoFormat("video/avc", m_nWidth, m_nHeight);
            m_cMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // reset returns the codec to the uninitialized state from any state, so configure
            // works whether the codec is new, stopped or left failed by an earlier attempt.
            m_cMediaCodec.reset();
            m_cMediaCodec.configure(m_cMediaFormat, m_cDisplayHolder.getSurface(), null, 0);

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e(TAG, "illegal arg" + e);
            m_bCreate = false;
            return;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(TAG, "codec failed configuration. " + e);
            m_bCreate = false;
            return;
        }
        Log.i(TAG,"dec configure suc");

        m_cMediaCodec.start();
        // m_bCreate is set only after start; if configure throws, it stays false and incoming
        // frames are dropped.
        m_bCreate = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int i, int i1, int i2) {
        // A size change does not reconfigure the decoder, so the format stays at 1920x1080.
        Log.i(TAG, "Enter dec surfaceChanged, i:" + i + ", i1: " + i1 + ", i2:" + i2);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "Enter dec surfaceDestroyed");
        // stopDec clears the started flag and stops the codec before the surface goes away, so
        // nothing renders to a dead surface.
        stopDec();
        m_bCreate = false;
        m_bWaitKeyframe = true;
        if (m_cMediaCodec == null) {
            return;
        }

        m_cMediaCodec.stop();

    }

    /**
     * Releases any existing codec, creates a new one, and then moves the callback registration
     * from the old holder to the new one. If holder is null, the codec is still created but
     * nothing is configured. addCallback does not report a surface that already exists, so a valid
     * surface is configured here directly.
     */
    public synchronized void configureDecoder(SurfaceHolder holder) {
        Log.i(TAG,"Enter configureDecoder");

        try {
            if (m_cMediaCodec != null) {
                m_bCreate = false;
                m_bWaitKeyframe = true;
                m_cMediaCodec.release();
                m_cMediaCodec = null;
            }
            m_cMediaCodec = MediaCodec.createDecoderByType(DEC_TYPE);
            m_cMediaFormat = MediaFormat.createVideoFormat(DEC_TYPE, m_nWidth, m_nHeight);
            m_cMediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (holder == null) {
            Log.e(TAG, "user set surface is null");
            return;
        }


        if (m_cDisplayHolder != null) {
            // Unregistering from the previous holder keeps that surface's callbacks from stopping
            // or reconfiguring the new codec.
            m_cDisplayHolder.removeCallback(this);
        }
        m_cDisplayHolder = holder;
        m_cDisplayHolder.addCallback(this);
        if (m_cDisplayHolder.getSurface() != null && m_cDisplayHolder.getSurface().isValid()) {
            surfaceCreated(m_cDisplayHolder);
        }
    }
}
