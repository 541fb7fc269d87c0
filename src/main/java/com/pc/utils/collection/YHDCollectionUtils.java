package com.pc.utils.collection;

import java.util.Collection;

/** Collection helpers. */
public class YHDCollectionUtils {

	/** a collection holding only null, for list.removeAll(...) to drop nulls */
	public static Collection<Object> nullCollection() {
		return new NullCollection();
	}
}
