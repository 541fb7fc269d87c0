/*
 * Callback contract that turns one string into its encrypted string; installed through
 * EncryptorManager.
 */
package com.pc.utils.sec;

public interface OnEncrypt {
	
	public String encrypt(String enc);

}
