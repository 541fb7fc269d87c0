/*
 * Computes SM3 in one pass over an in-memory array: hash pads the input, runs the compression
 * function over each 64-byte block with eight 32-bit chaining words, and writes those words out
 * big-endian. encrypt only turns the resulting 32 bytes into hex.
 */
package com.utils.encry;

import java.nio.charset.StandardCharsets;

/**
 * The SM3 cryptographic hash (GB/T 32905-2016): a 256-bit digest, given as 64 lower-case hex
 * digits.
 */
public class SM3 {

    private static final int[] IV = {0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600,
            0xa96f30bc, 0x163138aa, 0xe38dee4d, 0xb0fb0e4e};

    /** the SM3 digest of src's UTF-8 bytes as hex */
    public static String encrypt(String src) {
        return encrypt(src.getBytes(StandardCharsets.UTF_8));
    }

    /** the SM3 digest of data as hex */
    public static String encrypt(byte[] data) {
        byte[] digest = hash(data);
        StringBuilder sb = new StringBuilder(64);
        for (byte b : digest) {
            // The & 0xF strips sign extension: byte 0xAB is -85, and (-85 >> 4) & 0xF is 10,
            // written as 'a'.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** the 32-byte SM3 digest of data */
    public static byte[] hash(byte[] data) {
        // Length in bits; the cast to long comes before the multiply so arrays over 256 MiB do not
        // overflow int.
        long bitLen = (long) data.length * 8;
        // Room for the data, the 0x80 marker and an 8-byte length, rounded up to whole 64-byte
        // blocks: 3 bytes give 64 and 56 bytes give 128.
        int padLen = (data.length + 9 + 63) / 64 * 64;
        byte[] msg = new byte[padLen];
        System.arraycopy(data, 0, msg, 0, data.length);
        msg[data.length] = (byte) 0x80;
        for (int i = 0; i < 8; i++) {
            msg[padLen - 1 - i] = (byte) (bitLen >>> (8 * i));
        }
        // Cloned so the shared IV stays unchanged between calls.
        int[] v = IV.clone();
        int[] w = new int[68];
        int[] w1 = new int[64];
        for (int off = 0; off < padLen; off += 64) {
            for (int j = 0; j < 16; j++) {
                int p = off + j * 4;
                w[j] = ((msg[p] & 0xFF) << 24) | ((msg[p + 1] & 0xFF) << 16) | ((msg[p + 2] & 0xFF) << 8) | (msg[p + 3] & 0xFF);
            }
            // Expansion to 68 words; w and w1 are reused for each block, but every entry is
            // rewritten before it is read.
            for (int j = 16; j < 68; j++) {
                w[j] = p1(w[j - 16] ^ w[j - 9] ^ Integer.rotateLeft(w[j - 3], 15))
                        ^ Integer.rotateLeft(w[j - 13], 7) ^ w[j - 6];
            }
            for (int j = 0; j < 64; j++) {
                w1[j] = w[j] ^ w[j + 4];
            }
            int a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
            for (int j = 0; j < 64; j++) {
                // Rounds 0 to 15 and rounds 16 to 63 use different constants and boolean
                // functions.
                int t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
                int ss1 = Integer.rotateLeft(Integer.rotateLeft(a, 12) + e + Integer.rotateLeft(t, j % 32), 7);
                int ss2 = ss1 ^ Integer.rotateLeft(a, 12);
                int ff = j < 16 ? (a ^ b ^ c) : ((a & b) | (a & c) | (b & c));
                int gg = j < 16 ? (e ^ f ^ g) : ((e & f) | (~e & g));
                int tt1 = ff + d + ss2 + w1[j];
                int tt2 = gg + h + ss1 + w[j];
                d = c;
                c = Integer.rotateLeft(b, 9);
                b = a;
                a = tt1;
                h = g;
                g = Integer.rotateLeft(f, 19);
                f = e;
                e = p0(tt2);
            }
            // The chaining value is combined by XOR, not by addition.
            v[0] ^= a; v[1] ^= b; v[2] ^= c; v[3] ^= d;
            v[4] ^= e; v[5] ^= f; v[6] ^= g; v[7] ^= h;
        }
        byte[] out = new byte[32];
        for (int i = 0; i < 8; i++) {
            out[i * 4] = (byte) (v[i] >>> 24);
            out[i * 4 + 1] = (byte) (v[i] >>> 16);
            out[i * 4 + 2] = (byte) (v[i] >>> 8);
            out[i * 4 + 3] = (byte) v[i];
        }
        return out;
    }

    private static int p0(int x) {
        return x ^ Integer.rotateLeft(x, 9) ^ Integer.rotateLeft(x, 17);
    }

    private static int p1(int x) {
        return x ^ Integer.rotateLeft(x, 15) ^ Integer.rotateLeft(x, 23);
    }
}
