/*
 * Empty TMtApi subtype without fields or methods of its own.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TStreamInfo extends TMtApi {
}
