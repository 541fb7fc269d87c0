/*
 * Feeds video frames to a WebRTC CapturerObserver from one of three sources: a View, a Bitmap, or
 * a screen-capture Intent that is handed to ScreenCaptureService. initialize must run first so
 * that adjust and the capture loop have the texture helper, the observer and a context. The
 * setters pick the source and call adjust, which builds an even-sized ARGB frame bitmap with a
 * scaling canvas and has the GL thread make a matching texture buffer. Once every 1000/fps ms,
 * startCapture's loop posts a draw to the main thread, then posts to the GL thread a task that
 * uploads the frame, converts it to I420 and delivers it. The caller, capture, main and GL threads
 * share these fields under lock; for the screen source the loop only starts or stops the service,
 * passing it data through static fields.
 */
package com.dallalix.vconf.sdk.webrtc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.utils.lang.ThrowableHelper;
import com.dallalix.vconf.sdk.utils.view.ResolutionHelper;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.YuvConverter;

/**
 * 自定义采集器.
 * <p>
 *可按帧率定时从窗口或bitmap采集画面，MyCapturer会按期望分辨率对原始画面进行缩放。<br/>
 * <p>
 *开启屏幕采集后，{@link #startCapture(int, int, int)}中会启动{@link ScreenCaptureService},由Service发送屏幕采集帧。
 */
class MyCapturer implements VideoCapturer {
    private Context applicationContext;
    private Thread captureThread;
    private CapturerObserver capturerObs;
    /**
     * Requested size, set by startCapture or changeCaptureFormat; while it or fps is zero, adjust
     * builds nothing and the loop draws nothing.
     */
    private int expectedFrameW;
    private int expectedFrameH;
    /**
     * Also sets the loop's sleep time.
     */
    private int fps;
    private SurfaceTextureHelper surTexture;
    /**
     * Shared by every TextureBufferImpl made here, and released on the GL thread by dispose.
     */
    private YuvConverter yuvConverter = new YuvConverter();

    /**
     * Guards the source fields, frame, canvas, buffer and surTexture, which the caller, capture,
     * main and GL threads all touch.
     */
    private final Object lock = new Object();

    /**
     * View drawing and the starting and stopping of the service run on the main looper through
     * this handler.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Draws into frame with a width-based scale; adjust replaces both.
     */
    private Canvas canvas;
    private Bitmap frame;

    private View window;
    private Bitmap bitmap;
    /**
     * Wraps the GL texture that frame is uploaded into. It is null from the moment adjust releases
     * the old one until the GL thread has built the new one.
     */
    private TextureBufferImpl buffer;
    /**
     * Non-null means the screen is the source; the value is mirrored into ScreenCaptureService's
     * static field.
     */
    private Intent screenCapturePermission;

    /**
     * Used only in log lines.
     */
    private String tag = "";

    @Override
    public void initialize(SurfaceTextureHelper surTexture, Context applicationContext,
                           CapturerObserver capturerObs) {
        KLog.p("MyCapturer(%s) initializing", hashCode());
        // Must be stored before any setter runs, since adjust does nothing while surTexture is
        // null.
        this.surTexture = surTexture;
        this.capturerObs = capturerObs;
        this.applicationContext = applicationContext;
    }

    /*从窗口采集，此时停止屏幕采集*/
    void setWindow(View window) {
        tag = "windowCapture-" + hashCode();
        KLog.p("%s capture from window %s", tag, window);
        synchronized (lock) {
            // Setting the same window again changes nothing, so no new frame is built.
            if (this.window != window) {
                this.window = window;
                this.bitmap = null;

                // Clearing the permission lets the capture loop see a change on its next pass and
                // stop the service.
                if (null != screenCapturePermission) {
                    screenCapturePermission = null;
                    ScreenCaptureService.screenCapturePermission = null;
                }

                // The window's size is read only here, so later layout changes are not picked up
                // until the next adjust.
                adjust();
            }
        }
    }

    /*从bitmap采集，此时停止屏幕采集，调用者自行负责填充该bitmap*/
    void setBitmap(Bitmap bitmap) {
        tag = "bitmapCapture-" + hashCode();
        KLog.p("%s capture from bitmap %s", tag, bitmap);
        if(null != bitmap) {
            KLog.p("bitmapWidth=%s, bitmapHeight=%s", bitmap.getWidth(), bitmap.getHeight());
        }

        synchronized (lock) {
            // A null bitmap with no window leaves no drawable source, so the loop stops producing
            // frames.
            if (this.bitmap != bitmap) {
                this.bitmap = bitmap;
                this.window = null;

                if (null != screenCapturePermission) {
                    screenCapturePermission = null;
                    ScreenCaptureService.screenCapturePermission = null;
                }

                adjust();
            }
        }
    }

    /*开启对特定屏幕的采集，此时停止其他采集*/
    void setScreenCapturePermission(Intent screenCapturePermission) {
        tag = "screenCapture-" + hashCode();
        KLog.p("%s capture from screen %s, old=%s", tag,
                null != screenCapturePermission ? screenCapturePermission.hashCode() : 0,
                null != this.screenCapturePermission ? this.screenCapturePermission.hashCode() : 0);

        synchronized (lock) {
            // adjust is not called, and the old frame and buffer stay in place; with window and
            // bitmap cleared, the loop simply stops drawing them.
            if (this.screenCapturePermission != screenCapturePermission) {
                this.screenCapturePermission = screenCapturePermission;
                // The service reads the permission from this static field.
                ScreenCaptureService.screenCapturePermission = screenCapturePermission;
                this.window = null;
                this.bitmap = null;
            }
        }
    }

    @Override
    public void startCapture(final int width, final int height, final int fps) {
        KLog.p("MyCapturer(%s) start, tag=%s, width=%s, height=%s, fps=%s", hashCode(), tag, width, height, fps);
        // A second call while the thread exists is ignored, including its size and fps;
        // changeCaptureFormat is the way to change those.
        if (null != captureThread) {
            KLog.p(4, "started already!");
            return;
        }
        captureThread = new Thread(() -> {
            try {
                // The format is written under lock, and adjust rebuilds the frame for it.
                synchronized (lock) {
                    this.expectedFrameW = width;
                    this.expectedFrameH = height;
                    this.fps = fps;
                    adjust();
                }

                // Frame timestamps are nanoseconds elapsed since this point.
                long captureStartTimeNs = System.nanoTime();

                if (null != capturerObs) {
                    capturerObs.onCapturerStarted(true);
                }

                // An array so the main-thread lambdas can write to it; it holds the permission the
                // service was last started with and is only changed on the main thread.
                Intent[] oldScreenCapturePermission = {null};
                Matrix matrix = new Matrix();

                while (!captureThread.isInterrupted()) {

                    if (oldScreenCapturePermission[0] != screenCapturePermission) {
                        uiHandler.post(() -> {
                            // Checked again on the main thread, since several passes may queue
                            // posts before the first one runs; the first post updates the array,
                            // and the later ones find the values equal and do nothing.
                            if (oldScreenCapturePermission[0] != screenCapturePermission) {
                                KLog.p("MyCapturer(%s), oldScreenCapturePermission[0]=%s, screenCapturePermission=%s, frameW=%s, frameH=%s, fps=%s",
                                        hashCode(),
                                        null != oldScreenCapturePermission[0] ? oldScreenCapturePermission[0].hashCode() : 0,
                                        null != screenCapturePermission ? screenCapturePermission.hashCode() : 0,
                                        expectedFrameW, expectedFrameH, fps);

                                // Moving from one permission to another stops the service and then
                                // starts it again.
                                if (null != oldScreenCapturePermission[0]) {
                                    applicationContext.stopService(new Intent(applicationContext, ScreenCaptureService.class));
                                }

                                // The assignment happens inside the test; a null permission means
                                // the screen source went away, so only the stop runs.
                                if (null != (oldScreenCapturePermission[0] = screenCapturePermission)) {
                                    // These values are copied when the service starts, so a later
                                    // changeCaptureFormat does not reach the service through this
                                    // path.
                                    ScreenCaptureService.surTexture = surTexture;
                                    ScreenCaptureService.capturerObs = capturerObs;
                                    ScreenCaptureService.frameW = expectedFrameW;
                                    ScreenCaptureService.frameH = expectedFrameH;
                                    ScreenCaptureService.fps = fps;

                                    KLog.p("MyCapturer(%s), starting ScreenCaptureService...", hashCode());
                                    // From Android O on, a service started from the background has
                                    // to be started as a foreground service.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        applicationContext.startForegroundService(new Intent(applicationContext, ScreenCaptureService.class));
                                    } else {
                                        applicationContext.startService(new Intent(applicationContext, ScreenCaptureService.class));
                                    }
                                }
                            }
                        });
                    }

                    // The same conditions as adjust, so frames are drawn only after adjust could
                    // have built them.
                    if ((null != window || null != bitmap)
                            && expectedFrameW > 0 && expectedFrameH > 0 && fps > 0
                            && null != surTexture) {
                        // 将窗口或bitmap绘制到帧上
                        uiHandler.post(() -> {
                            synchronized (lock) {
                                if (null != window) {
                                    // Views must be drawn on the main thread; the canvas matrix
                                    // scales the view to the frame width.
                                    window.draw(canvas);
                                } else if (null != bitmap) {
                                    // This matrix is the loop's identity matrix, so only the
                                    // canvas scale applies.
                                    canvas.drawBitmap(bitmap, matrix, null);
                                }
                            }
                        });

                        //转换帧为I420
                        synchronized (lock) {
                            if (null != surTexture) {
                                // Texture calls need the EGL context, which exists only on the
                                // helper's GL thread.
                                surTexture.getHandler().post(() -> {
                                    VideoFrame.I420Buffer i420Buffer = null;
                                    // frame and buffer are null before the first adjust and after
                                    // dispose, and buffer also until the GL thread has made it
                                    // for the latest adjust. The task then does nothing.
                                    if (null == frame || null == buffer) {
                                        return;
                                    }

                                    // Checked again under lock, since dispose or adjust may have
                                    // cleared or replaced frame and buffer after the first check.
                                    synchronized (lock) {
                                        if (null == frame || null == buffer) {
                                            return;
                                        }
                                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, buffer.getTextureId());
                                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                                        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
                                        // Uploads the frame bitmap's pixels into the buffer's
                                        // texture.
                                        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, frame, 0);

                                        // Reads the texture through the buffer's transform matrix
                                        // into an I420 buffer.
                                        i420Buffer = yuvConverter.convert(buffer);
                                    }
                                    // Rotation 0; for example, a frame taken 2 s after start is
                                    // stamped 2,000,000,000 ns.
                                    VideoFrame videoFrame = new VideoFrame(i420Buffer, 0, System.nanoTime() - captureStartTimeNs);
                                    if (null != capturerObs) {
                                        capturerObs.onFrameCaptured(videoFrame);
                                    }
                                    // Released once the observer has returned, following the
                                    // WebRTC rule that a consumer retains any frame it keeps.
                                    videoFrame.release();

                                });
                            }
                        }
                    }
                    // For example, 15 fps sleeps (long) 66.67 = 66 ms. With fps 0, 1000f/0 is
                    // infinity, which casts to Long.MAX_VALUE, so the thread waits until it is
                    // interrupted.
                    Thread.sleep((long) (1000f / fps));
                }
                captureThread = null;
            } catch (InterruptedException e) {
                KLog.p(4, ThrowableHelper.toString(e));
                // captureThread is also cleared here, so startCapture can run again once this
                // thread has ended.
                captureThread = null;
            }
        });
        captureThread.start();
    }

    @Override
    public void stopCapture() {
        KLog.p("capture(%s) stopped, tag=%s", hashCode(), tag);
        if(null != captureThread) {
            // The interrupt makes sleep throw and so ends the loop.
            captureThread.interrupt();
            // Drops queued draws and service switches. Clearing the GL handler also drops any
            // buffer-creation task from adjust, so buffer stays null until the next adjust.
            uiHandler.removeCallbacksAndMessages(null);
            if(null != surTexture) {
                surTexture.getHandler().removeCallbacksAndMessages(null);
            }
            // Stopped whatever the source, since a queued task that was to stop the service may
            // just have been dropped.
            applicationContext.stopService(new Intent(applicationContext, ScreenCaptureService.class));
        }
    }

    @Override
    public void changeCaptureFormat(int expectedFrameW, int expectedFrameH, int fps) {
        KLog.p("Mycapture(%s), tag=%s, expectedFrameW=%s, expectedFrameH=%s, fps=%s", hashCode(), tag, expectedFrameW, expectedFrameH, fps);
        synchronized (lock) {
            // Only a real change rebuilds the frame and texture.
            if (this.expectedFrameW != expectedFrameW
                    || this.expectedFrameH != expectedFrameH
                    || this.fps != fps) {
                this.expectedFrameW = expectedFrameW;
                this.expectedFrameH = expectedFrameH;
                this.fps = fps;
                adjust();
            }
        }
    }

    @Override
    public void dispose() {
        KLog.p("Mycapture(%s) disposed, tag=%s", hashCode(), tag);
        synchronized (lock) {
            if (null != surTexture) {
                // The converter holds GL objects, so it is released on the GL thread.
                surTexture.getHandler().post(yuvConverter::release);
            }
            // With surTexture null, adjust and any queued buffer-creation task do nothing
            // afterwards.
            surTexture = null;
            capturerObs = null;
            window = null;
            bitmap = null;
            frame = null;
            if(null != buffer) {
                // The buffer's release callback posts the deletion of its texture to the GL
                // thread.
                buffer.release();
                buffer = null;
            }
        }
    }

    @Override
    public boolean isScreencast() {
        // Reports false even when the screen source is in use.
        return false;
    }

    /**
     * Every caller holds lock. It rebuilds frame, canvas and buffer for the current source and
     * format, and does nothing if any input is missing or zero.
     */
    private void adjust() {
        if ((null != window || null != bitmap)
                && expectedFrameW > 0 && expectedFrameH > 0 && fps > 0
                && null != surTexture) {
            int actualFrameW = null != window ? window.getWidth() : bitmap.getWidth();
            int actualFrameH = null != this.window ? this.window.getHeight() : bitmap.getHeight();
            int[]staticFrameResolution = ResolutionHelper.adjust(actualFrameW, actualFrameH,
                    expectedFrameW, expectedFrameH, 1);
            int frameW = staticFrameResolution[0];
            int frameH = staticFrameResolution[1];

            // I420 halves the chroma planes in both directions, so odd sizes are rounded up; for
            // example, 641x361 becomes 642x362.
            if (frameW % 2 != 0)
                frameW++;
            if (frameH % 2 != 0)
                frameH++;

            // A new bitmap each time; the old frame is simply dropped.
            frame = Bitmap.createBitmap(frameW, frameH, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(frame);

            // 按宽度比例等比缩放
            float scaleX = (float) frameW / actualFrameW;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleX);
            canvas.setMatrix(matrix);

            KLog.p("srcW=%s, srcH=%s, expectedFrameW=%s, expectedFrameH=%s, frameW=%s, frameH=%s, scaleX=%s, scaleY=%s",
                    actualFrameW, actualFrameH, expectedFrameW, expectedFrameH, frameW, frameH, scaleX, scaleX);

            // The matrix is reused as the texture transform. Mirroring and then rotating by 180
            // degrees equals a vertical flip, which counters the bottom-up row order of GL
            // textures.
            matrix.reset();
            matrix.postScale(-1, 1);
            matrix.postRotate(180);

            // The old buffer is released at once, so conversion tasks skip frames until the new
            // one exists.
            if(null != buffer) {
                buffer.release();
                buffer = null;
            }
            // The texture can only be generated on the GL thread, which holds the EGL context, so
            // the new buffer is made there. Until then the conversion task finds no buffer.
            final Handler glHandler = surTexture.getHandler();
            // Copies are made because frameW and frameH were changed above and cannot be captured
            // by the lambda.
            final int bufferW = frameW;
            final int bufferH = frameH;
            glHandler.post(() -> {
                synchronized (lock) {
                    // dispose may have run before this task.
                    if (null == surTexture) {
                        return;
                    }
                    int[] textures = new int[1];
                    GLES20.glGenTextures(1, textures, 0);
                    // A buffer built by an earlier adjust's task may already be in place; it is
                    // released here before being replaced.
                    if(null != buffer) {
                        buffer.release();
                    }
                    final int textureId = textures[0];
                    // The release callback deletes the texture on the GL thread once the buffer is
                    // fully released.
                    buffer = new TextureBufferImpl(bufferW, bufferH, VideoFrame.TextureBuffer.Type.RGB,
                            textureId, matrix, glHandler, yuvConverter,
                            () -> glHandler.post(() -> GLES20.glDeleteTextures(1, new int[]{textureId}, 0)));
                }
            });

        }
    }


}
