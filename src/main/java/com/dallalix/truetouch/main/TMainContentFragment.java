package com.dallalix.truetouch.main;

import com.dallalix.truetouch.app.v4fragment.TFragment;

/**
 * 侧滑菜单主界面(MainUI)中内容区Fragment的基类
 */
public abstract class TMainContentFragment extends TFragment {

    /**
     * 打开/关闭侧滑菜单
     */
    protected abstract void toggleSlidingMenu();
}
