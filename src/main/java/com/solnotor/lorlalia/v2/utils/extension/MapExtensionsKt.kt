/*
 * Appends to per-key lists in a map and creates a key's list on its first use.
 */
package com.solnotor.lorlalia.v2.utils.extension

fun <K, V> MutableMap<K, MutableList<V>>.appendValue(key: K, item: V) {
    this[key]?.add(item) ?: put(key, mutableListOf(item))
}

fun <K, V> MutableMap<K, MutableList<V>>.appendValues(key: K, itemList: List<V>) {
    this[key]?.addAll(itemList) ?: put(key, itemList.toMutableList())
}
