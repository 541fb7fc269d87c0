/*
 * Periodically snapshots a View into bitmaps and keeps the newest ones in a fixed ring buffer for
 * a consumer to drain with getPic. schedule starts a Timer whose thread only checks the state and
 * posts a message. The Handler then draws the view in shot on the thread that built the Handler,
 * so schedule has to be called from a thread with a Looper. pause, resume and stop change the
 * shared state under the object's lock, and the timer task skips ticks unless the state is
 * capturing.
 */
package com.dallalix.truetouch.freader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class KCapture {

    private View view;
    private Timer timer;
    private int state;
    /**
     * Ring buffer in which head is the oldest slot and rear the next free one. One slot stays
     * empty so that head == rear means empty, which leaves room for at most MAX_PIC_NUM - 1
     * bitmaps, here 4.
     */
    private Bitmap[] buf;
    private int rear, head;
    private static int MAX_PIC_NUM = 5;

    private static final int STATE_IDLE = 0;
    private static final int STATE_CAPTURING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_STOPED = 3;
    private static final int MSG_CAPTURE = 1;

    private Handler handler;

    public KCapture(View view) {
        this.state = STATE_IDLE;
        if (null != view) {
            this.view = view;
        }
        this.buf = new Bitmap[MAX_PIC_NUM];
        this.rear = 0;
        this.head = 0;
    }

    private synchronized void switchState(int newState) {
        this.state = newState;
    }

    public synchronized void stop() {
        if (null != timer) {
            timer.cancel();
        }
        switchState(STATE_STOPED);
    }

    public synchronized void pause() {
        switchState(STATE_PAUSED);
    }

    /**
     * Only flips the state; after stop the timer is cancelled, so capturing restarts only through
     * a new schedule call.
     */
    public synchronized void resume() {
        switchState(STATE_CAPTURING);
    }

    // capture + store in queue
    private synchronized Bitmap shot() {
        // When the buffer is full, the oldest bitmap is recycled and dropped before the new shot.
        // With head 0 and rear 4, (4+1)%5 equals head, so slot 0 is freed and head becomes 1; the
        // new bitmap goes in slot 4 and rear wraps to 0. The eviction happens even if the capture
        // below fails.
        if ((rear + 1) % MAX_PIC_NUM == head) {
            buf[head].recycle();
            buf[head] = null;
            head = (head + 1) % MAX_PIC_NUM;
        }
        Bitmap bitmap = createBitmapFromView(view);
        if (null == bitmap) {
            return null;
        }
        buf[rear] = bitmap;
        rear = (rear + 1) % MAX_PIC_NUM;
        return bitmap;
    }

    private Bitmap createBitmapFromView(View view) {
        // A null view or one not yet laid out yields no bitmap, so shot stores nothing.
        if (null == view || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap newBmp = null;
        newBmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBmp);
        view.draw(canvas);
        return newBmp;
    }

    // fetch a pic from queue 
    public synchronized Bitmap getPic() {
        if (head == rear) {
            return null;
        }

        // The slot is cleared, so the caller owns the bitmap and a later eviction cannot recycle
        // it.
        Bitmap pic = buf[head];
        buf[head] = null;

        head = (head + 1) % MAX_PIC_NUM;
        return pic;
    }

    public synchronized KCapture empty() {
        buf = new Bitmap[MAX_PIC_NUM];
        rear = 0;
        head = 0;
        return this;
    }

    public synchronized boolean isEmpty() {
        return (head == rear) ? true : false;
    }

    public synchronized boolean isFull() {
        return ((rear + 1) % MAX_PIC_NUM == head) ? true : false;
    }

    public synchronized KCapture setView(View view) {
        this.view = view;
        return this;
    }

    /**
     * @param delay 延迟时间（ms）
     * @param period 间隔时间（ms）
     * @param duration 持续时长（ms）（0：一直持续）
     */
    public synchronized KCapture schedule(long delay, final long period, final long duration) {
        if (null == handler) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                    case MSG_CAPTURE:
                        shot();
                        break;
                    default:
                        break;
                    }
                    super.handleMessage(msg);
                }
            };
        }
        
        switchState(STATE_CAPTURING);
        
        // Duration is counted from the first tick, not from this call: with delay 500 and duration
        // 3000, ticks stop about 3500 ms after scheduling. A duration of 0 or less never stops the
        // timer.
        final long startTime = System.currentTimeMillis() + delay;
        // Cancels any earlier timer so only one capture loop runs per instance.
        cancleTimer();
        final Timer newTimer = new Timer();
        timer = newTimer;
        newTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (STATE_CAPTURING != state) {
                    return;
                }
                if (duration > 0 && System.currentTimeMillis() - startTime >= duration) {
                    // Cancels only this task's own timer, so a timer from a newer schedule call
                    // keeps running.
                    newTimer.cancel();
                    return;
                }
                Message captureMsg = new Message();
                captureMsg.what = MSG_CAPTURE;
                handler.sendMessage(captureMsg);
            }
        }, delay, period);
        return this;
    }
    
    public void cancleTimer() {
        if (null == timer) {
            return;
        }
        timer.cancel();
        timer = null;
    }
    
}
