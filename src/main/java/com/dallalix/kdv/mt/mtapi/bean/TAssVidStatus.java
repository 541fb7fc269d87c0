/*
 * Declares no members of its own; every field and method comes from TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TAssVidStatus extends TMtApi {
}
