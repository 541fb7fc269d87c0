/*
 * Stand-in for ijkplayer's IjkMediaPlayer (native FFmpeg player, not served by any registry).
 * It decodes nothing: prepareAsync() opens the source (http(s) with the given headers, or a file),
 * reads an HLS playlist to learn the length (#EXTINF seconds; a playlist without #EXT-X-ENDLIST is
 * live, length 0), and then plays a clock on the main looper: position, pause, seek and completion
 * behave like a player's, and a source that cannot be opened is reported through OnErrorListener.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {

    public interface IjkLibLoader {
        void loadLibrary(String libName);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Uri mUri;
    private Map<String, String> mHeaders;
    private volatile boolean mReleased;
    private boolean mPrepared;
    private boolean mPlaying;
    private long mDuration;
    private long mPosition;     // position at mStartedAt, ms
    private long mStartedAt;
    private Surface mSurface;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    /**
     * Does nothing and never calls the loader, whereas the real player loads its native libraries
     * through it.
     */
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    /**
     * Empty, like native_profileEnd below; in ijkplayer both are native profiling calls.
     */
    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mUri = uri;
        mHeaders = headers;
    }

    /**
     * The surface is only kept and no frame is ever drawn on it, while the real player renders
     * video into it.
     */
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public void prepareAsync() {
        final Uri uri = mUri;
        new Thread(() -> {
            long duration;
            try {
                duration = readLength(uri);
            } catch (Exception e) {
                mHandler.post(() -> {
                    if (!mReleased && mOnErrorListener != null) {
                        mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                    }
                });
                return;
            }
            mHandler.post(() -> {
                if (mReleased) {
                    return;
                }
                mDuration = duration;
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(this);
                }
            });
        }, "IjkMediaPlayer-prepare").start();
    }

    /** Length in ms of the playlist at uri; 0 for a live playlist or a source that is no playlist. */
    private long readLength(Uri uri) throws Exception {
        InputStream in;
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            in = new java.io.FileInputStream(uri.getPath());
        } else {
            URLConnection c = new URL(uri.toString()).openConnection();
            c.setConnectTimeout(8000);
            c.setReadTimeout(8000);
            if (mHeaders != null) {
                for (Map.Entry<String, String> h : mHeaders.entrySet()) {
                    c.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            int code = ((HttpURLConnection) c).getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            in = c.getInputStream();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0 && out.size() < (1 << 20); ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        String text = out.toString("UTF-8");
        if (!text.startsWith("#EXTM3U") || !text.contains("#EXT-X-ENDLIST")) {
            return 0;
        }
        double seconds = 0;
        for (String line : text.split("\n")) {
            if (line.startsWith("#EXTINF:")) {
                String v = line.substring(8).trim();
                int comma = v.indexOf(',');
                seconds += Double.parseDouble(comma >= 0 ? v.substring(0, comma) : v);
            }
        }
        return Math.round(seconds * 1000);
    }

    public void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        // Rendering start is reported on every start, a resume after pause included, before
        // anything is drawn; the real player reports it once its first video frame is shown.
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
        scheduleCompletion();
    }

    private final Runnable mCompletion = () -> {
        if (mPlaying) {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        }
    };

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletion);
        if (mPlaying && mDuration > 0) {
            mHandler.postDelayed(mCompletion, Math.max(0, mDuration - getCurrentPosition()));
        }
    }

    public void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mCompletion);
        }
    }

    public void stop() {
        pause();
        mPrepared = false;
    }

    public void reset() {
        stop();
        mPosition = 0;
        mDuration = 0;
    }

    public void release() {
        reset();
        mReleased = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    public void seekTo(long msec) {
        long pos = Math.max(0, msec);
        mPosition = mDuration > 0 ? Math.min(pos, mDuration) : pos;
        mStartedAt = SystemClock.uptimeMillis();
        scheduleCompletion();
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getCurrentPosition() {
        long pos = mPlaying ? mPosition + SystemClock.uptimeMillis() - mStartedAt : mPosition;
        return mDuration > 0 ? Math.min(pos, mDuration) : pos;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }
}
