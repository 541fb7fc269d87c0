/*
 * Declares an empty class in the math utilities package.
 */
package com.dallalix.vconf.sdk.utils.math

class GeometricUtilsKt
