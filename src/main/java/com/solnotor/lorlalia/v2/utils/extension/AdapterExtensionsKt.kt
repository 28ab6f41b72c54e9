package com.solnotor.lorlalia.v2.utils.extension

import pa.b_2
import pa.c_2
import pa.l_2
import pa.m_2

fun combineAdapters(vararg adapter: c_2): b_2 {
    // The non-null assertion throws at once if the combined adapter cannot be built.
    val combinedAdapter = b_2.r0(adapter.toList())!!
    return combinedAdapter
}

/**
 * On an empty adapter this returns -1.
 */
fun m_2<*, *>.getLastIndex() = e() - 1

fun m_2<*, *>.getLastPosition() = b(getLastIndex())

fun <Item : l_2<*, *>> m_2<*, Item>.getItemPosition(item: Item): Int {
    val localPosition = f(item)
    // Converts a position local to this adapter into a global one by adding the offset of this
    // adapter's order.
    return localPosition + l().a0(order)
}
