/*
 * Builds and shows a custom toast: a padded TextView with white text on a shared background
 * drawable, placed inside a FrameLayout, optionally with a left icon. Each getInstance call
 * creates a new object and a new toast, so settings such as a left drawable or long duration apply
 * only to that instance. The show methods set text and gravity, then display the toast only while
 * the app is in the foreground.
 */
package com.dallalix.truetouch.vconf.webrtc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.truetouch.sky.R;
import com.pc.utils.android.sys.TerminalUtils;

public class WebRtcToast {

    private Context context;

    private TextView content;

    private Toast toast;

    private final float dens;

    private WebRtcToast(Context context) {
        this.context = context;

        content = new TextView(context);

        // Pixel sizes are dp times density, rounded by adding 0.5 before truncating. At density
        // 2.0, 15 dp gives 30 px on the sides and 10 dp gives 20 px on the top and bottom.
        dens = context.getResources().getDisplayMetrics().density;
        int l = (int) (15 * dens + 0.5f);
        int t = (int) (10 * dens + 0.5f);
        content.setBackgroundResource(R.drawable.vconf_share_common_background);
        // The single-argument setTextSize takes scaled sp units.
        content.setTextSize(14);
        content.setTextColor(0xFFFFFFFF);
        content.setGravity(Gravity.CENTER);
        content.setPadding(l, t, l, t);

        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.addView(content);

        toast = new Toast(context);
        toast.setView(frameLayout);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public static WebRtcToast getInstance(Context context) {
        return new WebRtcToast(context);
    }

    public void bottomCHShow(String msg, Drawable drawableLeft, int yOffset) {
        if (drawableLeft != null) {
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // set here to its intrinsic size.
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        }
        content.setCompoundDrawables(drawableLeft, null, null, null);
        // Padding is applied even when drawableLeft is null. At density 2.0, 6 dp becomes 12 px.
        content.setCompoundDrawablePadding((int) (6 * dens + 0.5f));

        bottomCHShow(msg, yOffset);
    }

    /**
     * dp单位
     */
    public void bottomCHShow(String msg, int yOffset) {
        content.setText(msg);
        // yOffset is given in dp and converted like the padding. For example, 40 dp at density 3.0
        // places the toast 120 px above the bottom edge.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (yOffset * dens + 0.5f));
        show();
    }


    public void centerShow(String msg, Drawable drawableLeft) {
        if (drawableLeft != null) {
            drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        }
        content.setCompoundDrawables(drawableLeft, null, null, null);
        content.setCompoundDrawablePadding((int) (6 * dens + 0.5f));

        centerShow(msg);
    }


    public void centerLongShow(String msg) {
        // The duration changes on this instance's toast, so later shows from the same instance
        // also stay long.
        toast.setDuration(Toast.LENGTH_LONG);
        centerShow(msg);
    }


    public void centerShow(String msg) {
        content.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        show();
    }

    private void show() {
        // When the app is not in the foreground, the text and gravity are still updated but
        // nothing is shown.
        if (!TerminalUtils.appIsForeground(context)) {
            return;
        }
        toast.show();
    }
}
