package app.adapter

import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter

/**
 * Replaces the adapter's items with the given list; a null adapter (already cleared) is left
 * alone.
 */
fun <Item : IItem<*, *>> FastItemAdapter<Item>?.setItems(items: List<Item>) {
    this?.set(items)
}

@JvmName("setAdapterItems")
fun <Item : IItem<*, *>> setItems(adapter: FastItemAdapter<Item>?, items: List<Item>) = adapter.setItems(items)
