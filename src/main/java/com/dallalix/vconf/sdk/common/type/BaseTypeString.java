package com.dallalix.vconf.sdk.common.type;

/**
 * A message part that holds one string.
 */
public class BaseTypeString {
    public String basetype;
}
