/*
 * Declares no fields or methods; all behaviour is TMtApi's inherited behaviour.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTConfVMPInfo extends TMtApi {
}
