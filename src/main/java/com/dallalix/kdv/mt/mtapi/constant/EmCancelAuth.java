package com.dallalix.kdv.mt.mtapi.constant;

/**call api*/
public enum EmCancelAuth {
    /**
     * Ordinals run 0 to 3, with emAuthReasonNone as the zero case.
     */
    emAuthReasonNone,   // 取消原因往来给外面
    emAuthReasonCancel, // 取消
    emAuthReasonErrOverTime,// 密码多次输入错误
    emAuthReasonTimeOut,// 输入密码超时
}
