/*
 * Started service that keeps the app in the foreground with a camera notification while it runs.
 * Callers use startService to pass ticker and content texts, and stopService to end it.
 */
package com.dallalix.truetouch.app;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.vconf.sdk.log.KLog;

public class TTCameraService extends TTBaseService {

	private static final String TAG = "TTCameraService";

	private static final String TICKER_TEXT = "tickerText";

	private static final String CONTENT_TEXT = "contentText";

	@Override
	public void onCreate() {
		super.onCreate();
		KLog.tp(TAG, "onCreate()");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		KLog.tp(TAG, "onStartCommand()");
		if (intent != null) {
			// A null intent skips startForeground. The notification id is the takePic type value,
			// so a repeat start reuses the same notification.
			startForeground(EmNotifyType.takePic.getType(), TTNotificationsManager.notificationCamera(this, intent.getStringExtra(TICKER_TEXT),
					intent.getStringExtra(CONTENT_TEXT), EmNotifyType.takePic));
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// Removes the notification before the base class tears down.
		stopForeground(true);
		super.onDestroy();
		KLog.tp(TAG, "onDestroy()");
	}

	public static void startService(Context context, String tickerText, String contentText) {
		KLog.tp(TAG, "startService()");
		context.startService(new Intent(context, TTCameraService.class).putExtra(TICKER_TEXT, tickerText).putExtra(CONTENT_TEXT, contentText));
	}

	public static void stopService(Context context) {
		KLog.tp(TAG, "stopService()");
		context.stopService(new Intent(context, TTCameraService.class));
	}
}
