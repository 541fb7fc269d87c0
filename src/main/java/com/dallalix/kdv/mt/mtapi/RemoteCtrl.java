/*
 * Has no members, and its private constructor stops any instance from being created.
 */
package com.dallalix.kdv.mt.mtapi;

public class RemoteCtrl {

	private RemoteCtrl() {
	};

}
