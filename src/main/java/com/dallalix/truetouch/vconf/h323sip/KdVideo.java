/*
 * Binds Android surfaces to the static capture and decode calls of the media SDK. The constructor
 * creates both engines, setSurfaceHolder routes a surface by stream type, and release tears both
 * engines down. Capture starts as soon as a new local surface is bound. Decoding is configured
 * with the play surface, then started and stopped by that surface's changed and destroyed
 * callbacks. Each created flag gates binding, and each held holder marks the surface in use, so
 * the stop methods act only when a holder is set.
 */
package com.dallalix.truetouch.vconf.h323sip;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.dallalix.kdvmediasdk.capture.KdVideoCapture;
import com.dallalix.kdvmediasdk.decode.KdVideoDecode;
import com.dallalix.kdvmediasdk.utils.VideoCaptureParam;
import com.dallalix.vconf.sdk.log.KLog;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class KdVideo
{
    public static final String TAG = "KdVideoTest";

    /**
     * Stream roles passed to setSurfaceHolder: STREAM_INVALID means unbind this surface from
     * whatever role it holds, STREAM_ASS is accepted but does nothing, and STREAM_NONE falls to
     * the empty default.
     */
    public static final int STREAM_NONE  = 0;
    public static final int STREAM_LOCAL = 1;
    public static final int STREAM_MAIN  = 2;
    public static final int STREAM_ASS   = 3;
    public static final int STREAM_INVALID = 4;

    /**
     * Has source retention only, so it marks parameters for tooling and does not restrict values
     * at runtime.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface StreamType
    {
    }

    /**
     * Only logs; capture is started and stopped by setSurfaceHolder and stopCapture, not by
     * surface lifecycle.
     */
    private final SurfaceHolder.Callback mCaptureSurfaceHolderCallback =  new SurfaceHolder.Callback()
    {
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            KLog.tp(TAG, 2, "Capture surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            KLog.tp(TAG, 2, "Capture surfaceChanged");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            KLog.tp(TAG, 2, "Capture surfaceDestroyed");
        }
    };

    /**
     * Decoding follows the play surface: it starts whenever the surface reports a size change and
     * stops when the surface is destroyed.
     */
    private final SurfaceHolder.Callback mPlaySurfaceHolderCallback =  new SurfaceHolder.Callback()
    {
        @Override
        public void surfaceCreated(SurfaceHolder holder)
        {
            KLog.tp(TAG, 2, "Play surfaceCreated");
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            KLog.tp(TAG, 2, "Play surfaceChanged");
            KdVideoDecode.startDec();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder)
        {
            KLog.tp(TAG, 2, "Play surfaceDestroyed");
            KdVideoDecode.stopDec();
        }
    };

    /**
     * Null when no surface is bound to that role; stopCapture and stopPlay do nothing while null.
     */
    private SurfaceHolder mCaptureSurfaceHolder;
    private SurfaceHolder mPlaySurfaceHolder;

    private boolean mCaptureCreated;
    private boolean mPlayCreated;

    /**
     * Milliseconds of the last accepted switch; it starts at 0, so the first switch is never
     * throttled.
     */
    private long mPreSwitchCameraTime;

    public KdVideo()
    {
        KdVideoCapture.create();
        mCaptureCreated = true;

        KdVideoDecode.createDecoder();
        mPlayCreated = true;

        KLog.tp(TAG, 2, "KdVideoCapture.create() & mKdVideoPlay.create()");
    }

    /**
     * For STREAM_LOCAL and STREAM_MAIN, localView must be non-null because addCallback is called
     * on it. Passing the holder that is already bound is a no-op.
     */
    void setSurfaceHolder(SurfaceHolder localView, @StreamType int streamType)
    {
        switch (streamType)
        {
            case STREAM_LOCAL :
            {
                if (!mCaptureCreated)
                {
                    KLog.tp(TAG, 4, "KdVideoCapture is not created!");
                    return;
                }

                if (localView != mCaptureSurfaceHolder)
                {
                    // Removes the callback from the old surface, stops capture and clears the
                    // holder before the new surface takes over.
                    stopCapture();
                    if (mCaptureSurfaceHolder != null)
                    {
                        mCaptureSurfaceHolder.removeCallback(mCaptureSurfaceHolderCallback);
                    }

                    mCaptureSurfaceHolder = localView;
                    localView.addCallback(mCaptureSurfaceHolderCallback);
                    // Capture starts right away with the fixed parameters from createCaptureParam.
                    KdVideoCapture.startCap(createCaptureParam(localView));
                    KLog.tp(TAG, 2, "KdVideoCapture.startCap(%s)", localView);
                }
                break;
            }
            case STREAM_MAIN :
            {
                if (!mPlayCreated)
                {
                    KLog.tp(TAG, 4, "mKdVideoPlay is not created!");
                    return;
                }

                if (localView != mPlaySurfaceHolder)
                {
                    if (mPlaySurfaceHolder != null)
                    {
                        mPlaySurfaceHolder.removeCallback(mPlaySurfaceHolderCallback);
                    }
                    mPlaySurfaceHolder = localView;
                    mPlaySurfaceHolder.addCallback(mPlaySurfaceHolderCallback);
                    // Only hands the surface to the decoder; decoding itself begins from the play
                    // callback's surfaceChanged.
                    KdVideoDecode.configureDecoder(mPlaySurfaceHolder);
                    KLog.tp(TAG, 2, "KdVideoDecode.configureDecoder(%s)", localView);
                }
                break;
            }
            case STREAM_ASS :
            {
                break;
            }

            // Capture is checked first; a holder that matches neither role is ignored.
            case STREAM_INVALID :
            {
                if (localView == mCaptureSurfaceHolder)
                {
                    stopCapture();
                }
                else if (localView == mPlaySurfaceHolder)
                {
                    stopPlay();
                }
                break;
            }

            default:
        }
    }

    public void release()
    {
        releaseCapture();
        releasePlay();
    }

    /**
     * Clearing the flag first makes a second call only log and return. Afterwards setSurfaceHolder
     * refuses local binding, and nothing in this class creates the engine again.
     */
    public synchronized void releaseCapture()
    {
        if (!mCaptureCreated)
        {
            KLog.tp(TAG, 4, "KdVideoCapture does not exist!");
            return;
        }
        mCaptureCreated = false;
        stopCapture();
        KdVideoCapture.destroy();
        KLog.tp(TAG, 2, "KdVideoCapture.destroy()");
    }

    /**
     * Mirrors releaseCapture: after this, STREAM_MAIN binding is refused.
     */
    public synchronized void releasePlay()
    {
        if (!mPlayCreated)
        {
            KLog.tp(TAG, 4, "mKdVideoPlay does not exist!");
            return;
        }
        mPlayCreated = false;
        stopPlay();
        KdVideoDecode.destroy();
        KLog.tp(TAG, 2, "mKdVideoPlay.destroy()");
    }

    private void stopCapture()
    {
        if (mCaptureSurfaceHolder != null)
        {
            mCaptureSurfaceHolder.removeCallback(mCaptureSurfaceHolderCallback);
            mCaptureSurfaceHolder = null;
            KdVideoCapture.stopCap();
            KLog.tp(TAG, 2, "KdVideoCapture.stopCap()");
        }
    }

    /**
     * Stops decoding before detaching the surface, then configures the decoder with null so it
     * holds no surface.
     */
    private void stopPlay()
    {
        if (mPlaySurfaceHolder != null)
        {
            KdVideoDecode.stopDec();
            mPlaySurfaceHolder.removeCallback(mPlaySurfaceHolderCallback);
            mPlaySurfaceHolder = null;
            KdVideoDecode.configureDecoder(null);
            KLog.tp(TAG, 2, "KdVideoDecode.configureDecoder(null)");
        }
    }

    /**
     * Always 1280x720 at up to 30 fps with the hardware-encode flag set; only the surface varies.
     */
    private VideoCaptureParam createCaptureParam(SurfaceHolder localHolder)
    {
        VideoCaptureParam captureParam = new VideoCaptureParam();
        captureParam.cSurfaceHolder = localHolder;
        captureParam.nWidth = 1280;
        captureParam.nHeight = 720;
        captureParam.nMaxFPS = 30;
        captureParam.bHardEncFlag = true;

        return captureParam;
    }

    /**
     * Returns false within 2000 ms of the last accepted switch or with fewer than two cameras.
     * Example: accepted at 10000 ms, then a call at 11500 gives 1500 < 2000 and is rejected, while
     * a call at 12000 gives 2000 and proceeds. Rejected calls leave the timestamp unchanged.
     */
    public boolean switchCamera()
    {
        if (System.currentTimeMillis() - mPreSwitchCameraTime < 2000)
        {
            return false;
        }
        if (KdVideoCapture.getCameraCount() < 2)
        {
            return false;
        }
        mPreSwitchCameraTime = System.currentTimeMillis();
        KdVideoCapture.switchCamera();
        return true;
    }

    public int cameraCount()
    {
        return KdVideoCapture.getCameraCount();
    }

    /**
     * True only when the capture SDK's camera id equals the CAMERA_FACING_FRONT constant.
     */
    public boolean isFrontCamera()
    {
        return KdVideoCapture.getCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
