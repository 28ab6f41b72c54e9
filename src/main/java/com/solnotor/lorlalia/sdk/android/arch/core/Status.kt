/*
 * Defines three status values, SUCCESS, ERROR and LOADING, with no data attached.
 */
package com.solnotor.lorlalia.sdk.android.arch.core

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
