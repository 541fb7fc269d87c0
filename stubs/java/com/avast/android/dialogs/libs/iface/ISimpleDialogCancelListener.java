/*
 * Stand-in for the styled-dialogs library's cancel callback interface (the library is not served
 * by Maven Central): an activity hosting such dialogs is told a dialog was cancelled.
 */
package com.avast.android.dialogs.libs.iface;

public interface ISimpleDialogCancelListener {

    void onCancelled(int requestCode);
}
