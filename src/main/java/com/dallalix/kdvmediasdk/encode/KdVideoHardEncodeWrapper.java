/*
 * Encodes raw frames to H.264 with an Android MediaCodec encoder. Each encoded buffer goes both to
 * a native method and to an optional Java callback. setEncParam must run first: it logs the
 * device's H.264 encoders, then creates, configures and starts the codec at the requested size.
 * convertData then queues one captured frame and drains every output buffer that is ready,
 * numbering each with a running frame counter. setFastUpdate asks the running codec for a sync
 * frame.
 */
package com.dallalix.kdvmediasdk.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import com.dallalix.kdvmediasdk.utils.VideoEncFrame;
import com.dallalix.kdvmediasdk.utils.VideoEncodeDataCallback;
import com.dallalix.kdvmediasdk.utils.VideoEncodeParam;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class KdVideoHardEncodeWrapper {
    private final String TAG = "KdVidHwEncWrap";
    private final String ENC_TYPE = "video/avc";
    private int m_nFrameCount;
    private MediaCodec m_cMediaCodec;
    private int m_nEncWidth;
    private int m_nEncHeight;
    private byte[] m_sOutData;

    private VideoEncodeDataCallback m_VidEncDataCb;

    public int create(){
        return 0;
    }

    public int setEncParam(VideoEncodeParam encParam){

        // This scan only logs things; for each H.264 encoder it logs the largest supported width
        // and height and the color formats, and it changes no state.
        int count = MediaCodecList.getCodecCount();
        //for 循环遍历所有的编解码器
        for (int i = 0; i < count; ++i) {
            //根据index获取编解码器信息
            MediaCodecInfo encoderInfo = MediaCodecList.getCodecInfoAt(i);
            //只挑选编码器
            if (encoderInfo.isEncoder()) {
                //获取编码器注册的type
                String[] types = encoderInfo.getSupportedTypes();
                for (int j = 0; j < types.length; ++j) {
                    //注册的类型为h264
                    if (types[j].equalsIgnoreCase(ENC_TYPE)) {
                        MediaCodecInfo.CodecCapabilities capabilities = encoderInfo.getCapabilitiesForType(ENC_TYPE);
                        MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                        Range<Integer> widthRange = videoCapabilities.getSupportedWidths();
                        Range<Integer> heightRange = videoCapabilities.getSupportedHeights();

                        Size videoSize = new Size(widthRange.getUpper(), heightRange.getUpper());
                        Log.i(TAG, "Avc encoder = " + encoderInfo.getName() +
                                "\"，supported size = " + videoSize + "，color format = "
                                + Arrays.toString(capabilities.colorFormats));
                    }
                }
            }
        }

        // Only width and height come from encParam. The bit rate is 2*1024*1024 = 2,097,152 bits
        // per second. KEY_I_FRAME_INTERVAL is in seconds, so at 30 fps a periodic key frame comes
        // every 100 s (3000 frames), and setFastUpdate is the way to get one sooner.
        m_nEncWidth = encParam.nWidth;
        m_nEncHeight = encParam.nHeight;

       MediaFormat mediaFormat = MediaFormat.createVideoFormat(ENC_TYPE, m_nEncWidth, m_nEncHeight);
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, 2*1024*1024);
        // Each input frame must be semi-planar YUV 4:2:0 at the encode size, which is
        // width*height*3/2 bytes; for example, 1280x720 gives 1,382,400 bytes.
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 100);

        // Any existing codec is stopped and released first, so a parameter change restarts the
        // encoder; m_nFrameCount keeps counting.
        if (m_cMediaCodec != null) {
            m_cMediaCodec.stop();
            m_cMediaCodec.release();
            m_cMediaCodec = null;
        }
        try {
            m_cMediaCodec = MediaCodec.createEncoderByType(ENC_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure m_cMediaCodec stays null, and convertData then logs and returns 1.
            return 1;
        }
        // With no surface and the encode flag set, the encoder takes byte-buffer input and
        // produces compressed output.
        m_cMediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        m_cMediaCodec.start();
        return 0;
    }

    /**
     * Returns 1 only when there is no codec; it returns 0 both on success and after an exception
     * has been caught and logged.
     */
    public int convertData(byte[] captureData) {

        long testBegin = 0;
        long testUse = 0;
        MediaCodec.BufferInfo cBufferInfo = null;


        if (m_cMediaCodec == null) {
            Log.e(TAG, "m_cMediaCodec is null");
            return 1;
        }


        ByteBuffer[] inputBuffers = m_cMediaCodec.getInputBuffers();
        ByteBuffer[] outputBuffers = m_cMediaCodec.getOutputBuffers();

        testBegin = System.currentTimeMillis();
        try {
            // With a zero timeout, a frame is dropped at once if no input buffer is free, and no
            // output is drained in that call.
            int dwInputBufferIndex = m_cMediaCodec.dequeueInputBuffer(0);
            if (dwInputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[dwInputBufferIndex];
                inputBuffer.clear();
                // If captureData is larger than the buffer's capacity, put throws
                // BufferOverflowException; the catch below logs it and the frame is skipped.
                inputBuffer.put(captureData);
                // The length is the buffer position after put, which equals captureData.length.
                // The timestamp is System.nanoTime()/1000, so it is in microseconds on a monotonic
                // clock.
                m_cMediaCodec.queueInputBuffer(dwInputBufferIndex, 0, inputBuffer.position(), System.nanoTime() / 1000, 0);
                cBufferInfo = new MediaCodec.BufferInfo();

                int dwOutputBufferIndex = m_cMediaCodec.dequeueOutputBuffer(cBufferInfo, 0);
                // Drains only output that is already available; any negative index, such as
                // try-again or buffers-changed, ends the loop.
                while (dwOutputBufferIndex >= 0) {
                    // A buffer counts as a key frame only when its flags value is exactly
                    // BUFFER_FLAG_KEY_FRAME.
                    boolean bKeyframeFlag = cBufferInfo.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME;
                    if (bKeyframeFlag == true) {
                        Log.i(TAG,"MediaCodec enc a key frame, id: " + m_nFrameCount);
                    }

                    ByteBuffer cOutputBuffer = outputBuffers[dwOutputBufferIndex];
                    m_sOutData = new byte[cBufferInfo.size];
                    cOutputBuffer.get(m_sOutData);

                    // The counter goes up before the frame is handed out, so the first encoded
                    // buffer gets id 1.
                    m_nFrameCount++;
                    setEncData(m_sOutData, m_sOutData.length, bKeyframeFlag);

                    synchronized (this) {
                        // The callback gets its own copy of the bytes, so it can keep encData
                        // after the output buffer is released.
                        VideoEncFrame encData = new VideoEncFrame();

                        encData.sBitStreamData = new byte[m_sOutData.length];
                        encData.nDataLength = m_sOutData.length;
                        encData.nFrameId = m_nFrameCount;
                        encData.bKeyframeFlag = bKeyframeFlag;
                        System.arraycopy(m_sOutData, 0, encData.sBitStreamData, 0, encData.nDataLength);

                        if (m_VidEncDataCb != null) {
                            m_VidEncDataCb.encDataAchieve(encData);
                        }
                    }

                    // Releasing returns the buffer to the codec; without it the encoder would run
                    // out of output buffers. false means nothing is rendered.
                    m_cMediaCodec.releaseOutputBuffer(dwOutputBufferIndex, false);
                    dwOutputBufferIndex = m_cMediaCodec.dequeueOutputBuffer(cBufferInfo, 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        testUse = System.currentTimeMillis();
        return 0;
    }

    /**
     * Declared native, so it runs outside Java; it gets every encoded buffer before the Java
     * callback does.
     */
    private native int setEncData(byte sBitStreamData[], int nDataLength, boolean bKeyframeFlag);


    public void setFastUpdate() {
        Log.i(TAG,"ask for a key frame");
        // Before setEncParam creates the codec, the request is logged and ignored.
        if (m_cMediaCodec == null) {
            return;
        }

        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        m_cMediaCodec.setParameters(params);
    }

    public void setEncDataCallback(VideoEncodeDataCallback encCallback) {
        // Passing null stops delivery to Java, while the native method keeps receiving every
        // buffer.
        m_VidEncDataCb = encCallback;
    }
}
