/*
 * Declares an empty class with no fields or methods.
 */
package com.dallalix.kdvmediasdk.encode;

public class KdVideoEncodeWrapper {
}
