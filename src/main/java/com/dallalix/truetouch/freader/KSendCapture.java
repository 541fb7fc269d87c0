/*
 * Takes a frame from a KCapture at a fixed rate on a java.util.Timer thread, scales it to a
 * 1280x720 bound and encodes it as JPEG bytes. schedule replaces any earlier timer and starts a
 * fixed-rate task; stop sets a flag that makes the next tick cancel the timer. When the capture
 * returns no frame, the last processed bitmap is used again.
 */
package com.dallalix.truetouch.freader;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class KSendCapture {
    private KCapture capture;
    Timer timer;
    TimerTask timerTask;
    
    private Bitmap cachedBitmap;
    private boolean taskCanceled;
    
    public KSendCapture(KCapture capture) {
        this.capture = capture;
    }
    
    public void stop() {
        taskCanceled = true;
    }
    
    /**
     * delay and period are in milliseconds. A duration above 0 ends the task that long after the
     * first tick, while 0 runs until stop().
     */
    public KSendCapture schedule(final long delay, final long period, final long duration) {
        taskCanceled = false;
        final long startTime = System.currentTimeMillis() + delay;
        
        // Only one timer is active per instance; calling again cancels the earlier one.
        if(timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        final Timer taskTimer = timer;
        timerTask = null;
        if(timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Cancelling the timer does not end this run, so the current tick still
                    // processes a frame.
                    if(taskCanceled || (duration > 0 && (System.currentTimeMillis() - startTime) >= duration)) {
                        taskTimer.cancel();
                    }
                    
                    Bitmap bitmap = capture.getPic();
                    // A tick with no frame and nothing cached does nothing.
                    if (null == bitmap) {
                        if (null != cachedBitmap) {
                            bitmap = cachedBitmap;
                        } else {
                            return;
                        }
                    }

                    preProcessPic(bitmap);
                    cachedBitmap = bitmap;
                }
            };
        }
        timer.scheduleAtFixedRate(timerTask, delay, period);
        return this;
    }
    
    /**
     * Scales the image to a 1280 wide or 720 high bound. An image wider than 16:9 uses the width
     * bound, so a 1920x1080 image uses 720f / 1080 and yields 1280x720. A 2560x1000 image
     * uses 1280f / 2560 and yields 1280x500.
     */
    private Bitmap resize(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        
        if (w == 1280 && h == 720) {
            return bitmap;
        }
            
        Matrix matrix = new Matrix();
        float scale = ((float) w / h) > (1280f / 720f) ? (1280f / w) : (720f / h);
        matrix.setScale(scale, scale);
        
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
    
    private byte[] preProcessPic(Bitmap bitmap) {
        if (null == bitmap) {
            return null;
        }
        
        bitmap = resize(bitmap);
        return bitmap2Bytes(bitmap);
    }
    
    /**
     * Encodes at JPEG quality 100. Closing a ByteArrayOutputStream has no effect, and the catch
     * only satisfies the checked IOException.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
        byte[] byteArray = baos.toByteArray();  
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArray;
    }
}
