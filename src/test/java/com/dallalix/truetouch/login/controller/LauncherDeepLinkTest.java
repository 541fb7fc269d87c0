/*
 * Checks that the package manager routes a browsable truelink joinconf link to LauncherUI, then
 * creates the launcher with that link and reads back the conference kept by the application.
 * Routing and creation are checked in separate steps, so a wrong intent filter fails before the
 * link parsing is tested.
 */
package com.dallalix.truetouch.login.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.model.AutoJoinConfParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Join a conference from a link: the link opens the launcher, which keeps the conference to join
 * for the login that follows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherDeepLinkTest {

    @Test
    public void conferenceLinkOpensTheLauncherWithTheConferenceToJoin() {
        TruetouchApplication app = TruetouchApplication.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("truelink://joinconf?confId=1234567&confName=Weekly&isAnonymous=true"));
        link.addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull(target);
        // When the link resolves to an activity alias, targetActivity holds the real class, so
        // that name is compared; otherwise the declared name is used.
        assertEquals(LauncherUI.class.getName(), target.activityInfo.targetActivity != null
                ? target.activityInfo.targetActivity : target.activityInfo.name);

        // Setting the class makes the intent explicit, so create runs LauncherUI directly with the
        // link as its data.
        link.setClassName(app, LauncherUI.class.getName());
        Robolectric.buildActivity(LauncherUI.class, link).create();

        AutoJoinConfParam join = app.getAutoJoinConfParam();
        assertNotNull(join);
        // confId is read back as the E.164 number, confName as the name, and isAnonymous=true as
        // the anonymous flag.
        assertEquals("1234567", join.getmConfE164());
        assertEquals("Weekly", join.getmConfName());
        assertTrue(join.ismIsAnonymous());
    }
}
