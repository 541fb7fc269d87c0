package com.dallalix.vconf.sdk.common.type;

/**
 * A message part that holds one int.
 */
public class BaseTypeInt {
    public int basetype;
}
