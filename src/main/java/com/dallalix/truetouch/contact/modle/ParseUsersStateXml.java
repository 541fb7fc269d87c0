/*
 * Parses a state-list XML reply into a map from user account to its MaxStatus number. Construct it
 * with the name of the element under Message, call parseXML, then read the map with getMaxStates.
 */
package com.dallalix.truetouch.contact.modle;

import com.pc.utils.StringUtils;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.Iterator;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class ParseUsersStateXml {

	private String mMessageRootElt;
					 
	/**
	 * True only when the Result text under the chosen element is exactly "1".
	 */
	private boolean mResult;
	
	/**
	 * Stays null until a reply passes the Result check and contains a Statelist, so callers must
	 * handle null.
	 */
	private Hashtable<String, Integer> mMaxState;

	public ParseUsersStateXml(String _MessageRootElt) {
		super();
		mMessageRootElt = _MessageRootElt;
	}

	public void parseXML(String xmlString) {
		if (!StringUtils.isNull(xmlString)) {
			try {
				SAXReader reader = new SAXReader();
				// 不解析外部实体
				reader.setEntityResolver(new EntityResolver() {
					@Override
					public InputSource resolveEntity(String publicId, String systemId) {
						// Any external entity resolves to empty input, so parsing reads nothing
						// outside the given string.
						return new InputSource(new StringReader(""));
					}
				});
				Element elt = reader.read(new StringReader(xmlString))
						.getRootElement();
				if (elt == null || StringUtils.isNull(elt.getName()))
					return;
				// Expected path: root, then Message, then the element named at construction, then
				// Statelist, then repeated State entries.
				elt = elt.element("Message");
				if (elt == null)
					return;
				elt = elt.element(mMessageRootElt);
				if (elt == null)
					return;
				mResult = StringUtils.equals("1",
						elt.elementTextTrim("Result"));
				if (!mResult)
					return;
				elt = elt.element("Statelist");
				if (elt == null)
					return;
				Iterator<?> iterator = elt.elementIterator("State");
				if (iterator == null) {
					return;
				}
				mMaxState = new Hashtable<String, Integer>();
				Element xmlItem;
				String account;
				while (iterator.hasNext()) {
					xmlItem = (Element) iterator.next();
					if (xmlItem == null)
						continue;
					account = xmlItem.elementTextTrim("User");
					String maxStatus = xmlItem.elementTextTrim("MaxStatus");
					// State entries lacking a user or a status are skipped, and a later entry for
					// the same user replaces the earlier one.
					if (StringUtils.isNull(account) || StringUtils.isNull(maxStatus))
						continue;
					try {
						// A non-numeric status prints its stack trace, is skipped, and the loop
						// goes on with the other entries.
						mMaxState.put(account, Integer.valueOf(maxStatus));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			} catch (DocumentException e) {
				e.printStackTrace();
			}
		}
	}
	
	public Hashtable<String, Integer> getMaxStates() {
		return mMaxState;
	}
}
