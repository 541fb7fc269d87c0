/*
 * Wraps a single TMTTemplates object that holds the template list.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTTemplateList {
    public TMTTemplates tTemplates;
}
