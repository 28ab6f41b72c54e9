package com.solnotor.lorlalia.v2.utils.extension

import com.mikepenz.fastadapter.FastAdapter as b_2
import com.mikepenz.fastadapter.IAdapter as c_2
import com.mikepenz.fastadapter.IItem as l_2
import com.mikepenz.fastadapter.adapters.ModelAdapter as m_2

fun combineAdapters(vararg adapter: c_2<*>): b_2<*> {
    // The non-null assertion throws at once if the combined adapter cannot be built.
    val combinedAdapter = b_2.with<l_2<*, *>, c_2<*>>(adapter.toList())!!
    return combinedAdapter
}

/**
 * On an empty adapter this returns -1.
 */
fun m_2<*, *>.getLastIndex() = adapterItemCount - 1

fun m_2<*, *>.getLastPosition() = getAdapterItem(getLastIndex())

fun <Item : l_2<*, *>> m_2<*, Item>.getItemPosition(item: Item): Int {
    val localPosition = getAdapterPosition(item)
    // Converts a position local to this adapter into a global one by adding the offset of this
    // adapter's order.
    return localPosition + fastAdapter.getPreItemCountByOrder(order)
}
