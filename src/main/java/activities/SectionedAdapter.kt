package activities

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter split into sections, each shown as a header
 * followed by its items. Subclasses supply the counts and bind headers
 * and items separately; [isHeaderPosition] tells which kind a position holds.
 */
abstract class SectionedAdapter<H : RecyclerView.ViewHolder, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Parallel arrays indexed by adapter position: header flag, section index and item index
     * within the section.
     */
    private var headerFlags: BooleanArray? = null
    private var sectionIndexes: IntArray? = null
    private var itemIndexes: IntArray? = null
    private var itemCount: Int = 0

    init {
        // Registered at construction so any notify call rebuilds the mappings before RecyclerView
        // asks about positions.
        registerAdapterDataObserver(DataChangeObserver())
    }

    private fun onDataChanged() {
        rebuild()
    }

    protected abstract fun getSectionCount(): Int

    /**
     * @param section the index of the section.
     * @return the number of items of the section.
     */
    protected abstract fun getSectionItemCount(section: Int): Int
    protected abstract fun createItemViewHolder(parent: ViewGroup, viewType: Int): VH
    protected abstract fun createHeaderViewHolder(parent: ViewGroup, viewType: Int): H
    protected abstract fun bindItem(holder: VH, section: Int, item: Int)
    protected abstract fun bindHeader(holder: H, section: Int)

    protected fun headerViewType(section: Int): Int {
        return HEADER_VIEW_TYPE
    }

    protected fun itemViewType(section: Int, item: Int): Int {
        return ITEM_VIEW_TYPE
    }

    /**
     * @param viewType The view type of the new [RecyclerView.ViewHolder].
     * @return true if this view type is a header view type.
     */
    protected fun isHeaderViewType(viewType: Int): Boolean {
        return viewType == HEADER_VIEW_TYPE
    }

    /**
     * @param position the adapter position.
     * @return true if the target position is the index of a header.
     */
    fun isHeaderPosition(position: Int): Boolean {
        // Builds the mappings on first use if no data change or attach has happened yet.
        if (headerFlags == null) {
            rebuild()
        }
        return headerFlags!![position]
    }

    /**
     * @return the total number of items.
     */
    override fun getItemCount(): Int {
        return itemCount
    }

    /**
     * Count the total number of positions: one header per section
     * plus the items of every section.
     */
    private fun countTotalItems(): Int {
        // Each section adds one header position. For example, sections with 3 and 0 items give 2
        // headers + 3 items = 5 positions.
        val sectionCount = getSectionCount()
        var itemCount = sectionCount

        if (sectionCount > 0) {
            for (i in 0 until sectionCount) {
                itemCount += getSectionItemCount(i) // add item count for this section
            }
        }

        return itemCount
    }

    /**
     * allocate storage for the internal mappings
     */
    private fun allocateArrays(itemCount: Int) {
        sectionIndexes = IntArray(itemCount)
        itemIndexes = IntArray(itemCount)
        headerFlags = BooleanArray(itemCount)
    }

    /**
     * set up the internal mappings between adapter positions,
     * sections, and indices - used by many other methods in this class
     */
    private fun fillEntries() {
        val sectionCount = getSectionCount()
        if (sectionCount > 0) {
            var position = 0
            for (section in 0 until sectionCount) {
                // build an (expanded) entry for the section itself
                setEntry(position++, true, section, 0)

                val indexCount = getSectionItemCount(section)
                // Empty sections still get their header entry and nothing else.
                if (indexCount > 0) {
                    // add an entry for each item of this section
                    for (index in 0 until indexCount) {
                        setEntry(position++, false, section, index)
                    }
                }
            }
        }
    }

    private fun setEntry(position: Int, isHeader: Boolean, section: Int, index: Int) {
        headerFlags!![position] = isHeader
        sectionIndexes!![position] = section
        itemIndexes!![position] = index
    }

    /**
     * The order matters: the count sizes the arrays that fillEntries writes into.
     */
    private fun rebuild() {
        // recount, reallocate and refill the position mappings
        itemCount = countTotalItems()
        allocateArrays(itemCount)
        fillEntries()
    }

    /**
     * @param position the target position from onBindViewHolder,
     * getItemViewType, etc.
     * @return the type identifier of the view.
     */
    override fun getItemViewType(position: Int): Int {
        if (sectionIndexes == null) {
            rebuild()
        }

        // Lookups assume position is below itemCount; a larger one throws from the array access.
        val section = sectionIndexes!![position]
        val index = itemIndexes!![position]

        return if (isHeaderPosition(position)) {
            headerViewType(section)
        } else {
            itemViewType(section, index)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // recompute the internal mappings on attach
        rebuild()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Relies on the mappings already existing; attach rebuilds them before any binding.
        val section = sectionIndexes!![position]
        val index = itemIndexes!![position]

        if (isHeaderPosition(position)) {
            // Unchecked casts: holders made for the header view type must be H, all others VH.
            bindHeader(holder as H, section)
        } else {
            bindItem(holder as VH, section, index)
        }
    }

    /**
     * @param parent the ViewGroup as the itemView parent.
     * @param viewType the view type of the new view.
     * @return a header holder for a header view type, otherwise an item holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the header type yields an item holder.
        return if (isHeaderViewType(viewType)) {
            createHeaderViewHolder(parent, viewType)
        } else {
            createItemViewHolder(parent, viewType)
        }
    }

    /**
     * Rebuilds the internal mappings on every data change of this adapter.
     */
    inner class DataChangeObserver : RecyclerView.AdapterDataObserver() {

        override fun onChanged() {
            onDataChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            onDataChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onDataChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onDataChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            onDataChanged()
        }
    }

    companion object {
        /**
         * Only compared with each other, so the values need only differ.
         */
        private const val HEADER_VIEW_TYPE = -1
        private const val ITEM_VIEW_TYPE = -3

    }
}
