/*
 * Shows a floating screen-share control for as long as the service lives. onCreate inflates the
 * overlay layout and wires a collapse toggle and a stop action. It also starts a one-second blink
 * loop on the flash view. onDestroy stops that loop and calls dismiss() on the overlay. The
 * collapse state lives in mMin and flips after each tap on the arrow. Tapping the label asks the
 * WebRtcSurfaceManager singleton to stop screen sharing.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.sky.R;

public class ScreenShareFloatBtnService extends Service {

    /**
     * True while the label is hidden. It starts false, so the first tap on the arrow collapses the
     * control.
     */
    private boolean mMin;
    private Runnable mRunnable;
    private View mVFlash;
    private OverlayFloatButton mOverlayFloatButton;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OverlayFloatButton overlayFloatButton = (OverlayFloatButton) LayoutInflater.from(this).inflate(R.layout.skywalker_layout_overlayfloatbutton, null);
        mOverlayFloatButton = overlayFloatButton;
        ImageView ivMin = overlayFloatButton.findViewById(R.id.iv_min);
        TextView tvScreenShare = mOverlayFloatButton.findViewById(R.id.tv_screen_share);
        mVFlash = mOverlayFloatButton.findViewById(R.id.v_flash);
        // The new look is chosen from the old mMin before it flips. Starting from false, a tap
        // hides the label and shows the right arrow, then sets mMin to true.
        ivMin.setOnClickListener(v -> {
            if(mMin){
                tvScreenShare.setVisibility(View.VISIBLE);
                ivMin.setImageResource(R.drawable.skywalker_share_arrow_l);
            }else {
                tvScreenShare.setVisibility(View.GONE);
                ivMin.setImageResource(R.drawable.skywalker_share_arrow_r);
            }
            mMin = !mMin;
        });
        tvScreenShare.setOnClickListener(v -> WebRtcSurfaceManager.getInstance().stopScreenShare());
        // Each run toggles the flash view between VISIBLE and INVISIBLE and posts itself again
        // 1000 ms later, so the view blinks once per second. INVISIBLE, unlike GONE, keeps the
        // view's space, so the layout does not shift while it blinks.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                mVFlash.setVisibility(mVFlash.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
                mVFlash.postDelayed(this, 1000);
            }
        };
        mVFlash.postDelayed(mRunnable, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callback ends the self-reposting loop. Without it the runnable would keep
        // posting on the view after the service is destroyed.
        mVFlash.removeCallbacks(mRunnable);
        if (null != mOverlayFloatButton) {
            mOverlayFloatButton.dismiss();
        }
    }
}
