package com.pc.text;

public class TextViewSpanUtil {
}
