/*
 * Helpers over FastAdapter that merge several adapters into one, find a ModelAdapter's last entry,
 * and turn an item's local index into its position in the merged list.
 */
package com.solnotor.lorlalia.v2.utils.extension

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ModelAdapter

fun combineAdapters(vararg adapter: IAdapter<*>): FastAdapter<*> {
    val combinedAdapter = FastAdapter.with<IItem<*, *>, IAdapter<*>>(adapter.toList())!!
    return combinedAdapter
}

fun ModelAdapter<*, *>.getLastIndex() = adapterItemCount - 1

fun ModelAdapter<*, *>.getLastPosition() = getAdapterItem(getLastIndex())

fun <Item : IItem<*, *>> ModelAdapter<*, Item>.getItemPosition(item: Item): Int {
    val localPosition = getAdapterPosition(item)
    // Adds the item count of the adapters ordered before this one, so local index 2 after 5
    // earlier items gives 7.
    return localPosition + fastAdapter.getPreItemCountByOrder(order)
}
