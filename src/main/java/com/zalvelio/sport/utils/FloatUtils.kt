/*
 * Extension that is true for a Float equal to 0f, which also matches -0f, or for NaN.
 */
package com.zalvelio.sport.utils

fun Float.isZeroOrNaN(): Boolean {
    return this == 0f || this.isNaN()
}
