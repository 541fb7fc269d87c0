/*
 * Names the SRTP crypto algorithms, each paired with an explicit integer code from 0 (no
 * encryption) to 8, so the codes do not depend on declaration order.
 */
package com.dallalix.truetouch.vconf.constant;

/** 
 * crypto加密算法
 */
public enum EmSrtpCryptoType 
{
	/**	@.@	不加密 */
	emSrtpCryptoNone_Api(0),
	/**	@.@	Crypto算法AES_CM_128 */
	emSrtpCryptoAES_CM_128(1),
	/**	@.@	Crypto算法AES_CM_192 */
	emSrtpCryptoAES_CM_192(2),
	/**	@.@	Crypto算法AES_CM_256 */
	emSrtpCryptoAES_CM_256(3),
	/**	@.@	Crypto算法AES_GCM_128 */
	emSrtpCryptoAES_GCM_128(4),
	/**	@.@	Crypto算法AES_GCM_192 */
	emSrtpCryptoAES_GCM_192(5),
	/**	@.@	Crypto算法AES_GCM_256 */
	emSrtpCryptoAES_GCM_256(6),
	/**	@.@	Crypto算法SM4_CM_128 */
	emSrtpCryptoSM4_CM_128(7),
	/**	@.@	Crypto算法SM1_CM_128 */
	emSrtpCryptoSM1_CM_128(8),
	;
    
    
    /**
     * Holds the explicit code, public and not final, so it can be reassigned at runtime.
     */
    public int value;
    EmSrtpCryptoType(int v) {
		this.value = v;
	}
}
