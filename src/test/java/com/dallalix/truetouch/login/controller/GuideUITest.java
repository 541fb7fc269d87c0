/*
 * Builds the guide activity with Robolectric, checks that it has three pages and that the start
 * button is hidden, then moves to the last page, where the button must become visible. Tapping the
 * button must start LoginUI and store true in the default shared preferences, under a key that
 * joins the app's version code with LauncherUI.SKIP_GUIDE_PAGE.
 */
package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.android.sys.TerminalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The intro guide: its pages lead to the start button on the last one, which remembers that the
 * guide was seen and opens the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideUITest {

    @Test
    public void lastPageStartsTheLoginAndTheGuideIsNotShownAgain() {
        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.container);
        View start = guide.findViewById(R.id.guide_finish);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        // Index 2 is the last of the three pages, and false jumps there without scrolling; idling
        // the main looper runs any work queued by the page change before visibility is read.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, start.getVisibility());

        tap(start);
        // Under Robolectric the started intent is recorded rather than launched, and
        // getNextStartedActivity returns it.
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginUI.class.getName(), next.getComponent().getClassName());
        TruetouchApplication app = TruetouchApplication.getApplication();
        // The flag is read back under the same version-code key, with false as the default, so the
        // assertion holds only if the tap stored true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean(TerminalUtils.versionCode(app, 38) + LauncherUI.SKIP_GUIDE_PAGE, false));
    }
}
