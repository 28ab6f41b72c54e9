/*
 * A bottom sheet that loads purchasable products for a filter and optional InfoBundle, shows them
 * in a grid, and opens ProductActivity for a tapped item. onCreate reads the arguments that
 * newInstance wrote. onViewCreated then builds the grid and adapter and calls loadProducts, which
 * reads from the view model and swaps the loading view for the list or an error or warning dialog.
 * The filter and infoBundle fields set in onCreate feed the title, the product query and the
 * intent that starts ProductActivity.
 */
package com.solnotor.lorlalia.v2.features.alsalor

import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.EntityType
import com.solnotor.lorlalia.sdk.android.apis.client.pay.model.ExecutionMode
import com.solnotor.lorlalia.v2.features.payments.ProductActivity
import com.solnotor.lorlalia.v2.utils.extension.showErrorDialog
import com.solnotor.lorlalia.v2.utils.extension.showWarningDialog
import com.solnotor.sdk.theme.widget.SolnotorImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import app.client.PermissionResultUtils
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import app.livedata.observeOnceWithOwner
import app.product.items.ProductCreditItemModelView
import app.product.items.ProductSubscriptionItemModelView
import app.purchase2.Product2
import loading.DimensionUtils
import ui.productgrid.ProductGridAdapter
import alsalor.ProductPurchasableViewModel

class ProductPurchasableDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreate before any view work, so updateTitle and loadProducts can read it; it holds
     * FILTER_NONE when the argument is absent.
     */
    private lateinit var filter: String
    /**
     * Stays null when no bundle was passed; every read of it is null-safe, so each of its fields
     * then reaches the view model or intent as null.
     */
    private var infoBundle: InfoBundle? = null
    private val viewModel: ProductPurchasableViewModel by viewModels()
    /**
     * Assigned in onViewCreated; the span lookup and loadProducts both read it, so neither may run
     * before that assignment.
     */
    private lateinit var productPurchasableGridRecyclerAdapter: ProductGridAdapter

    /**
     * Returns null if the dialog is not a BottomSheetDialog or has no design_bottom_sheet view,
     * because both casts are safe casts.
     */
    private fun findBottomSheet(di: DialogInterface) = (di as? BottomSheetDialog)?.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout

    private fun updateTitle() {
        // Any filter value other than the two known ones, including FILTER_NONE, falls to the
        // mixed-types title.
        val title = when (filter) {
            FILTER_ONLY_SUBSCRIPTION -> getString(R.string.product_purchasable_subscription_item_title)
            FILTER_ONLY_CREDIT -> getString(R.string.product_purchasable_credit_item_title)
            else -> getString(R.string.product_purchasable_multiple_types_title)
        }
        requireView().findViewById<SolnotorTextView>(R.id.productPurchasableTitle).setText(title)
    }

    private fun configureBottomSheet(di: DialogInterface) {
        // Does nothing when no sheet is found, so the default behaviour stays in place.
        findBottomSheet(di)?.let {
            val sheetBehavior = BottomSheetBehavior.from(it)
            // Peek height is the sheet's measured height less 100dp in pixels, e.g. a 1000px sheet
            // where 100dp is 300px peeks at 700px.
            sheetBehavior.setPeekHeight(it.height - DimensionUtils.dpToPx(100))
            // With collapsing skipped, dragging down goes straight from expanded to hidden.
            sheetBehavior.setSkipCollapsed(true)
        }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun startProductActivity(product: Product2) {
        startActivity(
            ProductActivity.createIntentForProduct(
                product, requireActivity(), infoBundle?.extraContentUri ?: ""
            )
        )
    }

    /**
     * showLoading false refreshes silently: the list stays on screen and the loading view is left
     * untouched.
     */
    private fun loadProducts(showLoading: Boolean = true) {
        if (showLoading) {
            makeInvisible(requireView().findViewById(R.id.productPurchasableRecyclerView))
            makeVisible(requireView().findViewById(R.id.loadingView))
        }
        viewModel
            .getProductPurchasableListModelViewLiveData(
                requireContext(),
                filter,
                infoBundle?.executionMode,
                infoBundle?.entityType,
                infoBundle?.physicalActivityId,
                infoBundle?.isPackage
            )
            .observeOnceWithOwner(viewLifecycleOwner) {
                if (showLoading) {
                    // Only a call that showed the loading view hides it again.
                    makeGone(requireView().findViewById(R.id.loadingView))
                }
                if (PermissionResultUtils.isSuccess(it)) {
                    // If result is empty don't show control since there
                    // is no content to be displayed
                    val items = PermissionResultUtils.getDataOrNull(it) ?: listOf()
                    // A successful but empty result is handled like an outage, and closing the
                    // warning also closes this sheet.
                    if (items.isNotEmpty()) {
                        makeVisible(requireView().findViewById(R.id.productPurchasableRecyclerView))
                        productPurchasableGridRecyclerAdapter.setItems(items)
                    } else {
                        requireActivity().showWarningDialog(getString(R.string.payments_service_down_message)) {
                            dismiss()
                        }
                    }
                } else {
                    val failMsg = PermissionResultUtils.getErrorMessage(it)
                    // An empty or missing error message is passed on as null.
                    requireActivity().showErrorDialog(if (!failMsg.isNullOrEmpty()) failMsg else null) {
                        dismiss()
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog is built, for the bottom sheet theme to apply.
        setStyle(STYLE_NORMAL, R.style.DefaultBottomSheetDialogTheme)
        // requireArguments throws when no arguments exist; newInstance always sets them.
        filter = requireArguments().getString(BUNDLE_FILTER, FILTER_NONE)
        infoBundle = requireArguments().getParcelable(BUNDLE_INFO)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_product_purchasable_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // configureBottomSheet needs the sheet's measured height, so it runs when the dialog is
        // shown rather than here.
        dialog?.setOnShowListener { configureBottomSheet(it) }

        updateTitle()

        val productList: RecyclerView = requireView().findViewById(R.id.productPurchasableRecyclerView)
        // The grid has two spans per row.
        val layoutManager = GridLayoutManager(requireContext(), 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Single column for Credit, double columns for the rest
                return if (productPurchasableGridRecyclerAdapter.getItem(position).type == "prod_credit") 1 else 2
            }
        }

        productList.setLayoutManager(layoutManager)
        productPurchasableGridRecyclerAdapter = ProductGridAdapter(object : ProductGridAdapter.ProductGridListener {
            override fun onCreditClick(item: ProductCreditItemModelView) {
                startProductActivity(item.product)
            }

            override fun onSubscriptionClick(item: ProductSubscriptionItemModelView) {
                startProductActivity(item.product)
            }
        })
        productList.adapter = productPurchasableGridRecyclerAdapter
        // Fixed size tells RecyclerView that content changes do not resize the list itself.
        productList.setHasFixedSize(true)
        // on reaching the bottom of the list the products are reloaded.
        productList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, so every
                // scroll event at the bottom starts a silent reload.
                if (!recyclerView.canScrollVertically(1)) {
                    loadProducts(false)
                }
            }
        })

        val closeButton = requireView().findViewById<SolnotorImageView>(R.id.closeButton)
        closeButton.setOnClickListener { onCloseClick(it) }

        // The first load shows the loading view.
        loadProducts()
    }

    companion object Factory {
        private const val BUNDLE_FILTER = "bundle_filter"
        private const val BUNDLE_INFO = "bundle_info"
        private const val FILTER_NONE = "filter_none"
        private const val FILTER_ONLY_SUBSCRIPTION = "filter_only_subscription"
        private const val FILTER_ONLY_CREDIT = "filter_only_credit"

        /**
         * With no arguments, the sheet shows every product type and has no extra info.
         */
        fun newInstance(
            filter: String = FILTER_NONE,
            bundle: InfoBundle? = null,
        ): ProductPurchasableDialogFragment {
            return ProductPurchasableDialogFragment().apply {
                arguments = bundleOf(
                    Pair(BUNDLE_FILTER, filter),
                    Pair(BUNDLE_INFO, bundle),
                )
            }
        }
    }

    /**
     * Carries optional query and intent details into the sheet; every field may be null.
     */
    data class InfoBundle(
        val executionMode: ExecutionMode? = null,
        val physicalActivityId: String? = null,
        val entityType: EntityType? = null,
        val extraContentUri: String? = null,
        val isPackage: Boolean? = null
    ) : Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; each 0 flag means null with
         * no value after it.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt().let {
                // valueOf throws if the stored name matches no ExecutionMode constant.
                if (it == 0) null else ExecutionMode.valueOf(parcel.readString()!!)
            },
            parcel.readString(),
            parcel.readInt().let {
                if (it == 0) null else EntityType.valueOf(parcel.readString()!!)
            },
            parcel.readString(),
            parcel.readInt().let {
                // The flag is followed by a second int that holds the Boolean, e.g. false is
                // written as 1 then 0, while null is just 0.
                if (it == 0) null else parcel.readInt() != 0
            }
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (executionMode == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(executionMode.name)
            }
            // writeString accepts null and readString returns it, so plain strings need no flag.
            parcel.writeString(physicalActivityId)
            if (entityType == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeString(entityType.name)
            }
            parcel.writeString(extraContentUri)
            if (isPackage == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (isPackage) 1 else 0)
            }
        }

        override fun describeContents(): Int {
            // 0 signals that no file descriptors are in the parcel.
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<InfoBundle> {
                override fun createFromParcel(parcel: Parcel): InfoBundle {
                    return InfoBundle(parcel)
                }

                override fun newArray(size: Int): Array<InfoBundle?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }
}
