package com.pc.utils.collection;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/** List helpers. */
public class PcCollections {

	/** removes repeated strings from list, keeping the first of each in its place */
	public static void removeDuplicate4String(List<String> list) {
		if (list == null) {
			return;
		}
		LinkedHashSet<String> set = new LinkedHashSet<>(list);
		list.clear();
		list.addAll(set);
	}

	/** orders strings naturally, with first (if not null) ahead of all others */
	public static Comparator<String> sortStr(final String first) {
		return (a, b) -> {
			boolean fa = first != null && first.equals(a);
			boolean fb = first != null && first.equals(b);
			if (fa != fb) {
				return fa ? -1 : 1;
			}
			if (a == null || b == null) {
				return a == null ? (b == null ? 0 : 1) : -1;
			}
			return a.compareTo(b);
		};
	}
}
