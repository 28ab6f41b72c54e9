/*
 * Turns a nullable Boolean into a plain one: null becomes the given default, which is false unless
 * another value is passed.
 */
package com.solnotor.lorlalia.v2.utils.extension

fun Boolean?.orDefault(defaultValue: Boolean = false): Boolean {
    return this ?: defaultValue
}
