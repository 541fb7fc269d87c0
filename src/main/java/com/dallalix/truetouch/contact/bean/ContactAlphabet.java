/*
 * A generic list-row model that pairs any object with a display name, an avatar, a swipe flag, a
 * telephone flag and one of four selection states. It is serializable, and the states are plain
 * int constants named by the State marker annotation.
 */
package com.dallalix.truetouch.contact.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class ContactAlphabet <T> implements Serializable{
    private int id;
    private String showName;
    private int state = UNCHECKED;
    private boolean canDoLeftSwipe = true;
    private Bitmap avatar;
    private boolean isTelContact = false;
    private T object;

    /**
     * Marks int values meant to be one of the four state constants. Its SOURCE retention means it
     * serves only source tools and is not checked at runtime.
     */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface State{

    }
    public static final int UNCHECKED =0;
    public static final int CHECKED = 1;
    public static final int DISABLE_UNCHECKED =2;
    public static final int DISABLE_CHECKED= 3;
    
    @Deprecated
    public boolean isCheck() {
        // A disabled-checked row reports false here, so only the getState value tells it apart
        // from unchecked.
        return state == CHECKED;
    }

    @Deprecated
    public void setCheck(boolean check) {
        // Only toggles between UNCHECKED and CHECKED; disabled states never change through this
        // method. Example: DISABLE_CHECKED with check false stays DISABLE_CHECKED.
        if(state == UNCHECKED && check){
            state = CHECKED;
        }else if(state == CHECKED && !check){
            state = UNCHECKED;
        }
    }

    public int getState() {
        return state;
    }

    public void setState(@State int state) {
        this.state = state;
    }

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getShowName() {
        return showName;
    }
    public void setShowName(String showName) {
        this.showName = showName;
    }
    public Bitmap getAvatar() {
        return avatar;
    }
    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public boolean isCanDoLeftSwipe() {
        return canDoLeftSwipe;
    }

    public void setCanDoLeftSwipe(boolean canDoLeftSwipe) {
        this.canDoLeftSwipe = canDoLeftSwipe;
    }

    public boolean isTelContact() {
        return isTelContact;
    }

    public void setTelContact(boolean telContact) {
        isTelContact = telContact;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}
