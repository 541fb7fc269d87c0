package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chatroom.GroupChats;
import com.dallalix.truetouch.contact.Contacts;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.controller.InviteContactActivity;
import com.dallalix.truetouch.contact.invite.controller.InviteContactToConfActivity;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.freader.KReader;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmNativeShareType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import com.dallalix.truetouch.vconf.bean.VConf;

import stubs.mtc.MtcEngine;

/** Test support for the conference jobs (on AppSession): the conference list, the audio conference screen, sharing. */
final class Conferences {

    private Conferences() {
    }

    /** Position of the list entry (conference or room) with this name, or -1. */
    static int position(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof VConf && (name.equals(((VConf) item).getAchConfName())
                    || name.equals(((VConf) item).getAchVirualRoomName()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Opens the conference list from the main screen, taps the room with this name and, where the
     * join settings show, their join button; returns the list, which opens the next screen.
     */
    static ConfListActivity joinFromList(MainActivity main, String room) throws Exception {
        tap(main.findViewById(R.id.tv_join_conf));
        ConfListActivity list = open(main, ConfListActivity.class);
        ListView rooms = list.findViewById(R.id.slv_conf_list);
        assertTrue("rooms listed", waitFor(() -> position(rooms.getAdapter(), room) >= 0));
        int pos = position(rooms.getAdapter(), room);
        tapRow(rooms, pos);
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("RtcConfSetDialog") != null);
        Fragment settings = list.getSupportFragmentManager().findFragmentByTag("RtcConfSetDialog");
        if (settings != null) {
            tap(settings.getView().findViewById(R.id.btn_join_conf));
        }
        return list;
    }

    /** Calls the number from the main screen's dial pad; returns the call's screen once the call is connected. */
    static VConfVideoUI callNumber(MainActivity main, String number) throws Exception {
        tap(main.findViewById(R.id.tv_call));
        E164CallActivity dial = open(main, E164CallActivity.class);
        type(dial.findViewById(R.id.et_content), number);
        tap(dial.findViewById(R.id.iv_topbar_right));
        VConfVideoUI video = open(dial, VConfVideoUI.class);
        assertTrue("call connected", waitFor(VConferenceManager::isCSVConf));
        return video;
    }

    /** Starts a new conference from the main screen (new conference → start); returns the create screen, which opens the conference screen. */
    static ConfCreateActivity createConference(MainActivity main) throws Exception {
        tap(main.findViewById(R.id.tv_create_conf));
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        tap(create.findViewById(R.id.b_conf_start));
        return create;
    }

    /**
     * Logs in as Alice and calls Dave by voice from the chat with him (chat → more → audio), with the permissions
     * sharing needs; returns the audio conference screen once the call is connected.
     */
    static VConfAudioUI audioCall() throws Exception {
        VConfAudioUI audio = callFromChat(R.id.chatwindow_btn_audio, VConfAudioUI.class);
        assertTrue("controls shown", waitFor(() -> audio.findViewById(R.id.moreInfo_frame) != null));
        return audio;
    }

    /** As {@link #audioCall}, with the chat's video call: returns the video conference screen once the call is connected. */
    static VConfVideoUI videoCall() throws Exception {
        return callFromChat(R.id.chatwindow_btn_video, VConfVideoUI.class);
    }

    private static <T extends AbsVConfActivity> T callFromChat(int button, Class<T> screen) throws Exception {
        ChatWindowActivity chat = Contacts.chatFromOrganization(login("alice", "Alice@1234", everyoneAnswers()), "Dave");
        // the chat calls only once the platform's answer to its query has stored Dave's number (makeCallVConf refuses an
        // earlier tap); the chat screen shows no sign of that answer, so the call waits for the stored number
        assertTrue("Dave's number known", waitFor(() -> new MemberInfoDao().queryByMoId("dave") != null));
        grantPermissions();
        tap(chat.findViewById(R.id.messageSend_btn));   // the "more" panel
        tap(chat.findViewById(button));
        T call = open(chat, screen);
        assertTrue("call connected", waitFor(VConferenceManager::isCSVConf));
        return call;
    }

    /**
     * As {@link #audioCall}, then opens the screen's "more" window, which holds the share entries for the chair of an
     * audio conference (VConfFunctionFragment.toggleVConfInfoMoreWindow).
     */
    static VConfAudioUI audioCallShareMenu() throws Exception {
        VConfAudioUI audio = audioCall();
        tap(audio.findViewById(R.id.moreInfo_frame));
        return audio;
    }

    /**
     * Creates a conference with an audio-only call rate (which opens the audio conference screen), with the
     * permissions it asks for; returns the conference screen once its controls show.
     */
    static VConfAudioUI audioConference(MainActivity main) throws Exception {
        grantPermissions();
        ConfigInformation config = new ConfigInformation();
        config.putIsCustomCallrate(true);
        config.putCustomCallrate(64);
        VConfAudioUI audio = open(createConference(main), VConfAudioUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
        assertTrue("controls shown", waitFor(() -> audio.findViewById(R.id.share_text) != null));
        return audio;
    }

    /**
     * The audio conference bar's invite: opens the invite screen as its tv_invite does (VConfFunctionFragment.onClick;
     * the bar shows it only to H.323 logins in an MCC conference, initComponentValue), picks these people of my
     * contacts and confirms; returns the invite screen.
     */
    static InviteContactActivity inviteFromBar(VConfAudioUI audio, String... names) throws Exception {
        InviteContactManager.inviteContact(audio, EmInviteType.vconfInvite, "", null, new java.util.ArrayList<>(),
                true, 0, true, audio.getMaxJoinMt());
        InviteContactActivity invite = open(audio, InviteContactActivity.class);
        GroupChats.pick(invite, names);
        tap(invite.findViewById(R.id.tv_ok));
        return invite;
    }

    /** The video call's More → Invite (once its controls show): returns the invite screen. */
    static InviteContactToConfActivity inviteScreen(VConfVideoUI video) throws Exception {
        assertTrue("controls shown", waitFor(() -> video.findViewById(R.id.tv_rtc_more) != null));
        tap(video.findViewById(R.id.tv_rtc_more));
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(more.getContentView().findViewById(R.id.fl_more_invite));
        return open(video, InviteContactToConfActivity.class);
    }

    /** The platform's data with every account answering calls (the data file has some that refuse them). */
    static String everyoneAnswers() throws Exception {
        JSONObject data = new JSONObject(stubs.mtc.Platform.readResource());
        for (int i = 0; i < data.getJSONArray("accounts").length(); i++) data.getJSONArray("accounts").getJSONObject(i).remove("rejectsCalls");
        return data.toString();
    }

    /** Grants what a call and sharing in it ask for (microphone, camera, storage). */
    private static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Taps the More window's share entry (document, picture); the More window closes, leaving the share's screens uncovered. */
    static void tapShareEntry(int id) {
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(more.getContentView().findViewById(id));
        assertFalse("the More window closed", more.isShowing());
    }

    /** Sends what the share reader previews (its "go ahead" button); the platform gets it as the shared stream of this kind. */
    static void sendShared(VConfAudioUI audio, EmNativeShareType type) throws Exception {
        KReader reader = (KReader) audio.getSupportFragmentManager().findFragmentByTag("VConfShareFrame_Tag");
        Field layout = KReader.class.getDeclaredField("klayout");
        layout.setAccessible(true);
        Object l = layout.get(reader);
        Field go = l.getClass().getDeclaredField("goAheadImg");
        go.setAccessible(true);
        View send = (View) go.get(l);
        assertTrue("previewed", waitFor(() -> send.getVisibility() == View.VISIBLE));
        tap(send);
        assertTrue("sending as " + type, waitFor(() -> VConferenceManager.nativeShareType == type));
        assertTrue("platform gets the shared stream", MtcEngine.get().sent().contains("AssSndSreamStatusNtf"));
    }

    /** The platform's record of Alice in the call has this flag (mute: her microphone muted, quiet: her sound off). */
    static boolean aliceOnThePlatform(String flag) {
        for (JSONObject call : MtcEngine.get().p.conferences) {
            JSONArray members = call.optJSONArray("members");
            for (int i = 0; members != null && i < members.length(); i++) {
                if ("1234500001".equals(members.optJSONObject(i).optString("e164"))) return members.optJSONObject(i).optBoolean(flag);
            }
        }
        return false;
    }
}
