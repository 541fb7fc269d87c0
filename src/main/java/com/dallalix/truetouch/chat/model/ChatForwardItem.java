/*
 * Wraps one forward target, either a contact or a chat room, in an untyped field with a flag
 * saying which one it is.
 */
package com.dallalix.truetouch.chat.model;

import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.contact.bean.Contact;

public class ChatForwardItem {

    /**
     * 联系人(Contact)或者会议室(ChatroomMembers)
     **/
    private Object obj;

    private boolean isContact;

    public Object getObj() {
        return obj;
    }

    /**
     * Each typed getter returns the object only when the flag and the runtime type agree.
     * Otherwise both return null, and the adapter leaves the row unfilled.
     */
    public Contact getContact() {
        if (isContact) {
            if (obj instanceof Contact) {
                return (Contact) obj;
            }
        }

        return null;
    }

    public ChatroomMembers getChatroomMember() {
        if (!isContact) {
            if (obj instanceof ChatroomMembers) {
                return (ChatroomMembers) obj;
            }
        }
        return null;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public boolean isContact() {
        return isContact;
    }

    public void setContact(boolean contact) {
        isContact = contact;
    }
}
