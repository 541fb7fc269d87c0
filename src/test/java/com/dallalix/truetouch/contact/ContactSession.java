package com.dallalix.truetouch.contact;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainAddrbookFragment;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.bean.StructureSimpleUser;
import com.dallalix.truetouch.structure.controler.StructureActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stubs.mtc.MtcEngine;

/** Test support for the contact and messaging jobs: starts the app, logs in through the stand-in and drives its screens. */
public final class ContactSession {

    private ContactSession() {
    }

    /**
     * Starts the terminal as the launcher does once the privacy policy is agreed (the launcher's
     * signature check cannot pass outside the maker's signed package), logs in as account/password
     * on the login screen and returns the main screen it opens.
     */
    public static MainActivity start(String account, String password) throws Exception {
        return start(account, password, new JSONArray());
    }

    /** As {@link #start(String, String)}, with the platform holding the given chatrooms. */
    public static MainActivity start(String account, String password, JSONArray chatrooms) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/mtc-platform.json")), StandardCharsets.UTF_8));
        data.put("chatrooms", chatrooms);
        MtcEngine.useData(data.toString());
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).edit().putBoolean("agree_privacy", true).apply();
        TruetouchApplication.getApplication().start();
        Thread.sleep(1500);
        TruetouchApplication.getApplication().mLauncherSucceed = true;
        LoginUI screen = Robolectric.buildActivity(LoginUI.class).setup().get();
        idle();
        LoginSettingsFile settings = new LoginSettingsFile();
        LoginSettingsBean bean = settings.getLoginSettingsBeanInfo();
        bean.setCustomAddr("127.0.0.1");
        settings.updateLoginSettingsBeanInfo(bean);
        ((EditText) screen.findViewById(R.id.account_et)).setText(account);
        ((EditText) screen.findViewById(R.id.pwd_et)).setText(password);
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.login_btn).performClick();
        return (MainActivity) next(screen, MainActivity.class);
    }

    /** Builds the activity that {@code from} starts next, the first of the given classes. */
    @SafeVarargs
    public static Activity next(Activity from, Class<? extends Activity>... classes) throws Exception {
        Intent[] found = new Intent[1];
        Class<?>[] cls = new Class<?>[1];
        waitFor(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                for (Class<? extends Activity> c : classes) {
                    if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                        cls[0] = c;
                        return true;
                    }
                }
            }
            return false;
        });
        assertNotNull("next screen " + java.util.Arrays.toString(classes) + " from " + from.getClass().getSimpleName(), found[0]);
        return Robolectric.buildActivity(cls[0].asSubclass(Activity.class), found[0]).setup().get();
    }

    public static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return "[" + ((android.widget.TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Address book tab, organization tree: company, top department; returns the row of the named person. */
    public static View organizationRow(MainActivity main, String name) throws Exception {
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_organization_chart) != null));
        main.switchFragment(MainAddrbookFragment.class);
        idle();
        main.findViewById(R.id.tv_organization_chart).performClick();
        StructureActivity org = (StructureActivity) next(main, StructureActivity.class);
        ListView list = org.findViewById(R.id.sListView);
        assertTrue("company shown", waitFor(() -> texts(list).contains("Example Company")));
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        assertTrue("top department shown", waitFor(() -> texts(list).contains("Management")));
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        assertTrue("department members shown", waitFor(() -> indexOfUser(list.getAdapter(), name) >= 0));
        return list.getAdapter().getView(indexOfUser(list.getAdapter(), name), null, list);
    }

    /** Adds the named person to my contacts with the organization row's "add" button. */
    public static StructureActivity addFromOrganization(MainActivity main, String name) throws Exception {
        View row = organizationRow(main, name);
        row.findViewById(R.id.tv_add).performClick();
        return (StructureActivity) row.getContext();
    }

    private static int indexOfUser(ListAdapter adapter, String name) {
        for (int k = 0; k < adapter.getCount(); k++) {
            Object o = adapter.getItem(k);
            if (o instanceof StructureSimpleUser && name.equals(((StructureSimpleUser) o).name)) return k;
        }
        return -1;
    }

    /** The first view below root whose text is exactly text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers come from worker threads), at most ~10 s. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
