/*
 * Lets the user choose a forward target, either a contact or a chat room. It then hands that
 * choice back to the calling activity as a result. Contacts are queried asynchronously in
 * onPostCreate, wrapped as ContactAlphabet items and pushed into an embedded ContactFragment on
 * the UI thread. A contact tap, or a room picked through ChatRoomActivity for result, opens a
 * confirm dialog. Confirming returns the target together with the forwarded payload flags received
 * at launch.
 */
package com.dallalix.truetouch.chat.controller;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.iosstyle.IosNormalDialogFragment;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.chatroom.controller.ChatRoomActivity;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.bean.ContactAlphabet;
import com.dallalix.truetouch.contact.controller.ContactFragment;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择转发好友列表
 */

public class ChatForwardListUI extends TTActivity {

    public static final int FORWARD_LIST = 8000;
    private ContactFragment mContactFragment;
    /**
     * Read from the "type" extra and passed back unchanged under the same key when a target is
     * confirmed.
     */
    private boolean isPicture;
    /**
     * Read from the "extraKey" extra and returned unchanged; null if the caller did not supply it.
     */
    private String mForwardText;

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;

    @IocView(id = R.id.tv_open_chat_room)
    private TextView mTvOpenChatRoom;

    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_forward_layout);
        initExtras();
        onViewCreated();
    }

    @Override
    public void initExtras() {
        super.initExtras();
        Bundle bundle = getExtra();
        if(bundle == null) {
            return;
        }
        isPicture = bundle.getBoolean("type");
        mForwardText = bundle.getString("extraKey");
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void findViews(){}

    @Override
    public void initComponentValue() {
        mContactFragment = ContactFragment.newInstance(true, true, false, false, false);
        // executePendingTransactions runs the add at once rather than on a later pass of the main
        // loop.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_contact_list,mContactFragment,"TAG").commit();
        getSupportFragmentManager().executePendingTransactions();
        mTvTitle.setText(R.string.skywalker_text_forward);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The item object is cast back to Contact; this matches onPostCreate, which stores each
        // Contact as the ContactAlphabet object. A contact target always goes out with isConChat
        // false.
        mContactFragment.setmOnContactItemClickListener(new ContactFragment.OnContactItemClickListener() {
            @Override
            public void onContactItemClick(Object object) {
                Contact contact = (Contact)object;
                pupForwardDialog(contact.forceMoId(), contact.getJid(), contact.getName(),false);
            }
        });
        mTvOpenChatRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "select_one_chatroom" flag opens the room list for picking one room, and the
                // choice comes back in onActivityResult.
                Intent intent = new Intent(ChatForwardListUI.this, ChatRoomActivity.class);
                Bundle conChat = new Bundle();
                conChat.putBoolean("select_one_chatroom",true);
                intent.putExtras(conChat);
                startActivityForResult(intent,ChatRoomActivity.REQ_CODE);
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // A null list leaves the fragment empty. Otherwise every contact becomes one non-swipeable
        // row with its name, avatar and the original Contact attached.
        ContactManger.queryContactList(new ContactManger.ContactInterface() {
            @Override
            public void queryContactlistResult(List<Contact> contacts) {
                if (contacts == null) {
                    return;
                }
                // The list is built and set on the UI thread because the callback may arrive on
                // another thread and the fragment's list backs its views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG88","*********通讯录2***********");
                        List<ContactAlphabet> list = new ArrayList<>();
                        for( int i=0 ; i<contacts.size() ; i++ ) {
                            ContactAlphabet<Contact> contactAlphabet = new ContactAlphabet<>();
                            String name = contacts.get(i).getName(false);
                            Log.i("TAG88","name= "+name);
                            contactAlphabet.setShowName(name);
                            contactAlphabet.setAvatar(contacts.get(i).getHeadDrawable(false));
                            contactAlphabet.setCanDoLeftSwipe(false);
                            contactAlphabet.setObject(contacts.get(i));
                            list.add(contactAlphabet);
                        }
                        Log.i("TAG88","*********通讯录2***********");
                        // Guards against the callback arriving when initComponentValue has not
                        // created the fragment.
                        if(mContactFragment != null) {
                            mContactFragment.setmContactList(list);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and ChatRoomActivity's own result code must match. The room id
        // becomes the talker, the room number the jid and the name the dialog text, with isConChat
        // true.
        if(requestCode == ChatRoomActivity.REQ_CODE && resultCode == ChatRoomActivity.RESULT_CODE){
            if (data != null){
                String chat_room_id = data.getStringExtra("chat_room_id");
                String chat_room_no = data.getStringExtra("chat_room_no");
                String chat_room_name = data.getStringExtra("chat_room_name");
                pupForwardDialog(chat_room_id,chat_room_no,chat_room_name,true);
            }
        }
    }

    /**
     * 发送转发dialog
     */
    private void pupForwardDialog(final String talker,final String talkerJid,String talkerName,final boolean isConChat){
        // setResult must come before finish so the caller receives the bundle. The history list is
        // refreshed so the forwarded conversation can show up there.
        View.OnClickListener confirm = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle conChat = new Bundle();
                conChat.putString("jid",talkerJid);
                conChat.putString("talker",talker);
                conChat.putBoolean("type",isPicture);
                conChat.putString("extraKey", mForwardText);
                conChat.putBoolean("isConChat",isConChat);
                intent.putExtras(conChat);
                setResult(RESULT_OK,intent);
                dismissAllDialogFragment();

                SlidingMenuManager.refreshHistoryMessageView();

                finish();

            }
        };
        // Cancel only closes the dialog, leaving the user on the list to pick another target.
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAllDialogFragment();
            }
        };
        // The dialog is shown immediately and also registered under "ForwardDialog" so
        // dismissAllDialogFragment can close it.
        setDialogFragment(IosNormalDialogFragment.showNow(getSupportFragmentManager(), "ForwardDialog", null,
                getString(R.string.skywalker_forward_info,talkerName), getResources().getString(R.string.skywalker_cancel), cancel,
                getResources().getString(R.string.skywalker_send), confirm, false), "ForwardDialog", true);
    }

    @Override
    public void onFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
