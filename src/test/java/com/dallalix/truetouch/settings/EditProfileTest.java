/*
 * Edits dave's self-introduction from the profile screen. Once the profile has loaded, tapping the
 * introduction row starts the edit screen, which is built from the captured intent. The test
 * checks the counter's starting 70 and that 82 typed characters are cut to 70, then saves new
 * text. The saved text must be in the local account information and in the platform's account
 * record.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tick;
import static com.dallalix.truetouch.AppSession.type;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dallalix.truetouch.AppSession;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.mtc.MtcEngine;

/** Job: edit my profile. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void newIntroductionReachesThePlatformAndIsKept() throws Exception {
        SetMyProfileUI profile = Settings.open(AppSession.login("dave", "Dave@1234"), R.id.iv_right_btn_1, SetMyProfileUI.class);
        // Two seconds of simulated time let the profile data arrive before the department is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Management", ((TextView) profile.findViewById(R.id.tv_profile_department)).getText().toString());
        AppSession.screenshot(profile, "my-profile");
        tap(profile.findViewById(R.id.cl_profile_self_introduction));
        // The start is only recorded, so the edit screen is built from this intent below.
        Intent edit = shadowOf(profile).getNextStartedActivity();
        assertEquals(SetMyProfileIntroduceUI.class.getName(), edit.getComponent().getClassName());

        SetMyProfileIntroduceUI introduce = Robolectric.buildActivity(SetMyProfileIntroduceUI.class, edit).setup().get();
        EditText about = introduce.findViewById(R.id.introduceMyselfEdit);
        // With no introduction stored, the counter shows all 70 characters left.
        assertEquals("nothing stored: the counter starts at the box's 70", "70", ((TextView) introduce.findViewById(R.id.countText)).getText().toString());
        AppSession.screenshot(introduce, "about-me");
        // Eight copies of "0123456789" plus "ab" make 82 characters, 12 more than the box's limit.
        type(about, "0123456789".repeat(8) + "ab");
        assertEquals("the box takes as many as its counter counts", 70, about.length());
        type(about, "Runs the platform team");
        tap(introduce.findViewById(R.id.tv_topbar_right));
        // The top-bar right text saves, and the screen finishing marks the save as done.
        AppSession.waitUntil(introduce::isFinishing);

        // A new ClientAccountInformation reads the brief as it is kept on the device.
        assertEquals("Runs the platform team", new ClientAccountInformation().getBrief());
        assertEquals("Runs the platform team", MtcEngine.get().p.accounts.get("dave").optString("brief"));
    }
}
