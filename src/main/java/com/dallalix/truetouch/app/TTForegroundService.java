/*
 * Started service that keeps the app in the foreground with a video/audio notification.
 * startServiceInVideoAudio passes ticker and content texts, and stopServiceInVideoAudio ends it.
 */
package com.dallalix.truetouch.app;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.vconf.sdk.log.KLog;

public class TTForegroundService extends TTBaseService {

	private static final String TAG = "TTForegroundService";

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
			// A null intent skips startForeground. The notification id is the vconfVideoAudio type
			// value, so a repeat start updates one notification.
			startForeground(EmNotifyType.vconfVideoAudio.getType(), TTNotificationsManager.notificationVideoAndAudioUnnotify(
					this, intent.getStringExtra(TICKER_TEXT), intent.getStringExtra(CONTENT_TEXT), EmNotifyType.vconfVideoAudio));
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

	public static void startServiceInVideoAudio(Context context, String tickerText, String contentText) {
		KLog.tp(TAG, "startService()");
		context.startService(new Intent(context, TTForegroundService.class).putExtra(TICKER_TEXT, tickerText).putExtra(CONTENT_TEXT, contentText));
	}

	public static void stopServiceInVideoAudio(Context context) {
		KLog.tp(TAG, "stopService()");
		context.stopService(new Intent(context, TTForegroundService.class));
	}
}
