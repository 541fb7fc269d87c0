/*
 * Shows short centered text messages through one shared Toast, built once in the static
 * initializer with the application context. Each show variant sets the shared TextView's text, and
 * in some cases its background, then posts a runnable that shows the toast after the given delay
 * in milliseconds.
 */
package com.dallalix.truetouch.freader;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;

public class KToast extends Toast {

    /**
     * Shared by all calls, so a second show before the first delay expires changes the text that
     * both posted runs display.
     */
    private static Toast tst;
    private static FrameLayout layout;
    private static TextView content;
    private static Handler handler;
    private static Runnable runnable;
    private final static float UCD_DENSITY = 1.5f;  // Pixel Density of UCD
    
    private KToast(Context context) {
        super(context);
        
    }
    
    static {
        // new Handler() binds to the looper of the thread that first loads this class, so that
        // thread must have a looper, such as the main thread.
        Context ctx = TruetouchApplication.getContext();
        tst = new Toast(ctx);
        layout = new FrameLayout(ctx);
        content = new TextView(ctx);
        layout.addView(content);
        tst.setView(layout);
        
        // Padding scales from density 1.5. At 3.0 the factor is 2, giving 90 px on the sides and
        // 32 px on top and bottom.
        float scaleFactor = layout.getResources().getDisplayMetrics().density / UCD_DENSITY;
        int lr = (int) (45 * scaleFactor);
        int tb = (int) (16 * scaleFactor);
        tst.setGravity(Gravity.CENTER, 0, 0);
        tst.setDuration(Toast.LENGTH_SHORT);
        content.setBackgroundResource(R.drawable.vconf_share_common_background);
        content.setTextSize(13);
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setPadding(lr, tb, lr, tb);
        
        handler = new Handler();
        runnable = new Runnable(){
            @Override
            public void run() {
                tst.show();
            }
        };
    }
    
    /**
     * Keeps whatever background the previous call set, since the view is shared.
     */
    public static synchronized void show(int delay, int strId) {
        content.setText(strId);
        handler.postDelayed(runnable, delay);
    }
    
    public static synchronized void show(int delay, int strId, int resId) {
        content.setText(strId);
        content.setBackgroundResource(resId);
        handler.postDelayed(runnable, delay);
    }
    
    public static synchronized void show(int delay, String str) {
        content.setText(str);
        handler.postDelayed(runnable, delay);
    }
    
    public static synchronized void show(int delay, String str, int resId) {
        content.setText(str);
        content.setBackgroundResource(resId);
        handler.postDelayed(runnable, delay);
    }
 }
