/*
 * Stand-in for the styled-dialogs library's button callback interface (the library is not served
 * by Maven Central): an activity hosting such dialogs is told which button was clicked.
 */
package com.avast.android.dialogs.libs.iface;

import android.view.View;

public interface ISimpleDialogListener {

    void onPositiveButtonClicked(View view, int requestCode);

    void onNegativeButtonClicked(View view, int requestCode);

    void onNeutralButtonClicked(View view, int requestCode);
}
