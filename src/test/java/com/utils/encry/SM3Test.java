/*
 * Checks SM3.encrypt and SMUtils.sm3Hex against two known digests.
 */
package com.utils.encry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SM3Test {

    /** the two examples of GB/T 32905-2016 */
    @Test
    public void digestsMatchTheStandardExamples() {
        assertEquals("66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0", SM3.encrypt("abc"));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append("abcd");
        }
        // assertEquals is case-sensitive, so this expects sm3Hex to give upper-case hex, while
        // SM3.encrypt above gives lower-case.
        assertEquals("DEBE9FF92275B8A138604889C18E5A4D6FDB70E5387E5765293DCBA39C0C5732", SMUtils.sm3Hex(sb.toString()));
    }
}
