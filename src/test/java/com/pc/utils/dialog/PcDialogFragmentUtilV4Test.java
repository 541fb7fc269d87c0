/*
 * Robolectric tests that run two dialog builders of PcDialogFragmentUtilV4 inside a minimal
 * AppCompat activity and check that taps reach the caller's listeners. Each test builds and
 * resumes a HostActivity and hands a fresh fragment transaction to the builder. It then idles the
 * main looper so the fragment is attached and its views exist. The confirm test taps both buttons
 * and checks their order and the dialog passed back. The menu test clicks adapter rows and expects
 * the last, cancel-typed row to call the cancel callback and dismiss the dialog.
 */
package com.pc.utils.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.pc.app.dialog.OnOkListener;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.privatecustom.publiclibs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain framework Application replaces any Application the manifest names, so only the
 * activity below is set up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PcDialogFragmentUtilV4Test {

    public static class HostActivity extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // AppCompat widgets and dialogs need an AppCompat theme, and it must be set before
            // super.onCreate so the delegate sees it when the activity is created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }
    }

    @Test
    public void confirmDialogButtonsReachTheirListeners() {
        // setup() takes the activity through create, start and resume before the dialog is built,
        // and the controller is closed when the block ends.
        try (ActivityController<HostActivity> c = Robolectric.buildActivity(HostActivity.class).setup()) {
            HostActivity a = c.get();
            final List<String> clicks = new ArrayList<>();
            // A one-slot array lets the lambda record the dialog it was given, since a lambda can
            // only capture effectively final locals.
            final Dialog[] seen = new Dialog[1];
            OnOkListener ok = (dialog, content) -> {
                clicks.add("ok");
                seen[0] = dialog;
            };
            OnOkListener cancel = (dialog, content) -> clicks.add("cancel");
            DialogFragment df = PcDialogFragmentUtilV4.bottomPopupConfirmDialogFragment2(
                    a.getSupportFragmentManager().beginTransaction(), "confirm", "Delete?", "Yes", "No", ok, cancel);
            // Runs the tasks queued on the paused main looper so the transaction commits and the
            // fragment's view exists before getView().
            shadowOf(Looper.getMainLooper()).idle();

            View view = df.getView();
            assertNotNull(view);
            assertEquals("Delete?", ((android.widget.TextView) view.findViewById(R.id.notice_text)).getText().toString());
            // Ok is tapped before cancel, so the expected list order below depends on this order
            // of taps.
            com.dallalix.truetouch.AppSession.tap(view.findViewById(R.id.ok));
            com.dallalix.truetouch.AppSession.tap(view.findViewById(R.id.cancel));
            assertEquals(List.of("ok", "cancel"), clicks);
            // The ok listener must receive the fragment's own dialog, not some other instance.
            assertSame(df.getDialog(), seen[0]);
        }
    }

    @Test
    public void bottomMenuRowRunsItsListenerAndLastRowWithoutOneCancels() {
        try (ActivityController<HostActivity> c = Robolectric.buildActivity(HostActivity.class).setup()) {
            HostActivity a = c.get();
            final List<String> clicks = new ArrayList<>();
            final boolean[] cancelled = {false};
            // Only the first row gets a listener; the fourth type marks the last row as cancel,
            // which has no listener of its own.
            View.OnClickListener[] listeners = {v -> clicks.add("first")};
            DialogFragment df = PcDialogFragmentUtilV4.bottomPopupDialogExtras(a.getSupportFragmentManager().beginTransaction(),
                    "menu", listeners, dialog -> cancelled[0] = true, android.R.array.emailAddressTypes, null,
                    new PcEmDialogType[]{PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel},
                    "Title", "Sub");
            shadowOf(Looper.getMainLooper()).idle();

            Dialog dialog = df.getDialog();
            assertTrue(dialog.isShowing());
            ListView list = dialog.findViewById(R.id.content_list);
            // The row count comes from the adapter, so the last row's index is rows - 1 whatever
            // the resource array holds.
            int rows = list.getAdapter().getCount();
            // Rows are clicked directly: under Robolectric the window that this menu moves to the screen's
            // bottom (its attributes' y) gets its content padded to no width.
            View first = list.getAdapter().getView(0, null, list);
            // The first row's listener runs synchronously, so it is checked before any idling.
            first.performClick();
            assertEquals(List.of("first"), clicks);
            list.getAdapter().getView(rows - 1, null, list).performClick();
            // Lets any dismissal posted to the main looper finish before the cancel flag and
            // isShowing() are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(cancelled[0]);
            assertFalse(dialog.isShowing());
        }
    }
}
