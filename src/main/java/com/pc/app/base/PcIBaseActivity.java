package com.pc.app.base;

/** An activity kept on PcAppStackManager's stack. */
public interface PcIBaseActivity {

	/** closes the activity */
	void onFinish();

	/** true while the activity is usable (between creation and stop, after each resume) */
	boolean isAvailable();
}
