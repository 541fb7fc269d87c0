package com.pc.app;

import android.app.Application;
import android.content.Context;

/**
 * Base of the app's Application: keeps the one instance for static access.
 */
public abstract class PcBaseApplicationImpl extends Application {

	protected static PcBaseApplicationImpl mOurApplication;

	public static Context getContext() {
		return mOurApplication.getApplicationContext();
	}

	/** kept from the start, as content providers are created before onCreate */
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		mOurApplication = this;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mOurApplication = this;
	}

	/** name of the root directory on the SD card */
	public abstract String getRootDirName();

	/** name of the app's directory below the root directory */
	public abstract String getApprootDirName();
}
