/*
 * Counts failed logins per calendar day in ConfigInformation and locks login once the count
 * reaches TOTAL_TIME. addLoginFailedTimes records each failure's time and running count, and it
 * stamps a check time when the tenth failure arrives. isLoginLocked is the query: it consults
 * isToday, which also stores today's date, and getReleasedTimes. When no chances remain, it hands
 * over to showLockedToast, which shows a countdown dialog on LoginUI during the five minutes after
 * the stamp and then clears the count. Counts and times persist in ConfigInformation, while the
 * lock verdict lives only in memory.
 */
package com.dallalix.truetouch.login.model;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.time.TimeUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 此类作用：用于账号锁定
 *
 * @Description 检查登录功能
 *
 */

public class LoginCheckSafeManager
{
    /**
     * Store for every counter, date and timestamp used here; created once in the private
     * constructor.
     */
    private ConfigInformation mConfigInfo;

    //最大错误登录次数
    private static final int TOTAL_TIME = 10;

    /**
     * Last lock verdict, written only by isLoginLocked and showLockedToast.
     */
    private boolean isLocked = false;

    private LoginCheckSafeManager()
    {
        mConfigInfo = new ConfigInformation();
    }

    /**
     * Holder idiom: the single instance is created on the first call to Instance().
     */
    private static class SingleHolder
    {
        private static final LoginCheckSafeManager INSTANCE = new LoginCheckSafeManager();
    }

    public static LoginCheckSafeManager Instance()
    {
        return SingleHolder.INSTANCE;
    }

    /*
     * 登录失败次数
     */
    public void addLoginFailedTimes()
    {
        //如果日期为昨天则清零
        if(!isSameLoginFailedToday())
        {
            // The first failure ever reads a stored time of 0, the epoch, which is never today, so
            // the count starts from zero.
            resetLoginFailedTimes();
        }
        //记录登录失败时间
        mConfigInfo.putLoginFailedTime(System.currentTimeMillis());

        //记录登录失败次数
        int times = mConfigInfo.getLoginFailedTimes(0) + 1;
        mConfigInfo.putLoginFailedTimes(times);

        //记录登录失败次数为10次时间
        if(times == TOTAL_TIME)
        {
            // Exact equality means the check time is stamped once, when the tenth failure is
            // recorded; an eleventh or later failure leaves it unchanged.
            mConfigInfo.putLoginCheckTime(System.currentTimeMillis());
        }

    }

    /*
     * 是否为同一天登录
     * */
    public boolean isSameLoginFailedToday()
    {
        // Default 0 when no failure was recorded; year, month and day are compared in the device's
        // default time zone.
        long failedTime = mConfigInfo.getLoginFailedTime(0L);

        long currentTime = System.currentTimeMillis();

        Calendar failedTimeCal=Calendar.getInstance();
        failedTimeCal.setTimeInMillis(failedTime);

         Calendar currentTimeCal=Calendar.getInstance();
        currentTimeCal.setTimeInMillis(currentTime);

        return failedTimeCal.get(Calendar.YEAR) == currentTimeCal.get(Calendar.YEAR)
                && failedTimeCal.get(Calendar.MONTH) == currentTimeCal.get(Calendar.MONTH)
                && failedTimeCal.get(Calendar.DATE) == currentTimeCal.get(Calendar.DATE) ;
    }

    /*
     * 获取剩余机会
     */
    public int getReleasedTimes()
    {
        // Example: 7 recorded failures give 3, and 10 give 0. With 11 failures the result is -1;
        // the stored count is reset to 0, but -1 is still returned, so only the next call sees 10.
        int ret = TOTAL_TIME - mConfigInfo.getLoginFailedTimes(0);

        if(ret < 0)
        {
            resetLoginFailedTimes();
        }

        return ret;
    }

    /*
     * 重置登录机会
     */
    public void resetLoginFailedTimes()
    {
        mConfigInfo.putLoginFailedTimes(0);
    }

    /*
     * 帐号是否被锁定
     */
    public boolean isLoginLocked()
    {
        //当前日期并且机会全部用完，弹出提示
        boolean today = isToday();
        // isToday overwrites the stored check day, so it runs once and its result is reused.
        // getReleasedTimes runs up to twice here and may reset a negative count on the first call.
        if(today && getReleasedTimes() == 0)
        {
            return showLockedToast();
        }
        else if (getReleasedTimes() != 0)
        {
            isLocked = false;
        }

        //过一天后清零
        if (!today)
        {
            isLocked = false;

            //重置登录次数
            resetLoginFailedTimes();
        }

        // Every path reaching this line has set isLocked to false; only the showLockedToast branch
        // can return true.
        return isLocked;
    }

    /*
     *  当前日期
     */
    private boolean isToday()
    {
        // The result is whether TimeUtils.compareDate of now against the stored check day is below
        // 1. Today's date is saved afterwards, so a later call on the same day compares against
        // today.
        Date date = new Date();

        //判断存储日期为当前和过天的情况
        boolean bRet = TimeUtils.compareDate(date, TimeUtils.parseDate(mConfigInfo.getLoginCheckDay())) < 1;

        //保存当前日期
        String datestring = TimeUtils.simpleDateFormat(date);
        mConfigInfo.putLoginCheckDay(datestring);

        return  bRet;
    }

    /*
     * 显示锁定提示，每间隔一分钟提示一次，5分钟后清空登录失败次数
     */
    private boolean showLockedToast()
    {
        // Time since the tenth failure was stamped. Each whole minute below five picks the number
        // shown: 90 s falls in the second band and shows 4, and 4 min 30 s shows 1.
        long loginTime = mConfigInfo.getLoginCheckTime();
        long currTime = System.currentTimeMillis();
        long elapse = currTime - loginTime;

        // The dialog appears only when the foreground activity is a LoginUI, but the lock is set
        // either way.
        final TTBaseActivity activity = AppGlobal.currActivity();
        final String titleTxt = TruetouchApplication.getContext().getString(R.string.skywalker_login_failed);

        if (elapse < 1 * 60 * 1000)
        {
            String text = TruetouchApplication.getContext().getString(R.string.login_lock_times, 5);
            if (activity != null && activity instanceof LoginUI) {
                ((LoginUI) activity).pupSingleBtnDialog(titleTxt, text);
            }
            isLocked = true;
        }
        else if (elapse < 2 * 60 * 1000)
        {
            String text = TruetouchApplication.getContext().getString(R.string.login_lock_times, 4);
            if (activity != null && activity instanceof LoginUI) {
                ((LoginUI) activity).pupSingleBtnDialog(titleTxt, text);
            }
            isLocked = true;
        }
        else if (elapse < 3 * 60 * 1000)
        {
            String text = TruetouchApplication.getContext().getString(R.string.login_lock_times, 3);
            if (activity != null && activity instanceof LoginUI) {
                ((LoginUI) activity).pupSingleBtnDialog(titleTxt, text);
            }
            isLocked = true;
        }
        else if (elapse < 4 * 60 * 1000)
        {
            String text = TruetouchApplication.getContext().getString(R.string.login_lock_times, 2);
            if (activity != null && activity instanceof LoginUI) {
                ((LoginUI) activity).pupSingleBtnDialog(titleTxt, text);
            }
            isLocked = true;
        }
        else if (elapse < 5 * 60 * 1000)
        {
            String text = TruetouchApplication.getContext().getString(R.string.login_lock_times, 1);
            if (activity != null && activity instanceof LoginUI) {
                ((LoginUI) activity).pupSingleBtnDialog(titleTxt, text);
            }
            isLocked = true;
        }
        else
        {
            // After five minutes the count is cleared and the check time moves to now. The next
            // isLoginLocked then finds chances left and unlocks.
            resetLoginFailedTimes();
            mConfigInfo.putLoginCheckTime(currTime);
            isLocked = false;
        }

        return isLocked;
    }

}
