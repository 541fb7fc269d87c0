package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TMtSecCertInfo;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Job: CA certificates (import from storage, list, details). */
@RunWith(RobolectricTestRunner.class)
public class CaCertificateTest {

    @Test
    public void importedCertificateIsListedWithItsDetails() throws Exception {
        start();   // the terminal start LauncherUI runs
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pem = new File(Environment.getExternalStorageDirectory(), "platform-ca.pem");
        pem.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/ca/platform-ca.pem")) {
            Files.copy(in, pem.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        ActivityController<SettingsCAUI> listController = Robolectric.buildActivity(SettingsCAUI.class).setup();
        SettingsCAUI list = listController.get();
        ListView certs = list.findViewById(R.id.sListView);
        idle();
        int before = certs.getAdapter().getCount();

        list.findViewById(R.id.iv_topbar_right).performClick();
        Intent choose = shadowOf(list).getNextStartedActivity();
        assertEquals(ChooseCAUI.class.getName(), choose.getComponent().getClassName());
        ChooseCAUI chooser = Robolectric.buildActivity(ChooseCAUI.class, choose).setup().get();
        ListView files = chooser.findViewById(R.id.lv_phonestore_myfile);
        shadowOf(files).populateItems();
        ListAdapter fileAdapter = files.getAdapter();
        int pos = -1;
        for (int i = 0; i < fileAdapter.getCount(); i++) {
            if (pem.getName().equals(((File) fileAdapter.getItem(i)).getName())) pos = i;
        }
        assertTrue("the certificate file is offered", pos >= 0);
        shadowOf(files).performItemClick(pos);
        tap(chooser.findViewById(R.id.tv_topbar_right));
        assertTrue(waitFor(chooser::isFinishing));

        listController.pause().resume();
        assertTrue(waitFor(() -> certs.getAdapter().getCount() == before + 1));
        int imported = -1;
        for (int i = 0; i < certs.getAdapter().getCount(); i++) {
            TMtSecCertInfo c = (TMtSecCertInfo) certs.getAdapter().getItem(i);
            if ("Example Platform CA".equals(c.tSecCertUsrName.achCommonName)) imported = i;
        }
        assertTrue("the imported certificate is listed", imported >= 0);
        shadowOf(certs).populateItems();
        shadowOf(certs).performItemClick(imported);
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(SettingsCAInfoUI.class.getName(), details.getComponent().getClassName());
        SettingsCAInfoUI info = Robolectric.buildActivity(SettingsCAInfoUI.class, details).setup().get();
        assertEquals("Example Platform CA", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
    }
}
