package com.solnotor.lorlalia.v2.utils.extension

import android.view.Menu
import android.view.MenuItem

/** The menu's items in their order (top level only). */
fun Menu.getMenuItems(): List<MenuItem> = (0 until size()).map { getItem(it) }
