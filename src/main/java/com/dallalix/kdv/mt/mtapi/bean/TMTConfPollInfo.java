/*
 * Carries nothing beyond what TMtApi provides; the body is empty.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTConfPollInfo extends TMtApi {
}
