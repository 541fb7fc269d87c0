/*
 * Holds one crossing point and a mutable type tag that starts as unknownType.
 */
package com.dallalix.vconf.sdk.utils.math

import android.graphics.PointF

class Intersection(val unknownType:Int, var point:PointF, var type:Int = unknownType) {
    override fun toString(): String {
        return "Intersection(point=$point, type=$type)"
    }
}
