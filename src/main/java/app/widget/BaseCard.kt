/*
 * Inflates a card layout, hands the view to bindViews and keeps it in view; inflate2 must run
 * before view or updateValue is used.
 */
package app.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View

abstract class BaseCard(private val layoutRes: Int) {
    lateinit var view: View

    fun inflate2(context: Context): View {
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(layoutRes, null)
        bindViews(view)
        return view
    }

    abstract fun bindViews(view: View)
    abstract fun updateValue(value: Float?)
}
