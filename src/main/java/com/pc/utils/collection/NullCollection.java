package com.pc.utils.collection;

import java.util.AbstractList;

/**
 * A collection holding just null: list.removeAll(new NullCollection()) removes every null element.
 */
public class NullCollection extends AbstractList<Object> {

	@Override
	public Object get(int index) {
		if (index != 0) {
			throw new IndexOutOfBoundsException("index " + index);
		}
		return null;
	}

	@Override
	public int size() {
		return 1;
	}
}
