/*
 * Lets a Flashbar builder take a lambda by wrapping it in a FlashbarDismissListener given to
 * setActionListener, and returns the builder so calls can be chained.
 */
package com.solnotor.lorlalia.v2.utils.extension

import com.solnotor.lorlalia.v2.features.shared.flashbar.Flashbar

fun Flashbar.FlashbarBuilder.setOnAction(onAction: (bar: Flashbar) -> Unit) : Flashbar.FlashbarBuilder {
    setActionListener(object : Flashbar.FlashbarDismissListener {
        override fun onDismiss(bar: Flashbar) {
            onAction.invoke(bar)
        }
    })
    return this
}
