/*
 * Keeps a state from 0 to 3, one per side in the diagram below, and updates it from x, y, z
 * readings. updateState finds the sector of atan2(y, x) among ten stops. It then reads the next
 * state from a table row chosen by the current state, so the result depends on the previous state
 * as well as the angle.
 */
package com.dallalix.truetouch.vconf.model.confcontrol;

public class OrientDetector {

	private final double[] mStops = {-3.14159265359, -2.61799387799, -2.09439510239, -1.0471975512, -0.523598775598,
			0.523598775598, 1.0471975512, 2.09439510239, 2.61799387799, 3.14159265359};

	/*
	 *         0
	 *     ---------
	 *     |     |
	 *  3  |     |  1
	 *     |     |
	 *     ---------
	 *         2
	 */
	private final int mState[] = { 3, 3, 2, 1, 1, 0, 0, 0, 3, 3, //
			3, 2, 2, 1, 1, 1, 0, 0, 3, 3, //
			3, 2, 2, 2, 1, 1, 0, 3, 3, 3, //
			3, 0, 2, 2, 1, 0, 0, 3, 3, 3};

	private int mStatus = 0;

	/**
	 * Binary search for i with mStops[i] <= value < mStops[i+1]. For example, 0 narrows through
	 * (0,5), (2,5), (3,5) and (4,5) to 4, the sector from -0.52 to 0.52.
	 */
	private final int findIndex(final double value, int start, int end) {
		int d = end - start;

		if (d <= 1) {
			return start;
		}

		int m = d / 2;
		m += start;

		if (value < mStops[m]) {
			return findIndex(value, start, m);
		}

		return findIndex(value, m, end);
	}

	public int getStatus() {
		return mStatus;
	}

	/**
	 * The value must be 0 to 3, or the next updateState indexes outside mState.
	 */
	public void setStatus(int status) {
		this.mStatus = status;
	}

	public void updateState(float x, float y, float z) {

		// A reading with |z| above 9.5 leaves the state unchanged.
		if (z > 9.5 || z < -9.5) {
			return;
		}

		double v = Math.atan2(y, x);

		int index = findIndex(v, 0, mStops.length);
		// Ten entries per row, with the row set by the current state. For example, state 0 and
		// sector 4 give mState[4] = 1.
		mStatus = mState[index + mStatus * mStops.length];
	}
}
