/*
 * Flattens XML into a Properties map through SAX callbacks. All elements share one text buffer:
 * startElement resets it and stores attributes, characters appends to it, and endElement saves the
 * trimmed text.
 */
package com.dallalix.truetouch.mtc.singleparserxml;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 单层xml解析：每个元素的文本（去掉首尾空白）以元素名为键存入Properties，
 * 元素的属性以“元素名.属性名”为键存入；同名元素后出现的覆盖先出现的。
 */
public class SingleParserHandler extends DefaultHandler {

	private final Properties properties = new Properties();
	private final StringBuilder text = new StringBuilder();

	public Properties getProperties() {
		return properties;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Resetting on each start means nested text is lost. For example, with <a>x<b>y</b>z</a>,
		// b stores "y" and a stores only "z".
		text.setLength(0);
		for (int i = 0; i < attributes.getLength(); i++) {
			properties.setProperty(qName + "." + attributes.getQName(i), attributes.getValue(i));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		// Whitespace-only text, such as the gap between child tags, stores nothing, so an earlier
		// value under that name is kept.
		if (value.length() > 0) {
			properties.setProperty(qName, value);
		}
		text.setLength(0);
	}
}
