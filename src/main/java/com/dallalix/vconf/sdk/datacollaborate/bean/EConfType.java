package com.dallalix.vconf.sdk.datacollaborate.bean;

/**
 * Kind of conference a data collaboration belongs to: a multipoint conference or a call
 * between two terminals.
 */
public enum EConfType {
    MCC,
    P2P,
}
