/*
 * Abstract contract for a main screen with a sliding menu, a content area hosting one
 * TMainContentFragment, and a top title bar with left and right button areas. It declares two
 * nested interfaces, one for the menu and one for the menu page, so callers depend only on these
 * calls. getSlidingMenu and getMainMenuFragment may return null, so callers must check before use.
 */
package com.dallalix.truetouch.main;

import android.view.View;
import android.widget.FrameLayout;

import com.dallalix.truetouch.app.TTActivity;

/**
 * 侧滑菜单式主界面：左侧菜单，右侧内容区显示一个TMainContentFragment。
 * The members are those its callers use (SlidingMenuManager and the content fragments).
 */
public abstract class MainUI extends TTActivity {

    /** 侧滑菜单 */
    public interface SlidingMenu {
        boolean isMenuShowing();

        void toggle();

        void setTouchModeAbove(int touchMode);
    }

    /** 菜单页 */
    public interface MainMenuFragment {
        void updataMenuVrsVisible();

        void selectTab(int tabMenuId);
    }

    /** 当前内容区Fragment */
    public abstract TMainContentFragment getMainContentFragment();

    /** 切换内容区Fragment并显示标题 */
    public abstract void showMainContentFragment(TMainContentFragment contentFragment, String title);

    /** 侧滑菜单，无则为null */
    public abstract SlidingMenu getSlidingMenu();

    /** 菜单页，无则为null */
    public abstract MainMenuFragment getMainMenuFragment();

    /** 内容区 */
    public abstract View getContentFrame();

    /** 顶部标题栏 */
    public abstract View getTopTitleView();

    /**
     * Takes a string resource id; MainMessage passes R.string.sliding_menu_message_title.
     */
    public abstract void setTopTitle(int titleResId);

    /** 标题栏左侧按钮区 */
    public abstract FrameLayout getTopLeftLayout();

    /** 标题栏右侧按钮区 */
    public abstract FrameLayout getTopRightLayout();
}
