/*
 * Holds the basic identity fields of one user in the organization structure.
 */
package com.dallalix.truetouch.structure.bean;

public class StructureSimpleUser{
    public String moid;
    public String brief;
    public String name;
    public String jid;
    public String e164;
}
