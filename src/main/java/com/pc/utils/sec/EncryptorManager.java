/*
 * Keeps one shared encryption callback and one shared decryption callback in public static fields;
 * setters replace them and release methods reset them to null.
 */
package com.pc.utils.sec;

public class EncryptorManager {
	
	public static OnEncrypt encryptor;
	public static OnDecrypt decryptor;
	
	public static void setEncryptor(OnEncrypt onEnc){
		encryptor = onEnc;
	}
	
	public static void setDecryptor(OnDecrypt onDec){
		decryptor = onDec;
	}
	
	public static void releaseEncryptor(){
		encryptor = null;
	}
	
	public static void releaseDecryptor(){
		decryptor = null;
	}

}
