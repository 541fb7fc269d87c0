/*
 * Shows short custom toasts: a padded, centered, white-text TextView on a background drawable
 * inside a FrameLayout. Each public method sets the text, an optional left icon and the placement,
 * then calls show(), which does nothing unless the app is in the foreground. getInstance builds a
 * fresh toast every call.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallalix.truetouch.sky.R;
import com.pc.utils.android.sys.TerminalUtils;

public class DCToast {
    private Toast toast;
    private Context context;
    private TextView content;
    private final float dens;

    private DCToast(Context context) {
        this.context = context;

        content = new TextView(this.context);
        dens = context.getResources().getDisplayMetrics().density;
        // Converts dp to px with rounding; on density 2.0 this gives 30 px horizontally and 20 px
        // vertically.
        int horizontalPadding = (int) (15 * dens + 0.5f);
        int verticalPadding = (int) (10 * dens + 0.5f);
        content.setBackgroundResource(R.drawable.vconf_share_common_background);
        content.setTextSize(14f);
        content.setTextColor(Color.WHITE);
        content.setGravity(Gravity.CENTER);
        content.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        FrameLayout toastView = new FrameLayout(this.context);
        toastView.addView(content);

        toast = new Toast(this.context);
        toast.setView(toastView);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public static DCToast getInstance(Context context) {
        return new DCToast(context);
    }

    /**
     * setCompoundDrawables draws nothing without bounds, so the icon is sized to its intrinsic
     * size first; null removes the icon. marginBottom is in dp.
     */
    public void bottomCHShow(String message, Drawable left, int marginBottom) {
        if(left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        content.setCompoundDrawables(left, null, null, null);
        content.setCompoundDrawablePadding((int) (6 * dens + 0.5f));
        bottomCHShow(message, marginBottom);
    }

    public void bottomCHShow(String message, int marginBottom) {
        content.setText(message);
        // Example: marginBottom 40 at density 1.5 becomes a 60 px offset from the bottom.
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, (int) (marginBottom * dens + 0.5f));
        show();
    }

    public void centerShow(String message, Drawable left) {
        if(left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        content.setCompoundDrawables(left, null, null, null);
        content.setCompoundDrawablePadding((int) (6 * dens + 0.5f));
        centerShow(message);
    }

    /**
     * The overloads without a drawable leave any icon from an earlier call on the same instance in
     * place.
     */
    public void centerShow(String message) {
        content.setText(message);
        toast.setGravity(Gravity.CENTER, 0, 0);
        show();
    }

    private void show() {
        // Checks the foreground through TerminalUtils, so a toast asked for in the background is
        // silently dropped.
        if(!TerminalUtils.appIsForeground(context)){
            return;
        }
        toast.show();
    }
}
