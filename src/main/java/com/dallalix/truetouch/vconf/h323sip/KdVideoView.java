/*
 * A SurfaceView that lends its own holder to a KdVideo under a stream type. setKdVideo and
 * setStream may come in either order. The holder is bound once both a KdVideo and a stream type
 * other than NONE or INVALID are set.
 */
package com.dallalix.truetouch.vconf.h323sip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.dallalix.vconf.sdk.log.KLog;

public class KdVideoView extends SurfaceView
{
    private KdVideo mKdVideo;

    private int mStreamType = KdVideo.STREAM_NONE;

    public KdVideoView(Context context)
    {
        this(context, null);
    }

    public KdVideoView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public KdVideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Unbinds this view's surface from the old KdVideo with STREAM_INVALID before switching.
     * Passing null just detaches.
     */
    public void setKdVideo(KdVideo kdVideo)
    {
        KLog.p("KdVideo: %s, StreamType: %s, New KdVideo: %s.", mKdVideo, mStreamType, kdVideo);

        if (mKdVideo == kdVideo)
        {
            return;
        }

        if (mKdVideo != null)
        {
            mKdVideo.setSurfaceHolder(getHolder(), KdVideo.STREAM_INVALID);
        }
        mKdVideo = kdVideo;
        if (kdVideo != null && mStreamType != KdVideo.STREAM_NONE && mStreamType != KdVideo.STREAM_INVALID)
        {
            kdVideo.setSurfaceHolder(getHolder(), mStreamType);
        }
    }

    /**
     * Repeating the current type does nothing. STREAM_INVALID unbinds the surface, and STREAM_NONE
     * reaches KdVideo's empty default case.
     */
    public void setStream(@KdVideo.StreamType int streamType)
    {
        KLog.p("KdVideo: %s, StreamType: %s, New StreamType: %s.", mKdVideo, mStreamType, streamType);

        if (mStreamType == streamType)
        {
            return;
        }
        mStreamType = streamType;
        if (mKdVideo != null)
        {
            mKdVideo.setSurfaceHolder(getHolder(), streamType);
        }
    }
}
