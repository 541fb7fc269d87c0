/*
 * Prepares contact entries for an alphabetical index bar. convert stores the upper-cased pinyin of
 * each display name, and fillIndexTag derives a one-letter tag from that pinyin. sortSourceDatas
 * runs both steps and then sorts the list in place, and getSortedIndexDatas collects the distinct
 * tags. Every method returns this so the steps can be chained, and tagging needs the pinyin set
 * first.
 */
package com.dallalix.truetouch.widget.helper;

import android.text.TextUtils;

import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;
import com.pc.utils.pingyin.PingYinUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactIndexBarDataHelperImpl implements IContactIndexBarDataHelper {

	@Override
	public IContactIndexBarDataHelper convert(List<ContactAlphabetRealize> datas) {
		if (datas == null || datas.isEmpty()) {
			return this;
		}
		
		for (int i = 0, count = datas.size(); i < count; i++) {
			ContactAlphabetRealize bean = datas.get(i);
			// Entries with an empty display name keep whatever pinyin they already held, so later
			// steps may find it empty.
			if (!TextUtils.isEmpty(bean.getContactAlphabet().getShowName())) {
				String pingyin = PingYinUtil.getNamePingYin(bean.getContactAlphabet().getShowName().trim());
				bean.setPingyin(pingyin.toUpperCase());
			}
		}
		
		return this;
	}

	@Override
	public IContactIndexBarDataHelper fillIndexTag(List<ContactAlphabetRealize> datas) {
		
		if (datas == null || datas.isEmpty()) {
			return this;
		}
		
		for (int i = 0, count = datas.size(); i < count; i++) {
			ContactAlphabetRealize bean = datas.get(i);
			if (TextUtils.isEmpty(bean.getPingyin())) {
				bean.setFirstLetter("#");
			} else {
				// Only the first character is tested: pinyin "ZHANGSAN" gets tag "Z", while "3D"
				// or any other start outside A-Z gets "#".
				String tag = bean.getPingyin().substring(0, 1);
				if (tag.matches("[A-Z]")) {
					bean.setFirstLetter(tag);
				} else {
					bean.setFirstLetter("#");
				}
			}
		}
		
		return this;
	}

	@Override
	public IContactIndexBarDataHelper sortSourceDatas(List<ContactAlphabetRealize> datas) {
		if (datas == null || datas.isEmpty()) {
			return this;
		}
		// The comparator reads both pinyin and tag, so they must be filled before sorting.
		convert(datas).fillIndexTag(datas);
		Collections.sort(datas, new Comparator<ContactAlphabetRealize>() {
			public int compare(ContactAlphabetRealize lhs, ContactAlphabetRealize rhs) {
			if (lhs == null || rhs == null) {
				return -1;
			}
			// Entries tagged "#" sort after all lettered ones, and entries without pinyin sort
			// after those with it.
			if ("#".equals(lhs.getFirstLetter()) && !"#".equals(rhs.getFirstLetter())) {
				return 1;
			}
			if ("#".equals(rhs.getFirstLetter()) && !"#".equals(lhs.getFirstLetter())) {
				return -1;
			}
			if (TextUtils.isEmpty(lhs.getPingyin()) && !TextUtils.isEmpty(rhs.getPingyin())) {
				return 1;
			}
			if (!TextUtils.isEmpty(lhs.getPingyin()) && TextUtils.isEmpty(rhs.getPingyin())) {
				return -1;
			}
			if (TextUtils.isEmpty(lhs.getPingyin()) && TextUtils.isEmpty(rhs.getPingyin())) {
				if (TextUtils.isEmpty(lhs.getContactAlphabet().getShowName()) && TextUtils.isEmpty(rhs.getContactAlphabet().getShowName())) {
					return 0;
				} else if (!TextUtils.isEmpty(lhs.getContactAlphabet().getShowName()) && TextUtils.isEmpty(rhs.getContactAlphabet().getShowName())) {
					return 1;
				} else {
					return -1;
				}
			}
			try {
				return lhs.getPingyin().compareTo(rhs.getPingyin());
			} catch (Exception e) {
				e.printStackTrace();
			}
		return 0;
	}
});
		return this;
	}

	@Override
	public IContactIndexBarDataHelper getSortedIndexDatas(List<ContactAlphabetRealize> sourceDatas, List<String> datas) {
		if (sourceDatas == null || sourceDatas.isEmpty()) {
			return this;
		}
		// Adds each unseen tag in list order without clearing datas, so after sortSourceDatas the
		// result runs A, B, and so on with "#" last. datas must not be null here.
		for (int i = 0, count = sourceDatas.size(); i < count; i++) {
			String firstLetter = sourceDatas.get(i).getFirstLetter();
			if (!datas.contains(firstLetter)) {
				datas.add(firstLetter);
			}
		}
		return this;
	}
}
