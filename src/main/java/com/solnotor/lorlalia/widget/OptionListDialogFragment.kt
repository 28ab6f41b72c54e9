/*
 * Shows a bottom sheet of caller-supplied options and reports the tapped one back as a fragment
 * result. newInstance packs the options and an optional title into the fragment arguments, and
 * onViewCreated reads them back to fill the title and a RecyclerView. The private adapter passes
 * row taps to a listener that publishes an OptResult under RESULT_KEY and then dismisses the
 * sheet. The close button dismisses without publishing anything. OptItem and OptResult are
 * hand-written Parcelables so they can travel in the arguments and result bundles, and callers
 * unwrap the result with getResult.
 */
package com.solnotor.lorlalia.widget

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import decoration.ListDividerDecoration

class OptionListDialogFragment : BottomSheetDialogFragment() {
    /**
     * One selectable row. Only label is shown; actionType and the optional bundle travel unchanged
     * into the result so the receiver can tell which option was chosen.
     */
    data class OptItem(
        val actionType: String,
        val label: String,
        @DrawableRes
        val iconResId: Int? = null,
        val bundle: Bundle? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OptItem> = object : Parcelable.Creator<OptItem> {
                override fun createFromParcel(source: Parcel): OptItem {
                    // Reads the fields in the exact order writeToParcel wrote them, so the two
                    // methods must change together. The icon uses one int when absent (flag 0) and
                    // two when present (flag 1, then the id), so the id is read only after a
                    // nonzero flag. The !! calls hold because both strings are written from
                    // non-null properties.
                    return OptItem(
                        source.readString()!!,
                        source.readString()!!,
                        if (source.readInt() == 0) null else source.readInt(),
                        source.readBundle()
                    )
                }

                override fun newArray(size: Int): Array<OptItem?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(actionType)
            dest.writeString(label)
            // presence flag, then the value when present
            if (iconResId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(iconResId)
            }
            dest.writeBundle(bundle)
        }

    }

    data class OptResult(val optItem: OptItem) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OptResult> = object : Parcelable.Creator<OptResult> {
                override fun createFromParcel(source: Parcel): OptResult {
                    return OptResult(OptItem.CREATOR.createFromParcel(source))
                }

                override fun newArray(size: Int): Array<OptResult?> = arrayOfNulls(size)
            }
        }

        override fun describeContents() = 0

        /**
         * The parcel layout is exactly OptItem's, because both writing and reading delegate to
         * OptItem.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            optItem.writeToParcel(dest, flags)
        }

    }

    private class OptionAdapter(private val listener: OptionClickListener) :
        RecyclerView.Adapter<OptionAdapter.OptionViewHolder>() {

        private val items: MutableList<OptItem> = mutableListOf()

        interface OptionClickListener {
            fun onItemSelected(item: OptItem)
        }


        private fun getItem(index: Int): OptItem {
            return items[index]
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_item_opt, parent, false), listener)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        class OptionViewHolder(
            itemView: View,
            private val listener: OptionClickListener
        ) : RecyclerView.ViewHolder(itemView) {
            /**
             * The click listener is reassigned on every bind, so a recycled row reports the item
             * it currently shows, not the one it was first created for.
             */
            fun bind(option: OptItem) {
                with(itemView) {
                    findViewById<SolnotorTextView>(R.id.optionLabel).text = option.label
                    setOnClickListener {
                        listener.onItemSelected(option)
                    }
                }
            }
        }

        /**
         * Replaces the whole list and rebinds every row. Because the elements are copied into
         * items, later changes to the dataList collection do not reach the adapter.
         */
        fun setItems(dataList: List<OptItem>) {
            with(items) {
                clear()
                addAll(dataList)
            }
            notifyDataSetChanged()
        }
    }

    companion object {
        const val RESULT_KEY = "OptionListDialogFragment_result"
        const val RESULT_BUNDLE_KEY = "bundle_result_key"

        const val ARG_BUNDLE = "bundle_opt_list"
        const val ARG_TITLE = "bundle_title"

        fun newInstance(optList: List<OptItem>, title: String?): OptionListDialogFragment {
            return OptionListDialogFragment().apply {
                val args = Bundle().apply {
                    putParcelableArrayList(ARG_BUNDLE, ArrayList(optList))
                    putString(ARG_TITLE, title)
                }
                arguments = args
            }
        }

        /**
         * Returns null when the bundle holds no OptResult under RESULT_BUNDLE_KEY. Pass it the
         * bundle delivered to a listener registered for RESULT_KEY.
         */
        fun getResult(bundle: Bundle) = bundle.getParcelable<OptResult>(RESULT_BUNDLE_KEY)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before the dialog is built, so the bottom sheet theme applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = layoutInflater.inflate(R.layout.fragment_dialog_opt_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no title argument, the title view keeps whatever text the layout gives it.
        arguments?.apply {
            getString(ARG_TITLE)?.let { title ->
                requireView().findViewById<SolnotorTextView>(R.id.titleText).text = title
            }
        }

        requireView().findViewById<SolnotorImageView>(R.id.closeButton).setOnClickListener {
            dismissAllowingStateLoss()
        }


        val recyclerView = requireView().findViewById<RecyclerView>(R.id.optionList)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager

        val decoration = ListDividerDecoration(requireContext(), RecyclerView.VERTICAL)
        decoration.setDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.divider_grey_transparent_full_line)!!
        )
        decoration.setShowLastDivider(false)
        recyclerView.addItemDecoration(decoration)


        val adapter = OptionAdapter(object : OptionAdapter.OptionClickListener {
            override fun onItemSelected(item: OptItem) {
                // The result is set before dismissing, so a listener registered for RESULT_KEY
                // receives the tapped item. Each tap both sends the item and closes the sheet.
                setFragmentResult(RESULT_KEY, bundleOf(RESULT_BUNDLE_KEY to OptResult(item)))
                dismissAllowingStateLoss()
            }
        })

        // Missing arguments fall back to an empty list, so the sheet then shows no rows.
        adapter.setItems((arguments?.getParcelableArrayList<OptItem>(ARG_BUNDLE) ?: emptyList()).toMutableList())
        recyclerView.adapter = adapter
    }
}
