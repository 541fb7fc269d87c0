/*
 * Holds four integer recording settings for a template, all package-private.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTTemplateRecord extends TMtApi {
    int dwEnable;
    int dwPublish;
    int dwMain;
    int dwDoubleFlow;
}
