/*
 * Callback contract that turns one string into its decrypted string; installed through
 * EncryptorManager.
 */
package com.pc.utils.sec;

public interface OnDecrypt {
	
	public String decrypt(String dec);

}
