/*
 * Runs one capture per start. onStartCommand reads the static hand-off fields, turns the stored
 * permission result into a MediaProjection, and points a frameW x frameH virtual display at a
 * Surface that wraps the helper's SurfaceTexture, so the system draws the screen into that
 * texture. onDestroy stops listening and then releases the display, the surface and the
 * projection. The statics must be filled before the service is started. The service stops itself
 * when an input is missing, when no projection is granted, or when the projection ends.
 */
package com.dallalix.vconf.sdk.webrtc;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;
import android.view.Surface;

import com.dallalix.vconf.sdk.log.KLog;

import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;

/**
 * Foreground service that captures the screen for sharing: it mirrors the screen, through the
 * permission MyCapturer set, into MyCapturer's texture and hands each frame to its observer. The
 * static fields are set by MyCapturer before it starts the service.
 */
public class ScreenCaptureService extends Service {

    private static final String CHANNEL_ID = "screen_capture";
    /**
     * Used with startForeground, which rejects an id of 0.
     */
    private static final int NOTIFICATION_ID = 0x5ca9;

    /**
     * volatile so that values written on another thread before the service is started are seen by
     * onStartCommand and onDestroy.
     */
    static volatile Intent screenCapturePermission;
    static volatile SurfaceTextureHelper surTexture;
    static volatile CapturerObserver capturerObs;
    static volatile int frameW;
    static volatile int frameH;
    static volatile int fps;

    /**
     * Owned by this service instance for one capture; onDestroy releases the ones that were
     * created.
     */
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    private Surface surface;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called before any check, so the service is in the foreground on every start, including
        // starts that stop at once.
        startForeground(NOTIFICATION_ID, buildNotification());
        // The three references are read once into locals, so the checks below and their later use
        // see the same objects.
        Intent permission = screenCapturePermission;
        SurfaceTextureHelper texture = surTexture;
        CapturerObserver observer = capturerObs;
        // A null observer is allowed: capture still runs, but no frame is passed on.
        if (permission == null || texture == null || frameW <= 0 || frameH <= 0) {
            KLog.p(3, "ScreenCaptureService: nothing to capture");
            stopSelf();
            // Not sticky: the system does not recreate the service with a null intent after
            // killing it.
            return START_NOT_STICKY;
        }
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The result code is always RESULT_OK; only the stored permission Intent varies from one
        // start to the next.
        mediaProjection = manager == null ? null : manager.getMediaProjection(Activity.RESULT_OK, permission);
        if (mediaProjection == null) {
            KLog.p(4, "ScreenCaptureService: no media projection");
            stopSelf();
            return START_NOT_STICKY;
        }
        // A projection ended by the system or the user stops the service, and onDestroy then frees
        // the display and surface.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopSelf();
            }
        }, null);
        // Sizes the texture's buffers to the capture size, so the frames arrive at frameW x
        // frameH.
        texture.setTextureSize(frameW, frameH);
        surface = new Surface(texture.getSurfaceTexture());
        virtualDisplay = mediaProjection.createVirtualDisplay("screenCapture", frameW, frameH,
                getResources().getDisplayMetrics().densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                surface, null, null);
        if (observer != null) {
            // Each frame that reaches the texture goes straight to observer.onFrameCaptured.
            texture.startListening(observer::onFrameCaptured);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        SurfaceTextureHelper texture = surTexture;
        if (texture != null) {
            // Listening stops first, so no frame is forwarded while the display and surface are
            // being released.
            texture.stopListening();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (surface != null) {
            surface.release();
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        super.onDestroy();
    }

    private Notification buildNotification() {
        Notification.Builder builder;
        // From Android O a notification needs a channel; creating a channel that already exists
        // with this id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Screen sharing",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(android.R.drawable.ic_menu_share)
                .setContentTitle("Sharing the screen")
                .build();
    }
}
