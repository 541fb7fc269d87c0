/*
 * Maps each combination of flip (0 or 1), orient (0 to 3) and outputDirect (0 or 1 in the table)
 * to a fixed Param triple, through a string-keyed table. getParam(int, int, int) joins the three
 * numbers with colons into a key and looks it up. Combinations that are not in the table, and any
 * lookup after cleanup, return null.
 */
package com.dallalix.truetouch.vconf.model.confcontrol;

import java.util.HashMap;

public class ConfParams {

	private HashMap<String, Param> mParams = new HashMap<String, ConfParams.Param>();

	// 关键keyword
	// flip
	// 0 1

	// orient
	// 0 1 2 3

	// outputDirect
	// 0 1 2 3

	private void initParams() {
		// The stored triple often differs from the key, e.g. "0:1:0" yields (0, 0, 3) and "0:1:1"
		// yields (0, 2, 2).
		mParams.put("0:0:0", new Param(0, 0, 0));
		mParams.put("0:1:0", new Param(0, 0, 3));
		mParams.put("0:2:0", new Param(0, 0, 2));
		mParams.put("0:3:0", new Param(0, 0, 1));

		mParams.put("1:0:0", new Param(1, 0, 0));
		mParams.put("1:1:0", new Param(1, 0, 1));
		mParams.put("1:2:0", new Param(1, 0, 2));
		mParams.put("1:3:0", new Param(1, 0, 3));

		mParams.put("0:0:1", new Param(0, 0, 0));
		mParams.put("0:1:1", new Param(0, 2, 2));
		mParams.put("0:2:1", new Param(0, 2, 1));
		mParams.put("0:3:1", new Param(0, 2, 2));

		mParams.put("1:0:1", new Param(1, 0, 0));
		mParams.put("1:1:1", new Param(1, 0, 0));
		mParams.put("1:2:1", new Param(1, 0, 1));
		mParams.put("1:3:1", new Param(1, 0, 0));
	}

	public ConfParams() {
		initParams();
	}

	public Param getParam(String keyword) {
		if (null == mParams) {
			return null;
		}
		if (!mParams.containsKey(keyword)) {

			return null;
		}

		return mParams.get(keyword);
	}

	/**
	 * For flip 1, orient 2 and outputDirect 1 the key is "1:2:1", which maps to (1, 0, 1). For
	 * orient 4 the key is "0:4:0", which is absent, so the result is null.
	 */
	public Param getParam(int flip, int orient, int outputDirect) {
		StringBuffer keyword = new StringBuffer();

		keyword.append(flip);
		keyword.append(":");
		keyword.append(orient);
		keyword.append(":");
		keyword.append(outputDirect);

		return getParam(keyword.toString());
	}

	/**
	 * Empties the table, so every later getParam returns null for as long as this instance is
	 * used.
	 */
	public void cleanup() {
		if (null == mParams) {
			return;
		}
		mParams.clear();
	}

	/**
	 * Inner (non-static) class, so each Param keeps a reference to its ConfParams. Its constructor
	 * is package-private.
	 */
	public class Param {
		public int flip;

		public int orient;

		public int outputDirect;

		Param(int flip, int orient, int outputDirect) {
			this.flip = flip;
			this.orient = orient;
			this.outputDirect = outputDirect;
		}
	}
}
