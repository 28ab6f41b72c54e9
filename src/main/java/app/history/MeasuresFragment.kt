/*
 * Shows a horizontal strip of biometric measure cards and keeps it in step with the repository's
 * latest measures. onViewCreated builds the list and its adapter, then calls loadMeasures.
 * loadMeasures observes the activity-scoped view model's measuresResult and either fills the
 * adapter through a diff or hides the section. A refresh event from the view model reruns
 * loadMeasures, and so does any local change posted under the biometricChanges key. The
 * local-change registration is dropped again in onDestroyView.
 */
package app.history

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.dynamic.LayoutFragment
import app.dynamic.openBiometric
import app.dynamic.openMeasures
import app.ext.calculateDiffAndUpdateAdapterAsync
import app.ext.dpToPx
import app.ext.getDimenPx
import app.ext.makeGone
import app.ext.makeVisible
import app.network.ResourceObserver
import biometrics.BiometricDescriptor
import biometrics.chart.BiometricsChartAdapter
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.ui.core.kit.section.SectionHeaderView
import com.solnotor.lorlalia.v2.utils.extension.setHeaderAction
import decoration.SpacingItemDecoration
import localchanges.LocalChange
import localchanges.LocalChangesManager
import measures.MeasuresRepository

class MeasuresFragment : LayoutFragment(com.solnotor.lorlalia.kinectivefitnessclub.results.R.layout.fragment_measures) {

    /**
     * Assigned in onViewCreated before the first loadMeasures call; onSuccess reads it, so loading
     * any earlier would hit an uninitialised lateinit.
     */
    private lateinit var measuresAdapter: BiometricsChartAdapter

    private val viewModel by lazy {
        // Scoped to the hosting activity, so other fragments of the same activity share this
        // instance; the lazy lookup throws if first used while the fragment is detached.
        ViewModelProvider(activity!!).get(MeasuresViewModel::class.java)
    }

    private fun loadMeasures() {
        // measuresResult calls the repository on each access, so every call of this method adds an
        // observer, bound to the view lifecycle, for whatever that call returns.
        viewModel.measuresResult.observe(viewLifecycleOwner, object : ResourceObserver<MeasuresRepository.LastMeasures>() {
            override fun onError(data: MeasuresRepository.LastMeasures?, message: String) {
                // Any error hides the whole section; partial data passed with the error is not
                // shown.
                view?.findViewById<View>(R.id.sectionMeasures)!!.makeGone()
            }

            override fun onSuccess(data: MeasuresRepository.LastMeasures) {
                data.biometrics.let {
                    // Fall back to measures with trend data, then to the default measures
                    val visibleMeasures = it.filter { it -> viewModel.isMeasureVisible(it) }
                        .takeIf { list -> list.isNotEmpty() }
                        ?: it.filter { it.trendMeasures.isNotEmpty() }
                        .takeIf { list -> list.isNotEmpty() }
                        ?: it.filter { it.id == "4360af9c-70a4-4084-9d95-3e311be87ecd" || it.id == "4360af9c-70a4-4084-9d95-3e311be87ed4" }

                    if (it.isNotEmpty()) {
                        // The diff compares the chosen list with the adapter's current items, and
                        // the lambda swaps in the new list once that diff has completed.
                        calculateDiffAndUpdateAdapterAsync(
                            measuresAdapter,
                            BiometricDescriptor.DescriptorDiffCallback(visibleMeasures, measuresAdapter.items)
                        ) {
                            measuresAdapter.replaceItems(visibleMeasures)
                        }
                        view?.findViewById<View>(R.id.sectionMeasures)!!.makeVisible()
                    } else {
                        view?.findViewById<View>(R.id.sectionMeasures)!!.makeGone()
                    }
                }
            }
        })
    }

    /**
     * Reruns loadMeasures whenever the view model posts its refresh flag; the Boolean itself is
     * ignored.
     */
    private fun onMeasuresRefresh(it: Boolean?) {
        loadMeasures()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalChangesManager.unregisterFromActions(MeasuresFragment::class.java, "biometricChanges")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.refreshEvent.observe(viewLifecycleOwner, this::onMeasuresRefresh)

        view.findViewById<SectionHeaderView>(R.id.sectionMeasuresHeader).setHeaderAction {
            activity?.openMeasures()
        }

        val spacing = view.getDimenPx(R.dimen.element_spacing)

        view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.measuresList).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@MeasuresFragment.context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingItemDecoration(spacing, true, false)
                .apply { setIncludeEdge(true) }
            )

            // Cards are 162 dp wide, converted to pixels. The bookmark state asks the view model
            // whether a measure is a favourite. Tapping a card logs a resultMeasureDetail event
            // with the measure name before opening that measure's detail screen.
            adapter = BiometricsChartAdapter(
                arrayListOf(), bookmarkFavorite = {
                    viewModel.isMeasureVisible(it)
                }, bookmarkClicked = { },
                biometricClicked = { it ->
                    AnalyticsTracker.requireInstance().logEventWithParams("resultMeasureDetail", mapOf(
                        "type" to it.name
                    ))
                    activity?.openBiometric(it.id, it.name)
                },
                itemWidth = view.dpToPx(162),
                margin = arrayOf(0, 0, 0, 0)
            ).also { measuresAdapter = it }
        }
        // Paired with the unregister in onDestroyView, which uses the same class and key.
        LocalChangesManager.registerForActions(MeasuresFragment::class.java, "biometricChanges").observe(
            viewLifecycleOwner, this::onBiometricChanged
        )
        loadMeasures()
    }

    private fun onBiometricChanged(it: LocalChange?) {
        loadMeasures()
    }
}
