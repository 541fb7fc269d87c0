package com.dallalix.truetouch.app;

import android.app.Service;

/**
 * 应用中各后台服务的基类
 */
public abstract class TTBaseService extends Service {
}
