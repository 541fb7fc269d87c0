/*
 * Welcome guide shown before login or the main screen. It builds the page fragments and a matching
 * row of dot indicators, changing the selected dot as pages change. The finish button appears only
 * on the last page. Pressing it saves a version-keyed preference to skip the guide, then opens the
 * main screen or the login screen depending on the `isOpenApp` extra.
 */
package com.dallalix.truetouch.login.controller;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.TerminalUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎引导界面
 */
public class GuideUI extends TTActivity {

    // 跳过欢迎引导页,Key
    public static final String SKIP_GUIDE_PAGE = "skip_guide_page";

    /**
     * Injected by `IocView`; `initViews` and `registerListeners` dereference it.
     */
    @IocView(id = R.id.container)
    private ViewPager viewPager;
    @IocView(id = R.id.guide_finish)
    private Button mGuideButton;

    // 引导页的总数
    private static final int pageCount = 3;
    /**
     * Its length always equals the number of guide pages, so a page position doubles as an
     * indicator index.
     */
    private ImageView[] indicators;

    private List<GuideFragment> fragmentList;

    /**
     * Chooses where the finish button leads: true opens `MainActivity`, false opens `LoginUI`.
     */
    private boolean isOpenApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_guide_layout);
        // Extras are read before any view work, so `isOpenApp` is set before the button can be
        // pressed.
        initExtras();
        initViews();
        onViewCreated();
    }

    @Override
    protected void setStatusBarColor(int color) {
        // The requested color is ignored and white is always passed on.
        super.setStatusBarColor(android.R.color.white);
    }

    @Override
    public void initExtras() {
        super.initExtras();
        Bundle bundle = getExtra();
        if (bundle == null) {
            return;
        }
        // Absent or missing flags mean false, which sends the user to login.
        isOpenApp = bundle.getBoolean("isOpenApp", false);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {

    }

    private void initViews() {
        ImageView indicator1 = findViewById(R.id.img_indicator_1);
        ImageView indicator2 = findViewById(R.id.img_indicator_2);
        ImageView indicator3 = findViewById(R.id.img_indicator_3);
        // In the new-vision app the middle dot is hidden and only two indicators are kept.
        if(TruetouchApplication.getApplication().isNewVisionApp()){
            indicators = new ImageView[]{indicator1, indicator3};
            indicator2.setVisibility(View.GONE);
        }else{
            indicators = new ImageView[]{indicator1, indicator2, indicator3};
        }


        fragmentList = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            // Skipping i == 1 leaves two pages, showing sections 0 and 2, which match the two
            // indicators kept above.
            if(TruetouchApplication.getApplication().isNewVisionApp() && i == 1){
                continue;
            }
            GuideFragment guideFragment = GuideFragment.newInstance(i);
            fragmentList.add(guideFragment);
        }
        GuidePagerAdapter adapter = new GuidePagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {

                // 更新状态
                updateIndicators(position);

                // 结束引导
                mGuideButton.setVisibility(position == indicators.length - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(TruetouchApplication.getContext());
                // The key is the result of `versionCode(app, 38)` followed by `SKIP_GUIDE_PAGE`,
                // so the saved flag is tied to that version value.
                settings.edit().putBoolean(TerminalUtils.versionCode(TruetouchApplication.getApplication(), 38) + SKIP_GUIDE_PAGE, true).apply();

                if (isOpenApp) {
                    openMainUI();
                } else {
                    openLoginUI(false);
                }
            }
        });
    }


    /**
     * 设置指示器状态
     *
     * @param position 当前选中的页
     */
    private void updateIndicators(int position) {
        // Exactly one dot gets the selected drawable and all the others are reset, so stale
        // selections never remain.
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setBackgroundResource(i == position ? R.drawable.skywalker_guide_indicator_selected : R.drawable.skywalker_guide_indicator_unselected);
        }

    }

    /**
     * 打开登录页面
     *
     * @param isvconfModle
     */
    private void openLoginUI(boolean isvconfModle) {
        LoginSettingsFile settingsFile = new LoginSettingsFile();
        LoginSettingsBean settingsBean = settingsFile.getLoginSettingsBeanInfo();
        // No saved settings yet: start from a fresh bean, so the mode flag can still be written.
        if (settingsBean == null)
            settingsBean = new LoginSettingsBean();
        settingsBean.setVConfModle(isvconfModle);
        settingsFile.updateLoginSettingsBeanInfo(settingsBean);
        openActivity(LoginUI.class, R.anim.fade_in, R.anim.fade_out);
        // Finishing removes the guide from the back stack, so Back does not return to it.
        finish();
    }

    private void openMainUI() {
        openActivity(MainActivity.class, R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    public void setOpenApp(boolean openApp) {
        isOpenApp = openApp;
    }
}
