/*
 * Parses an XML string with a SAX reader into a Properties object that callers read back through
 * getProps. Both overloads skip null-like input, wrap the string in an InputSource, turn off
 * external entity features, attach a content handler, parse, then copy the handler's properties
 * into the shared field.
 */
package com.dallalix.truetouch.mtc.singleparserxml;

import android.util.Log;

import com.pc.utils.StringUtils;

import java.io.StringReader;
import java.util.Properties;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ParseXML {
	/**
	 * Replaced only when a parse completes; empty input or a parse exception leaves the value from
	 * the previous call, or null if none succeeded.
	 */
	private Properties props;
	
	public Properties getProps() {
		return props;
	}

	/**
	 * 每个线程独用一个SingleParserHandler解析对应的xml字符串
	 * @param xml
	 */
	public void parseXML(String xml){
		
		if (StringUtils.isNull(xml)) {
			return;
		}
		
		StringReader read = new StringReader(xml);
		InputSource source = new InputSource(read);
		source.setCharacterStream(read);
		try {
			// A new factory and reader are built on each call, so no reader state carries over
			// between calls.
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			disableExternalEntities(xmlReader);
			SingleParserHandler handler = new SingleParserHandler();
			xmlReader.setContentHandler(handler);
			xmlReader.parse(source);
			props = handler.getProperties();
		} catch (Exception e) {
			Log.e("ParseXML", "parseXML", e);
		} finally{
			read.close();
		}
	}
	
	public void parseXML(String xml, ChatXMLParserHandler parserHandler){
		
		if (StringUtils.isNull(xml)) {
			return;
		}
		
		// A null handler falls back to a default ChatXMLParserHandler so the parse still runs.
		if (parserHandler == null) {
			parserHandler = new ChatXMLParserHandler();
		}
		
		StringReader read = new StringReader(xml);
		InputSource source = new InputSource(read);
		source.setCharacterStream(read);
		try {
			XMLReader xmlReader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			disableExternalEntities(xmlReader);
			xmlReader.setContentHandler(parserHandler);
			xmlReader.parse(source);
			props = parserHandler.getProperties();
		} catch (Exception e) {
			Log.e("ParseXML", "parseXML", e);
		} finally{
			read.close();
		}
	}

	// 不解析外部实体；解析器不支持该特性时照常解析
	private static void disableExternalEntities(XMLReader xmlReader) {
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (Exception e) {
		}
		try {
			xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
		}
	}
}
