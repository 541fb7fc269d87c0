/*
 * A paged fuzzy user search request. At construction the user name is read from the application's
 * account ID, and paging starts at row 0 with pages of 6.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;

public class TMTUserListByStr {

    public String achUserName = TTBaseApplicationImpl.getApplication()
        .getAccountId();//用户账号 本端

    public int dwStartRow = 0;// 开始行数

    public int dwPageSize = 6;// 页大小

    public String achStr;// 模糊查找字符串

}
