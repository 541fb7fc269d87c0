/*
 * Abstract base for content fragments hosted by MainUI's sliding menu, supplying a shared layout,
 * the title setup and menu toggling. onAttach stores the host, onCreateView sets isFirstRefresh to
 * true, onViewCreated sets up the title, and onActivityCreated calls the subclass's firstRefresh
 * while the flag is still true. This class never clears the flag itself.
 */
package com.dallalix.truetouch.main.controller;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.truetouch.main.MainUI;
import com.dallalix.truetouch.main.TMainContentFragment;
import com.dallalix.truetouch.sky.R;

public abstract class MainContentFragment extends TMainContentFragment implements View.OnClickListener{

    protected MainUI mainActivity;
    protected boolean isFirstRefresh = true;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity is not a MainUI.
        mainActivity = (MainUI) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Resetting the flag on every view creation makes a recreated view run firstRefresh again
        // in onActivityCreated.
        isFirstRefresh = true;
        return inflater.inflate(R.layout.sliding_menu_content, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The title line is updated before the superclass handles the new view.
        initSlidingMenuContentTitle();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isFirstRefresh){
            firstRefresh();
        }
    }
    /**
     * 初始化标题
     */
    protected void initSlidingMenuContentTitle(){
        if(mainActivity != null){
            mainActivity.updateTopTitleViewBottomLine(true);
        }
    }

    @Override
    protected void toggleSlidingMenu(){
        // Returns without action when the host has no sliding menu.
        if(mainActivity.getSlidingMenu() == null){
            return;
        }
        mainActivity.getSlidingMenu().toggle();
    }

    protected abstract void firstRefresh();
    protected abstract void refreshView();

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {

    }

    @Override
    public void registerListeners() {

    }
}
