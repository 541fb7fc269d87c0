package com.dallalix.truetouch.mtc.singleparserxml;

/**
 * 聊天消息xml的解析处理器，解析规则同SingleParserHandler
 */
public class ChatXMLParserHandler extends SingleParserHandler {
}
