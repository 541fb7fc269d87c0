/*
 * Base for native event callbacks that dispatch by reflection. Subclasses receive raw event XML
 * through the abstract callback(String), and the protected callback(tag, value) creates the named
 * class as a BaseCallbackHandler and passes it the value. createClassname builds a handler class
 * name under JNIHEADER from an event ID's suffix. Two helpers return the tag name of the first
 * element inside <Message>: one parses with dom4j and the other searches the plain string.
 */
package com.dallalix.truetouch.mtc;

import android.util.Log;

import com.pc.utils.StringUtils;

import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public abstract class AbsMtcCallback {
	
	protected final boolean debug = true;
    public String JNIHEADER = "com.dallalix.truetouch.mtc.jni.";
	
	public abstract void callback(final String eventXml);
	
	/**
	 * Synchronized, so calls on one instance run their handlers one at a time. tag must be a fully
	 * qualified class name with an accessible no-argument constructor. An unknown class, a failed
	 * construction or a class that is not a BaseCallbackHandler is swallowed, and the value is
	 * dropped.
	 */
	protected synchronized void callback(String tag, String value) {
		if (StringUtils.isNull(tag) || StringUtils.isNull(value)) return;
		
		BaseCallbackHandler handler = null;
		try {
			Class<?> className = Class.forName(tag);
			if (className != null) {
				handler = (BaseCallbackHandler)className.newInstance();
			}
		} catch (Exception e) {}
		
		if (handler != null) handler.doAction(value);
	}
	
	/**
	 * Suffix matching is case-sensitive. For example, "StartMeeting" gives
	 * "com.dallalix.truetouch.mtc.jni.meeting.StartMeetingCallback", and an ID with none of the
	 * three suffixes is placed directly under JNIHEADER.
	 */
	protected String createClassname(String eventID) {
		if (StringUtils.isNull(eventID)) return "";
		
		StringBuffer buffer = new StringBuffer(JNIHEADER);
		if (eventID.endsWith("Weibo")) {
			buffer.append("weibo.");
		}else if (eventID.endsWith("Meeting")) {
			buffer.append("meeting.");
		}else if (eventID.endsWith("VConf")) {
			buffer.append("vconf.");
		}
		buffer.append(eventID);
		buffer.append("Callback");
		return buffer.toString();
	}//end createClassname(String eventID)

	public boolean stopHanldeJni = false;
	/**
	 * <p>Title: 获取Message标签下的第一个子元素的标签名</p>
	 */
	protected String getMessageChildFirstTag(String xml) {
		if (StringUtils.isNull(xml)) return "";
		
		try {
			// Any parse error lands in the catch below and yields an empty string; for
			// <R><Message><A/><B/></Message></R> the result is A.
			Document document = DocumentHelper.parseText(xml);
			if (document == null) return null;
			
			Element rootElement = document.getRootElement();
			if (rootElement == null) return null;
			
			// 读取根元素下的EventID子元素（结果未使用）
			rootElement.elementTextTrim("EventID");
			// 根元素名为空时不再查找Message标签
			String rootName = rootElement.getName();
			if (rootName == null || rootName.length() == 0) return "";
			
			Element messageElement = rootElement.element("Message");
			if (messageElement == null || messageElement.nodeCount() < 1) return "";
			
			List childs = messageElement.elements();
			if (childs == null || childs.isEmpty()) return "";
			
			Element child = (Element)childs.get(0);
			return child.getName();
		} catch (Exception e) {
		}
		
		return "";
	}//end getMessageChildFirstTag
	
	protected String getMessageChildFirstTag2(String xml) {
		String result = "";
		try {
			// Only the exact text <Message> matches. For <Message><CmStartConfRsp> the name
			// between the next < and the next > is CmStartConfRsp. A missing > makes substring
			// throw, which is logged and gives an empty string.
			int indexMessage = xml.indexOf("<Message>");//获取<Message>的开始位置
			if (indexMessage < 0) return "";
			String xmlSubString = xml.substring(indexMessage+9);//得到第一个元素以后的字符串，例如： <CmStartConfRsp .....
			if(StringUtils.isNull(xmlSubString))return null;
	
			int indexLeftElementTag = xmlSubString.indexOf("<");//得到第一个元素的位置
			xmlSubString = xmlSubString.substring(indexLeftElementTag+1);//得到第一个元素的头位置，例如：CmStartConfRsp ......
			if(StringUtils.isNull(xmlSubString))return null;
			
			int indexRightElementTag = xmlSubString.indexOf(">");
			result = xmlSubString.substring(0, indexRightElementTag);//得出CmStartConfRsp
		} catch (Exception e) {
			Log.e("ParseXML", "getMessageChildFirstTag2", e);
			result = "";
		}
		return result;
	}//getMessageChildFirstTag2
}
