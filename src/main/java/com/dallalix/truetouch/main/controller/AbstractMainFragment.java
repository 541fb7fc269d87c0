package com.dallalix.truetouch.main.controller;

import com.dallalix.truetouch.app.v4fragment.TFragment;

/**
 * MainActivity底部标签页Fragment的基类。
 * onRealVisible() is called each time the page becomes really visible: shown in the pager
 * (user visible hint) while the fragment is resumed.
 */
public abstract class AbstractMainFragment extends TFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onRealVisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            onRealVisible();
        }
    }

    /**
     * 页面真正可见
     */
    public void onRealVisible() {
    }
}
