/*
 * Cycles a TextView through a string array, showing one entry every aliveDuration milliseconds.
 * setAlive starts or stops the cycle through a handler that reposts itself after each text. The
 * cycle starts only when texts are present and the duration is positive. The handler keeps its
 * position between ticks and reads the view's current array and duration on every tick.
 */
package com.ui.plus;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;

import java.lang.ref.WeakReference;

public class AliveTextView extends TextView {

    private int aliveDuration;

    private String[] stringArray;

    private CustomHandler mCustomHandler =  new CustomHandler(this);

    private boolean alive;

    private static final int TEXT_ALIVE = 0;

    public AliveTextView(Context context) {
        super(context);
    }

    public AliveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AliveTextView);
        // setAlive comes last because it starts only once texts and duration are already set.
        int aliveDuration = typedArray.getInteger(R.styleable.AliveTextView_aliveDuration, 0);
        int aliveTexts = typedArray.getResourceId(R.styleable.AliveTextView_aliveTexts, 0);
        boolean alive = typedArray.getBoolean(R.styleable.AliveTextView_alive, false);

        setAliveDuration(aliveDuration);
        if (aliveTexts != 0) {
            setAliveTexts(aliveTexts);
        }
        setAlive(alive);

        typedArray.recycle();
    }

    public AliveTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAlive(boolean alive) {
        // Clearing pending messages first means a second setAlive(true) restarts the cycle instead
        // of doubling the ticks, and setAlive(false) stops it.
        mCustomHandler.removeCallbacksAndMessages(null);

        this.alive = false;

        if (alive) {
            // If any condition fails, alive stays false and nothing is scheduled.
            if(stringArray != null && stringArray.length > 0 && aliveDuration > 0) {
                mCustomHandler.sendEmptyMessage(TEXT_ALIVE);

                this.alive = true;
            }
        }
    }

    public boolean getAlive() {
        return alive;
    }

    public void setAliveDuration(int aliveDuration) {
        this.aliveDuration = aliveDuration;
    }

    public void setAliveTexts(int arrayId) {
        setAliveTexts(getResources().getStringArray(arrayId));
    }

    public void setAliveTexts(String[] strings) {
        this.stringArray = strings;
    }

    /**
     * Holds the view weakly so a queued tick does not keep a discarded view reachable; once the
     * view is collected, the chain of ticks ends.
     */
    private static class CustomHandler extends Handler {

        private WeakReference<AliveTextView> wrf;

        private int count;

        public CustomHandler(AliveTextView f){
            this.wrf = new WeakReference<AliveTextView>(f);
        }

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TEXT_ALIVE: {
                    AliveTextView atv = wrf.get();
                    if(atv == null) {
                        return;
                    }

                    String[] array = atv.stringArray;
                    // count wraps before and after use, so an array made shorter mid-cycle still
                    // indexes in bounds. With three texts the order is 0, 1, 2, 0. count is not
                    // reset by setAlive, so a restart resumes where the cycle stopped.
                    if(count > array.length - 1) {
                        count = 0;
                    }
                    atv.setText(array[count]);

                    count ++;

                    if(count > array.length - 1) {
                        count = 0;
                    }

                    sendEmptyMessageDelayed(TEXT_ALIVE, atv.aliveDuration);
                    break;
                }
            }
        }
    };

}
