package com.pc.utils.pingyin;

/**
 * The full pinyin and the initials (acronym) of a name together, from PingYinUtil: "张三" gives
 * pinyin "zhangsan" and acronym "zs".
 */
public class HanziToPinyinHelper {

	private static HanziToPinyinHelper instance;

	public static class BundleResult {
		private final String pinyin;
		private final String acronym;

		BundleResult(String pinyin, String acronym) {
			this.pinyin = pinyin;
			this.acronym = acronym;
		}

		public String getPinyin() {
			return pinyin;
		}

		public String getAcronym() {
			return acronym;
		}
	}

	public static synchronized HanziToPinyinHelper getInstance() {
		if (instance == null) {
			instance = new HanziToPinyinHelper();
		}
		return instance;
	}

	/** the pinyin and acronym of name; both "" for null */
	public BundleResult getBundleResult(String name) {
		if (name == null) {
			return new BundleResult("", "");
		}
		return new BundleResult(PingYinUtil.getPingYin(name), PingYinUtil.converterToFirstSpell(name));
	}
}
