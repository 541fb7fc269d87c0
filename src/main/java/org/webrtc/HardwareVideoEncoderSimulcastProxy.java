/*
 * Implements a simulcast video encoder by running one hardware encoder per stream, each stream
 * half the size of the one before it. initEncode checks that a suitable hardware codec exists on
 * the device, computes the per-layer sizes, creates the encoders and initializes each one with its
 * own size. encode scales every input frame to the size of each active layer and feeds that
 * layer's encoder. setRateAllocation sums each spatial layer's bitrates and routes the sum to an
 * encoder in reverse order. Each encoder's output passes through its own CallbackProxy to the
 * single callback given to initEncode, and the encoder list, layer bitrates and key-frame flag are
 * read and changed under codecLock.
 */
package org.webrtc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;

class HardwareVideoEncoderSimulcastProxy implements VideoEncoder {

    /**
     * Adapter given to one sub-encoder so that its output reaches the proxy's single outer
     * callback; it stores the layer index assigned in initEncode.
     */
    public class CallbackProxy implements Callback{
        public int simulcast_index;
        HardwareVideoEncoderSimulcastProxy encoderProxy;
        public CallbackProxy(HardwareVideoEncoderSimulcastProxy proxy, int inx){
            encoderProxy = proxy;
            simulcast_index = inx;
        }

        @Override
        public void onEncodedFrame(EncodedImage encodedImage, CodecSpecificInfo info){
            // The served WebRTC API's EncodedImage has no spatialIndex to tag the layer with, so
            // the image is delivered as it is.
            encoderProxy.deliverEncodedImage(encodedImage, info);
        }
    }

    private static final String TAG = "HardwareVideoEncoderSimulcastProxy";
    /**
     * Device models matched against Build.MODEL; on these H264 hardware is reported as unsupported
     * whatever the codec name.
     */
    private static final List<String> H264_HW_EXCEPTION_MODELS =
            Arrays.asList(
                    "SAMSUNG-SGH-I337", "Nexus 7", "Nexus 4");
    private final String codecName;
    private int numberOfSimulcastStreams;
    /**
     * Last summed bitrate per encoder index; 0 marks a paused layer that encode skips, and a
     * change to or from 0 forces a key frame.
     */
    private Vector<Integer> LayersBitrate;
    private final VideoCodecMimeType codecType;
    private final Integer surfaceColorFormat;
    private final Integer yuvColorFormat;
    private final Map<String, String> params;
    private final int keyFrameIntervalSec;
    private final int forcedKeyFrameMs;
    private final BitrateAdjuster bitrateAdjuster;
    private final EglBase14.Context sharedContext;

    private final ThreadUtils.ThreadChecker encodeThreadChecker;
    private final ThreadUtils.ThreadChecker outputThreadChecker;
    /**
     * Guards encoders, LayersBitrate and requestkeyframe across initEncode, release, encode and
     * setRateAllocation.
     */
    private final Object codecLock = new Object();
    /**
     * Per-encoder [width, height], filled by createEncoders and used both to initialize each
     * encoder and to scale frames for it.
     */
    private int[][] whparams;

    private Vector<HardwareVideoEncoder> encoders = new Vector<HardwareVideoEncoder>();
    private VideoEncoder.Callback callback;
    private boolean automaticResizeOn;
    private final MediaCodecWrapperFactory mediaCodecWrapperFactory;
    /**
     * When true, the next encode marks every frame type as a key frame and then clears the flag.
     */
    private boolean requestkeyframe;

    public HardwareVideoEncoderSimulcastProxy(MediaCodecWrapperFactory mediaCodecWrapperFactory, String codecName, VideoCodecMimeType codecType, Integer surfaceColorFormat, Integer yuvColorFormat, Map<String, String> params, int keyFrameIntervalSec, int forcedKeyFrameMs, BitrateAdjuster bitrateAdjuster, EglBase14.Context sharedContext) {
        this.encodeThreadChecker = new ThreadUtils.ThreadChecker();
        this.outputThreadChecker = new ThreadUtils.ThreadChecker();
        this.LayersBitrate = new Vector<Integer>();
        this.mediaCodecWrapperFactory = mediaCodecWrapperFactory;
        this.codecName = codecName;
        this.codecType = codecType;
        this.surfaceColorFormat = surfaceColorFormat;
        this.yuvColorFormat = yuvColorFormat;
        this.params = params;
        this.keyFrameIntervalSec = keyFrameIntervalSec;
        this.forcedKeyFrameMs = forcedKeyFrameMs;
        this.bitrateAdjuster = bitrateAdjuster;
        this.sharedContext = sharedContext;
        this.requestkeyframe = true;
    }

    /**
     * Exynos codecs get DynamicBitrateAdjuster for VP8 and FramerateBitrateAdjuster for other
     * types; every other codec gets BaseBitrateAdjuster.
     */
    private BitrateAdjuster createBitrateAdjuster(VideoCodecMimeType codecType, String codecName) {
        if (codecName.startsWith("OMX.Exynos.")) {
            return (BitrateAdjuster)(codecType == VideoCodecMimeType.VP8 ? new DynamicBitrateAdjuster() : new FramerateBitrateAdjuster());
        } else {
            return new BaseBitrateAdjuster();
        }
    }

    /**
     * Returns the first encoder in MediaCodecList that passes isSupportedCodec, or null; an entry
     * whose info throws IllegalArgumentException is logged and skipped.
     */
    private MediaCodecInfo findCodecForType(VideoCodecMimeType type) {
        for(int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            MediaCodecInfo info = null;

            try {
                info = MediaCodecList.getCodecInfoAt(i);
            } catch (IllegalArgumentException e) {
                Logging.e("HardwareVideoEncoderSimulcastProxy", "Cannot retrieve encoder codec info", e);
            }

            if (info != null && info.isEncoder() && this.isSupportedCodec(info, type)) {
                return info;
            }
        }

        return null;
    }

    private boolean isSupportedCodec(MediaCodecInfo info, VideoCodecMimeType type) {
        // The type must be supported, one of ENCODER_COLOR_FORMATS must be available, and the
        // vendor prefix must pass the SDK-level check for the type.
        return MediaCodecUtils.codecSupportsType(info, type) && MediaCodecUtils.selectColorFormat(MediaCodecUtils.ENCODER_COLOR_FORMATS, info.getCapabilitiesForType(type.mimeType())) != null && this.isHardwareSupportedInCurrentSdk(info, type);
    }

    private boolean isHardwareSupportedInCurrentSdk(MediaCodecInfo info, VideoCodecMimeType type) {
        switch(type) {
            case VP8:
                return this.isHardwareSupportedInCurrentSdkVp8(info);
            case VP9:
                return this.isHardwareSupportedInCurrentSdkVp9(info);
            case H264:
                return this.isHardwareSupportedInCurrentSdkH264(info);
            default:
                return false;
        }
    }

    private boolean isHardwareSupportedInCurrentSdkVp8(MediaCodecInfo info) {
        String name = info.getName();
        return name.startsWith("OMX.qcom.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || name.startsWith("OMX.Exynos.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || name.startsWith("OMX.Intel.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || name.startsWith("OMX.hisi.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    private boolean isHardwareSupportedInCurrentSdkVp9(MediaCodecInfo info) {
        String name = info.getName();
        return (name.startsWith("OMX.qcom.") || name.startsWith("OMX.Exynos.")) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N || name.startsWith("OMX.hisi.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    private boolean isHardwareSupportedInCurrentSdkH264(MediaCodecInfo info) {
        if (H264_HW_EXCEPTION_MODELS.contains(Build.MODEL)) {
            return false;
        } else {
            String name = info.getName();
            return name.startsWith("OMX.qcom.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || name.startsWith("OMX.Exynos.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || name.startsWith("OMX.hisi.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || name.startsWith("OMX.rk.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || name.startsWith("OMX.Intel.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || name.startsWith("OMX.MTK.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT || name.startsWith("OMX.amlogic.") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        }
    }

    /**
     * Rounds the width down to a multiple of 64 for the one listed color format and to a multiple
     * of 16 otherwise, then raises it to at least 128; for example, 1000 becomes 960 or 992, and
     * 100 becomes 128.
     */
    private static int alignedWidth(int width, int colorFormat)
    {
        int wret = 0;
        int aligned = 128;
        if (colorFormat == 2141391876) {
            wret = width & -64;
            if (wret < aligned)
                wret = aligned;
        }
        else {
            wret = width & -16;
            if (wret < aligned)
                wret = aligned;
        }

        return wret;
    }

    /**
     * Clears the lowest bit so the height is even; 721 becomes 720.
     */
    private static int alignedHeight(int height)
    {
        return  height & -2;
    }

    /**
     * Layer inx gets the input size divided by 2^inx; for 1280x720 with four streams and a color
     * format that uses 16-alignment, this gives 1280x720, 640x360, 320x180, and then 160x90
     * clamped up to 304x176.
     */
    private boolean createEncoders(int width, int height, int numberOfSimulcastStreams) {
        MediaCodecInfo codecInfo = findCodecForType(codecType);
        if (codecInfo == null) {
            Logging.e(TAG, "Cannot findCodecForType");
            return false;
        }

        if (width < 8 || height < 8) {
            Logging.e(TAG, String.format("size: %dx%d is too small to encode.", width, height));
            return false;
        }

        Logging.d(TAG, String.format("a codec init: %dx%d simulcast:%d", width, height, numberOfSimulcastStreams));
        whparams = new int[numberOfSimulcastStreams][2];
        int inx;
        int ratio = 1;
        for(inx = 0; inx < numberOfSimulcastStreams; inx++) {
            int w = alignedWidth(width / ratio, yuvColorFormat);
            int h = alignedHeight(height / ratio);

            // The minimums follow orientation: portrait layers are held to at least 176x304,
            // landscape or square ones to at least 304x176.
            if(w < h) {
                if(w < 176)
                    w = 176;
                if(h < 304)
                    h = 304;
            }
            else {
                if(w < 304)
                    w = 304;
                if(h < 176)
                    h = 176;
            }

            this.whparams[inx][0] = w;
            this.whparams[inx][1] = h;
            ratio *= 2;
            Logging.d(TAG, String.format("codec init: %dx%d", this.whparams[inx][0], this.whparams[inx][1]));

            // Each encoder gets its own factory and bitrate adjuster; only encoder 0 receives the
            // shared EGL context, and the rest get null.
            MediaCodecWrapperFactory encodeFactory = new MediaCodecWrapperFactoryImpl();
            BitrateAdjuster adjuster = createBitrateAdjuster(codecType, codecName);
            HardwareVideoEncoder encoder = new HardwareVideoEncoder(encodeFactory, codecName, codecType, surfaceColorFormat, yuvColorFormat,
                    params, keyFrameIntervalSec, forcedKeyFrameMs, adjuster, inx == 0 ? sharedContext : null);
            encoders.add( encoder);
        }

        return true;
    }

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback encodeCallback)
    {
        // Releasing first makes createEncoders start from an empty list, since it only appends.
        release();

        synchronized(this.codecLock) {
            try {
                if (!createEncoders(settings.width, settings.height, settings.numberOfSimulcastStreams)) {
                    return VideoCodecStatus.FALLBACK_SOFTWARE;
                }

                this.callback = encodeCallback;

                this.automaticResizeOn = settings.automaticResizeOn;

                // The smaller of the encoder count and the requested stream count; both are equal
                // after a successful createEncoders.
                int number = (encoders.size() > settings.numberOfSimulcastStreams) ? (settings.numberOfSimulcastStreams) : encoders.size();
                //Count reversed simulcast
                LayersBitrate.clear();
                for (int inx = 0; inx < number; inx++ ) {

                    VideoEncoder.Settings wrappSettings = new VideoEncoder.Settings(settings.numberOfCores, this.whparams[inx][0], this.whparams[inx][1],
                            settings.startBitrate ,settings.maxFramerate, settings.numberOfSimulcastStreams, settings.automaticResizeOn);
                    // The callback index runs backwards, so with three encoders the full-size
                    // encoder 0 gets index 2 and the smallest gets 0.
                    VideoCodecStatus ret = encoders.get(inx).initEncode(wrappSettings, new CallbackProxy(this, number - inx - 1));
                    if (ret != VideoCodecStatus.OK) {
                        Logging.e(TAG, "codec initEncode failed :" + ret);
                        // The failing status is returned immediately, and encoders initialized
                        // before it stay in the list until the next release.
                        return ret;
                    }
                    // Every layer starts at the full startBitrate, so all layers are encoded until
                    // setRateAllocation changes them.
                    LayersBitrate.add(settings.startBitrate);
                }
                // Forces the first frame after initialization to be a key frame on every layer.
                requestkeyframe = true;
                this.numberOfSimulcastStreams = encoders.size();
                return VideoCodecStatus.OK;
            } catch (Exception exx) {
                return VideoCodecStatus.ERROR;
            }

        }
    }

    @Override
    public VideoCodecStatus release() {
        synchronized(codecLock) {
            for(int i =0; i <encoders.size(); i++)
                encoders.get(i).release();
            encoders.clear();
            LayersBitrate.clear();
            return VideoCodecStatus.OK;
        }
    }

    @Override
    public VideoCodecStatus encode( VideoFrame videoFrame, EncodeInfo encodeInfo)
    {
        synchronized (codecLock) {
            if (encoders.size() == 0)
                return VideoCodecStatus.UNINITIALIZED;
            if (requestkeyframe == true) {
                // Writes into the caller's frameTypes array, and the same array is then passed to
                // every sub-encoder.
                for (int inx = 0; inx < encodeInfo.frameTypes.length; inx++) {
                    encodeInfo.frameTypes[inx] = EncodedImage.FrameType.VideoFrameKey;
                }
                requestkeyframe = false;
            }

            for (int inx = 0; inx < encoders.size(); inx++) {
                // A layer whose last allocation was 0 gets no frame at all.
                if (LayersBitrate.get(inx) == 0)
                    continue;

                VideoFrame.Buffer original = videoFrame.getBuffer();
                // The whole frame is cropped at full size and scaled to this layer's whparams
                // size.
                VideoFrame.Buffer buffer = videoFrame.getBuffer().cropAndScale(0, 0, original.getWidth(), original.getHeight(),
                        this.whparams[inx][0], this.whparams[inx][1]);

                VideoFrame simulcastVideoFrame = new VideoFrame(buffer, videoFrame.getRotation(),videoFrame.getTimestampNs());
                /*inx mapping to spartialIndex goes in opposite direction .. - last layer has first index*/
                encoders.get(inx).encode(simulcastVideoFrame, encodeInfo);
                // Releasing the wrapper frame after encode releases the scaled buffer made for
                // this layer.
                simulcastVideoFrame.release();
            }

            return VideoCodecStatus.OK;
        }
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation bitrateAllocation, int i) {
        synchronized (codecLock) {
            int layer_inx = 0;
            // Each spatial layer's temporal-layer bitrates are summed into a one-entry allocation.
            for(int[] layerBitrate : bitrateAllocation.bitratesBbs) {
                int layer_sum = 0;
                for(int itrs : layerBitrate)
                {
                    layer_sum += itrs;
                }

                BitrateAllocation allocation = new BitrateAllocation(new int[1][1]);
                allocation.bitratesBbs[0][0] = layer_sum;

                if(layer_inx < encoders.size()) {
                    // Allocation layer 0 maps to the last and smallest encoder; with three
                    // encoders and sums 150, 300 and 0, encoders 2, 1 and 0 get 150, 300 and 0.
                    int codec_idx = encoders.size() - layer_inx - 1; //reverse simulcast
                    Logging.d(TAG, "codec  simulcastid :" + codec_idx + " bitrate " + layer_sum);
                    if(codec_idx < LayersBitrate.size()) {
                        // A layer switching between zero and non-zero requests a key frame on the
                        // next encode, which then applies to all layers.
                        if((LayersBitrate.get(codec_idx) == 0 && layer_sum != 0) || (LayersBitrate.get(codec_idx) != 0 && layer_sum == 0))
                        {
                            requestkeyframe = true;
                        }
                        LayersBitrate.set(codec_idx, layer_sum);
                    }

                    // A zero sum is recorded but not forwarded, so that encoder keeps its previous
                    // rate while encode skips it.
                    if(layer_sum != 0)
                        encoders.get(codec_idx).setRateAllocation(allocation, i);
                }

                layer_inx++;
            }
        }
        // Returns OK even when there are no encoders or when the allocation has more layers than
        // encoders.
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoEncoder.ScalingSettings getScalingSettings()
    {
        // With automatic resizing on, VP8 and H264 return fixed QP thresholds; every other codec
        // type, and resizing off, return OFF.
        if (this.automaticResizeOn) {
            if (this.codecType == VideoCodecMimeType.VP8)
                return new ScalingSettings(29, 95);
            else  if (this.codecType == VideoCodecMimeType.H264)
                return new ScalingSettings(24, 45);
        }

        return VideoEncoder.ScalingSettings.OFF;
    }


    /**
     * Forwards to the callback set by the latest initEncode; release does not clear that callback.
     */
    public void deliverEncodedImage(EncodedImage image, CodecSpecificInfo info) {
        this.callback.onEncodedFrame(image, info);
    }

    @Override
    public String getImplementationName() {
        return "HWEncoderSimulcastProxy";
    }
}
