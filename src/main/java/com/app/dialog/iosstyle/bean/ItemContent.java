/*
 * A list entry with either a string resource id or a plain string as its label, plus an optional
 * click listener. Each constructor leaves the other label field at 0 or null.
 */
package com.app.dialog.iosstyle.bean;

import android.view.View;

public class ItemContent {
    public int stringResId;
    public String string;
    public View.OnClickListener clickListener;

    public ItemContent(int stringResId, View.OnClickListener clickListener) {
        this.stringResId = stringResId;
        this.clickListener = clickListener;
    }

    public ItemContent(String string, View.OnClickListener clickListener) {
        this.string = string;
        this.clickListener = clickListener;
    }
}
