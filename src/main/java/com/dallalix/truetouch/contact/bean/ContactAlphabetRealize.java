/*
 * Wraps one ContactAlphabet as an item in an alphabet-indexed contact list, together with its
 * pingyin and its first-letter index. Only the wrapped contact is set by the constructor; pingyin
 * and firstLetter stay null until their setters are called.
 */
package com.dallalix.truetouch.contact.bean;

import java.io.Serializable;

/**
 * 带字母索引的联系人列表项: 包装 ContactAlphabet, 记录其拼音与首字母索引
 */
public class ContactAlphabetRealize implements Serializable {
    /**
     * Fixed at construction, because no setter replaces it.
     */
    private ContactAlphabet contactAlphabet;
    private String pingyin;
    private String firstLetter;

    public ContactAlphabetRealize(ContactAlphabet contactAlphabet) {
        this.contactAlphabet = contactAlphabet;
    }

    public ContactAlphabet getContactAlphabet() {
        return contactAlphabet;
    }

    public String getPingyin() {
        return pingyin;
    }

    public void setPingyin(String pingyin) {
        this.pingyin = pingyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
