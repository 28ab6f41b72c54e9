/*
 * Shows a bottom sheet that loads a purchase by id through a view model, shows either its
 * credit-package or its subscription details, and reports the outcome to the caller through
 * fragment results. newInstance packs a BundleInfo and an optional caller bundle into the
 * arguments, and onCreate reads the BundleInfo back. onViewCreated fills the shared header and
 * button, then waits for a single purchase result and picks one section to show. The resultSent
 * flag is shared by the button path and onDismiss, so each showing reports either next-step or
 * cancel, never both.
 */
package com.solnotor.lorlalia.v2.features.alsalor

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.picasso.Transformation
import app.databinding.UpsellCheckBinding
import app.databinding.AlsalorCheckCreditBinding
import app.databinding.AlsalorSubscriptionBinding
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.utils.extension.formatDateShort
import com.solnotor.lorlalia.v2.utils.extension.loadFitUrlWithTransforms
import com.solnotor.lorlalia.v2.utils.extension.orDefault
import com.solnotor.lorlalia.v2.utils.extension.parseCompactDate
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.ext.Logger
import app.ext.makeGone
import app.ext.makeInvisible
import app.ext.makeVisible
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation
import kotlinx.parcelize.Parcelize
import app.livedata.observeOnceWithOwner
import loading.DimensionUtils
import app.payment.PaymentHelper
import app.payment.formatSubscriptionDate
import payments.getUnitLabel
import app.purchase2.Purchase2
import app.client.getDataOrNull
import alsalor.AlsalorCheckViewModel

// The layout's view names, as the binding classes of dialog_alsalor_check name them.
private val UpsellCheckBinding.creditInfoContainerBlock get() = creditInfo
private val UpsellCheckBinding.subscriptionInfoContainerBlock get() = subscriptionInfo
private val AlsalorCheckCreditBinding.alsalorCheckCreditImageView get() = imageView
private val AlsalorSubscriptionBinding.alsalorCheckSubscriptionImageView get() = imageView
private val AlsalorSubscriptionBinding.alsalorCheckSubscriptionRenewLabelView get() = renewLabel
private val AlsalorSubscriptionBinding.alsalorCheckSubscriptionUnitLeftLabelView get() = unitLeftLabel

/**
 * Bottom sheet showing the credit or subscription details of a purchase. Confirming sends the result bundle
 * under the next-step key; dismissing without confirming sends it under the cancel key.
 */
class AlsalorCheckBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val binding by viewBinding(UpsellCheckBinding::bind)

    /**
     * Assigned in onCreate from the arguments, so any read before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bundleInfo: BundleInfo

    // Set once the next-step result is sent, so dismissing does not also report a cancel.
    private var resultSent: Boolean = false

    /**
     * Scoped to this fragment and first created when onViewCreated asks it for the purchase.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[AlsalorCheckViewModel::class.java]
    }

    companion object {

        /**
         * Both values go into the arguments, so they are still there if the fragment is recreated.
         * A null resultBundle is stored as null, and both result calls then fall back to an empty
         * Bundle.
         */
        fun newInstance(
            bundleInfo: BundleInfo,
            resultBundle: Bundle? = null
        ): AlsalorCheckBottomSheetDialogFragment =
            AlsalorCheckBottomSheetDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("bundle_info", bundleInfo)
                    putParcelable("bundle_result_bundle", resultBundle)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because a DialogFragment style has to be set before its
        // dialog is created.
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.DefaultBottomSheetDialogTheme
        )
        // The !! throws if the fragment was built without newInstance, because the BundleInfo
        // argument is then missing.
        bundleInfo = requireArguments().getParcelable("bundle_info")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.dialog_alsalor_check, container, false)

    /**
     * This runs on every dismissal, including the button path, swipe, back and the early dismiss
     * when there is no purchase. The flag keeps the button path from also reporting a cancel.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!resultSent) {
            setFragmentResult(
                "AlsalorCheckBottomSheetDialogFragment::result_cancel",
                requireArguments().getParcelable("bundle_result_bundle") ?: Bundle()
            )
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The shared description formats creditLeft into the unit-left string before the purchase
        // is known, so it shows even for subscriptions.
        binding.upsellDescription.text =
            getString(
                R.string.update_check_unit_left_label,
                bundleInfo.creditLeft
            )
        binding.button.text = bundleInfo.btnNextLabel
        binding.button.setOnClickListener { onNextStepClicked(it) }

        // Only the first emission is handled, and it is tied to the view lifecycle, so a destroyed
        // view stops the callback.
        viewModel.getPurchaseInfo(
            requireActivity(),
            bundleInfo.purchaseId
        ).observeOnceWithOwner(viewLifecycleOwner) { result ->
            val purchase = result.getDataOrNull()
            // Dismissing here goes through onDismiss with resultSent still false, so the caller
            // receives the cancel result.
            if (purchase == null) {
                Logger.e(this, "No purchase found: critical error -> data not cached [${bundleInfo.purchaseId}]")
                dismiss()
                return@observeOnceWithOwner
            }

            // A null isPackage is resolved by orDefault before choosing the credit or subscription
            // section.
            if (purchase.isPackage.orDefault()) {
                showCreditSection(purchase)
            } else {
                showSubscriptionSection(purchase)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCreditSection(purchase: Purchase2) {
        makeVisible(binding.creditInfoContainerBlock.root)
        makeGone(binding.subscriptionInfoContainerBlock.root)

        binding.upsellTitle.text = getString(R.string.payment_section_credit_title)

        val view = binding.creditInfoContainerBlock

        // Only the first image is used, and only if it is non-blank; it gets 4dp rounded corners
        // with a zero margin. Otherwise the image is cleared so the view shows no picture.
        purchase.images.firstOrNull()?.takeIf { it.isNotBlank() }?.let {
            view.alsalorCheckCreditImageView.loadFitUrlWithTransforms(
                it,
                mutableListOf<Transformation>(RoundedCornersTransformation(DimensionUtils.dpToPx(4), 0))
            )
        } ?: run {
            view.alsalorCheckCreditImageView.setImageDrawable(null)
        }
        view.titleView.text = purchase.name ?: ""

        // With no expiry date, the let yields null and orEmpty leaves the validity label blank.
        val expiry = purchase.expiresOn?.let { date -> date.parseCompactDate() }
        view.validityLabel.text =
            expiry
                ?.let {
                    "${requireContext().getString(R.string.credit_valid_date)} ${it.formatDateShort(requireContext())}"
                }
                .orEmpty()

        // For example, creditLeft 3 and totalUnits "10" show "3" over "/10". A null or non-numeric
        // totalUnits shows "/0".
        view.usedStepLabel.text = bundleInfo.creditLeft.toString()
        view.stepTotFractionLabel.text =
            "/${purchase.totalUnits?.toIntOrNull() ?: 0}"
    }

    private fun showSubscriptionSection(purchase: Purchase2) {
        makeVisible(binding.subscriptionInfoContainerBlock.root)
        makeGone(binding.creditInfoContainerBlock.root)

        binding.upsellTitle.text = getString(R.string.payment_section_subscription_title)

        val view = binding.subscriptionInfoContainerBlock

        purchase.images.firstOrNull()?.takeIf { it.isNotBlank() }?.let {
            view.alsalorCheckSubscriptionImageView.loadFitUrlWithTransforms(
                it,
                mutableListOf<Transformation>(RoundedCornersTransformation(DimensionUtils.dpToPx(4), 0))
            )
        } ?: run {
            view.alsalorCheckSubscriptionImageView.setImageDrawable(null)
        }
        val renewDate = purchase.nextInvoiceDate?.parseCompactDate()
        // A missing renew date collapses its label with gone. A missing recurrency period below
        // only hides its label with invisible, so that label keeps its space.
        if (renewDate != null) {
            view.alsalorCheckSubscriptionRenewLabelView.text =
                getString(R.string.payments_renew_date, renewDate.formatSubscriptionDate(requireContext()))
        } else makeGone(view.alsalorCheckSubscriptionRenewLabelView)

        view.nameView.text = purchase.name ?: ""
        val recurrencyPeriod = purchase.packageRate?.duration?.durationPeriodUnit
        // The format takes creditLeft, then the purchase unit label (falling back to common_units
        // when null or blank), then the recurrency label for the period unit.
        if (recurrencyPeriod != null) {
            view.alsalorCheckSubscriptionUnitLeftLabelView.text =
                String.format(
                    getString(R.string.update_check_subscription_unit_left_label),
                    bundleInfo.creditLeft,
                    purchase.getUnitLabel()?.takeIf { it.isNotBlank() }
                        ?: getString(R.string.common_units),
                    PaymentHelper.getRecurrencyLabel(
                        requireContext(),
                        recurrencyPeriod
                    )
                )
        } else makeInvisible(view.alsalorCheckSubscriptionUnitLeftLabelView)
    }

    /**
     * The result is sent first and the flag is set before dismiss, because dismiss leads to
     * onDismiss, which checks the flag. The view parameter is not used.
     */
    private fun onNextStepClicked(view: View) {
        setFragmentResult(
            "AlsalorCheckBottomSheetDialogFragment::result_action_key_next_step",
            requireArguments().getParcelable("bundle_result_bundle") ?: Bundle()
        )
        resultSent = true
        dismiss()
    }

    /**
     * Parcelize lets BundleInfo be stored as a Parcelable in the fragment arguments. creditLeft is
     * the number shown in the description and in both sections.
     */
    @Parcelize
    data class BundleInfo(
        val purchaseId: String,
        val creditLeft: Int,
        val btnNextLabel: String
    ) : Parcelable
}
