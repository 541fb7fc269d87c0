package com.dallalix.vconf.sdk.common.type;

/**
 * A message part that holds one boolean.
 */
public class BaseTypeBool {
    public boolean basetype;
}
