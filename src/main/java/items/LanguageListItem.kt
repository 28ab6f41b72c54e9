package items

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Language
import com.mikepenz.fastadapter.items.AbstractItem
import com.solnotor.lorlalia.kinectivefitnessclub.R

/**
 * One row of the language picker: the language's name, checked when it is the member's current one.
 */
class LanguageListItem(val language: Language, selected: Boolean) :
    AbstractItem<LanguageListItem, LanguageListItem.ViewHolder>() {

    init {
        withIdentifier(language.id.toLong())
        withSetSelected(selected)
    }

    override fun getType(): Int = R.id.fastadapter_languagelistitem_id

    override fun getLayoutRes(): Int = R.layout.item_select_string

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    override fun bindView(holder: ViewHolder, payloads: MutableList<Any>) {
        super.bindView(holder, payloads)
        holder.name.text = language.name
        holder.check.isChecked = isSelected
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById<CheckBox>(R.id._selectStringCheckbox).apply { isClickable = false }
        val name: TextView = view.findViewById(R.id._selectStringValue)
    }

    companion object {
        /** One item per language, in the given order; the one with [selectedId] is checked. */
        fun create(languages: List<Language>, selectedId: Int): List<LanguageListItem> =
            languages.map { LanguageListItem(it, it.id == selectedId) }
    }
}
