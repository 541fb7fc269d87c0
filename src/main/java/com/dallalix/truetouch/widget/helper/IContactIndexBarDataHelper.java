/*
 * Contract for the chainable steps that tag, sort and index contact entries for an alphabetical
 * index bar.
 */
package com.dallalix.truetouch.widget.helper;

import com.dallalix.truetouch.contact.bean.ContactAlphabetRealize;

import java.util.List;

public interface IContactIndexBarDataHelper {
	
	public IContactIndexBarDataHelper convert(List<ContactAlphabetRealize> datas);
	
	public IContactIndexBarDataHelper fillIndexTag(List<ContactAlphabetRealize> datas);
	
	public IContactIndexBarDataHelper sortSourceDatas(List<ContactAlphabetRealize> datas);
	
	public IContactIndexBarDataHelper getSortedIndexDatas(List<ContactAlphabetRealize> sourceDatas, List<String> datas);

}
