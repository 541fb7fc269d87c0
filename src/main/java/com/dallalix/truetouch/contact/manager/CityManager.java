/*
 * Filters a list of Contact objects by a search key, keeping each contact for which
 * StringUtils.containsOne reports the key in its mark name, its real name, the PingYinUtil form of
 * either, their stored first-spell fields, or its mail name. fuzzyQuery walks the list in order
 * and drops entries without a moId or whose moId is excluded. It asks isContactMatchKey about each
 * remaining contact, which stops at the first field that matches.
 */
package com.dallalix.truetouch.contact.manager;

import com.dallalix.truetouch.contact.bean.Contact;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PingYinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市管理器
 */
public class CityManager {

	/**
	 * 模糊查询
	 * @param srcContact 原始联系人数据
	 * @param parameter 查询参数
	 * @param exceptMoids 排除moId集合
	 * @return 匹配的联系人；查询参数为空时返回原始数据
	 */
	public synchronized static List<Contact> fuzzyQuery(List<Contact> srcContact, String parameter, List<String> exceptMoids) {
		// The method is synchronized on the class, so concurrent calls run one at a time.
		List<Contact> result = new ArrayList<Contact>();

		if (null == srcContact || srcContact.isEmpty()) return result;

		// When StringUtils.isNull accepts the key, the caller's own list object is returned rather
		// than a copy, including contacts with no moId and excluded ones.
		if (StringUtils.isNull(parameter)) {
			return srcContact;
		}

		for(int i = 0; i < srcContact.size(); i ++) {
			Contact contact = srcContact.get(i);
			if (null == contact || null == contact.getMoId() || 0 == contact.getMoId().length()) continue;
			if (null != exceptMoids && !exceptMoids.isEmpty() && exceptMoids.contains(contact.getMoId())) continue;
			if (isContactMatchKey(parameter.trim(), contact)) {
				// Only the first occurrence is kept: contains compares with Contact.equals, so
				// equal contacts later in the list are dropped.
				if (!result.contains(contact)){
					result.add(contact);
				}
			}
		}
		return result;
	}

	private static boolean isContactMatchKey(String key, Contact contact) {
		if (StringUtils.isNull(key) || null == contact) return false;

		if (!StringUtils.isNull(contact.getMarkName())) {
			if (StringUtils.containsOne(contact.getMarkName(), true, key)) {
				return true;
			}

			if (StringUtils.containsOne(PingYinUtil.getPingYin(contact.getMarkName()), true, key)) {
				return true;
			}

			if (StringUtils.containsOne(contact.getFirstSpellMakeName(), true, key)) {
				return true;
			}
		}

		if (!StringUtils.isNull(contact.getRealName())) {
			if (StringUtils.containsOne(contact.getRealName(), true, key)) {
				return true;
			}

			if (StringUtils.containsOne(PingYinUtil.getPingYin(contact.getRealName()), true, key)) {
				return true;
			}

			if (StringUtils.containsOne(contact.getFirstSpellRealName(), true, key)) {
				return true;
			}
		}

		if (!StringUtils.isNull(contact.getMailName())) {
			if (StringUtils.containsOne(contact.getMailName(), true, key)) {
				return true;
			}
		}
		return false;
	}
}
