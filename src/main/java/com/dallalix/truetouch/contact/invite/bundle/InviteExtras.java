/*
 * Holds the options for one invite request: the invite type, a key string, moids and states to
 * filter out, moids that have already joined, preselected contacts, the chatroom id, and flags for
 * phone invites, phone filtering and organization search.
 */
package com.dallalix.truetouch.contact.invite.bundle;

import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;

import java.util.ArrayList;
import java.util.List;

public class InviteExtras {

    private EmInviteType type;
    private String extraKey;

    //过滤掉一些moids
    private List<String> filterMoids;

    //过滤掉一些state
    private List<Integer> filterState;

    //已经加入的离线在线成员列表
    private List<String> hasJoindedMoids;

    /**
     * Created up front, so getContactLists never returns null.
     */
    private List<Contact> contactLists = new ArrayList<>();

    //是否邀请电话
    private boolean isInvitePhone;
    private boolean isFilterPhone;
    //是否搜索组织
    private boolean isSearch4Organization;
    private String mChatroomId;


    public List<Contact> getContactLists() {
        return contactLists;
    }

    /**
     * Appends rather than replaces, so two calls add up both lists; a null or empty argument
     * leaves the current contents as they are.
     */
    public void setContactLists(List<Contact> list) {
        if(null!=list&&!list.isEmpty()){
            contactLists.addAll(list);
        }
    }

    public EmInviteType getType() {
        return type;
    }

    public void setType(EmInviteType type) {
        this.type = type;
    }

    public String getExtraKey() {
        // A null key is reported as an empty string.
        return null==extraKey ? "" : extraKey;
    }

    public void setExtraKey(String extraKey) {
        this.extraKey = extraKey;
    }

    public List<String> getFilterMoids() {
        // Created lazily, so the getter never returns null, even after setFilterMoids(null), and
        // callers may add to the returned list directly.
        if(null==filterMoids)
            filterMoids = new ArrayList<>();
        return filterMoids;
    }

    public void setFilterMoids(List<String> filterMoids) {
        this.filterMoids = filterMoids;
    }

    public List<Integer> getFilterState() {
        // Same lazy default as getFilterMoids.
        if(null==filterState)
            filterState = new ArrayList<>();
        return filterState;
    }

    public void setFilterState(List<Integer> filterState) {
        this.filterState = filterState;
    }

    public boolean isSearch4Organization() {
        return isSearch4Organization;
    }

    public void setSearch4Organization(boolean search4Organization) {
        isSearch4Organization = search4Organization;
    }

    public boolean isInvitePhone() {
        return isInvitePhone;
    }

    public void setInvitePhone(boolean invitePhone) {
        isInvitePhone = invitePhone;
    }

    public boolean isFilterPhone() {
        return isFilterPhone;
    }

    public void setFilterPhone(boolean filterPhone) {
        isFilterPhone = filterPhone;
    }

    public List<String> getHasJoindedMoids() {
        // No default here: this returns null until setHasJoindedMoids is called.
        return hasJoindedMoids;
    }

    public void setHasJoindedMoids(List<String> hasJoindedMoids) {
        this.hasJoindedMoids = hasJoindedMoids;
    }
}
