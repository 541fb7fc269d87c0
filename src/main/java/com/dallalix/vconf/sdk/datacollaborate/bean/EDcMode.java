package com.dallalix.vconf.sdk.datacollaborate.bean;

/**
 * Who may draw: everyone at once (Auto), or only the operators the chairman names (Manage).
 */
public enum EDcMode {
    Manage,
    Auto,
}
