/*
 * Shows a swipeable pager of promotional images with an underline indicator, plus a club info
 * block whose address comes from the selected facility's public profile. newInstance stores the
 * image URLs in the arguments. onCreateView builds a PictureAdapter over them, or over one default
 * resource image when the array is empty, and attaches the indicator to the same pager. Page taps
 * reach promotionalTileListener through the adapter, and info button taps go straight to
 * fendaViaInterface(). Both ignore the tap when that interface is null. FacilityProfileCallback
 * writes the formatted address into the inflated view.
 */
package app.fendavia.ui2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import app.ext.setVisibleIf
import app.facility.FacilityRepository
import app.facility3.FacilityService
import app.fendavia.base.BaseFragment
import app.network.ResourceObserver
import com.squareup.picasso.Picasso
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.AspectRatioImageView
import com.solnotor.lorlalia.sdk.android.core.widget.viewpagerindicator.UnderlinePageIndicator
import com.solnotor.lorlalia.support.UiUtils
import com.solnotor.lorlalia.v2.data.facility.local.FacilityStorage
import com.solnotor.lorlalia.v2.data.facility.local.model.FacilityPublicProfile
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.widget.HeightWrappingViewPager
import com.solnotor.sdk.theme.widget.SolnotorButton
import com.solnotor.sdk.theme.widget.SolnotorTextView

class PromotionalPicturesFragment : BaseFragment<Void>() {
    companion object Factory {
        private const val ARG_IMAGES = "images"
        fun newInstance(images: List<String>): PromotionalPicturesFragment {
            val fragment = PromotionalPicturesFragment()
            val args = Bundle()
            args.putStringArray(ARG_IMAGES, images.toTypedArray())
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Keeps the root view passed in and joins address, zip code and city into one text for
     * club_info_address; a null view leaves nothing to update.
     */
    internal class FacilityProfileCallback constructor(private val view: View?) : ResourceObserver<FacilityPublicProfile>() {
        override fun onSuccess(profile: FacilityPublicProfile) {
            var address = if (profile.address.isNotEmpty()) profile.address else ""
            // Example: address "A", zip "Z", city "C" gives "A \nZ C"; address "A", empty zip,
            // city "C" gives "A\nC"; empty address with zip "Z" gives "\n\nZ".
            if (profile.zipCode.isNotEmpty()) address = address + (if (profile.address.isEmpty()) "\n" else " ") + "\n" + profile.zipCode
            if (profile.city.isNotEmpty()) address = address + (if (profile.zipCode.isEmpty()) "\n" else " ") + profile.city
            view?.findViewById<SolnotorTextView>(R.id.club_info_address)?.text = address
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.fragment_promotional_pictures, container, false)
        val ctx = requireContext()
        val images = arguments?.getStringArray(ARG_IMAGES)
        if (images?.isNotEmpty()!!) {
            // Page taps are routed to promotionalTileListener, which the chained setListener call
            // attaches before the pager receives the adapter.
            v.findViewById<HeightWrappingViewPager>(R.id.pager).adapter = PictureAdapter(ctx, images.toList()).setListener(promotionalTileListener)
        } else {
            // no images given: show the default picture
            v.findViewById<HeightWrappingViewPager>(R.id.pager).adapter = PictureAdapter(ctx, listOf(UiUtils.getResourceUri(resources, 2131231070).toString())).setListener(promotionalTileListener)
        }
        // The indicator follows the pager's pages and is shown only for two or more given images,
        // so the single default picture shows no indicator.
        v.findViewById<UnderlinePageIndicator>(R.id.pager_indicator).setViewPager(v.findViewById<HeightWrappingViewPager>(R.id.pager))
        v.findViewById<UnderlinePageIndicator>(R.id.pager_indicator).setVisibleIf(images.size > 1)
        // Whether club info shows is decided by a boolean resource, not by the loaded profile.
        v.findViewById<LinearLayout>(R.id.club_info).visibility = if (resources.getBoolean(R.bool.facility_show_clubinfo)) View.VISIBLE else View.GONE
        v.findViewById<SolnotorButton>(R.id.club_info_button).setOnClickListener {
            val fendaVia = fendaViaInterface()
            if (fendaVia != null) {
                fendaVia.onPromotionalPicturesInfoClicked(requireContext())
            }
        }
        // The callback gets the inflated root v so it can fill club_info_address once the profile
        // arrives.
        FacilityRepository(FacilityService(ctx, AppVersionConfig), FacilityStorage(ctx)).getSelectedFacilityPublicProfile().observe(this, FacilityProfileCallback(v))
        return v
    }

    internal class PictureAdapter constructor(ctx: Context, private val items: List<String>) : PagerAdapter() {
        private val inflater = LayoutInflater.from(ctx)
        private var listener: TileClickListener? = null
        /**
         * Pages are matched by identity because instantiateItem returns the inflated view itself
         * as the page key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }

        override fun getCount(): Int {
            // The page count equals the number of URLs, or 0 when UiUtils.isNotEmpty reports the
            // list as empty.
            return if (UiUtils.isNotEmpty(items)) items.size else 0
        }

        /**
         * Each page inflates its own item view, captures its URL for the tap callback and loads
         * that URL into the image with Picasso.
         */
        override fun instantiateItem(parent: ViewGroup, position: Int): Any {
            val item = items[position]
            val v = inflater.inflate(R.layout.item_promotional_pictures, parent, false)
            v.setOnClickListener {
                // The listener is read at tap time, so a listener set after the pages were created
                // still receives their taps.
                if (listener != null) listener!!.onTileClicked(item)
            }
            if (item.isNotEmpty()) {
                Picasso.with(v.context).load(item).into(v.findViewById<AspectRatioImageView>(R.id.image))
            } else {
                // empty url: show the placeholder drawable
                Picasso.with(v.context).load(2131231850).into(v.findViewById<AspectRatioImageView>(R.id.image))
            }
            // PagerAdapter leaves it to instantiateItem to add the page to the container, so
            // without this call the page would never appear.
            parent.addView(v)
            return v
        }

        override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) {
            // Removes exactly the view returned by instantiateItem, keeping the pager's children
            // in step with its pages.
            parent.removeView(obj as View)
        }

        /**
         * Returns the adapter itself so the call can be chained where the adapter is assigned to
         * the pager.
         */
        fun setListener(listener: TileClickListener): PictureAdapter {
            this.listener = listener
            return this
        }

        internal interface TileClickListener {
            fun onTileClicked(url: String)
        }
    }

    /**
     * Forwards the tapped page URL to fendaViaInterface() together with a context.
     */
    private val promotionalTileListener: PictureAdapter.TileClickListener = object : PictureAdapter.TileClickListener {
        override fun onTileClicked(url: String) {
            val fendaVia = fendaViaInterface()
            if (fendaVia != null) {
                fendaVia.onPromotionalPicturesClicked(requireContext(), url)
            }
        }
    }
}
