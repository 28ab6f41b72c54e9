/*
 * Shows a bottom sheet whose pager pages can be shared as an image. onViewCreated builds a
 * SharePagerAdapter from the fragment arguments and one randomly picked quote, then wires the
 * share button. Pressing it renders the current page's view to a bitmap and writes it to a file in
 * the app's external pictures directory. The file is exposed through a FileProvider URI and
 * offered to a send chooser. A successful return from that chooser dismisses the sheet.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager
import app.ext.getDimenPx
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.core.widget.RoundButton
import com.solnotor.lorlalia.v2.utils.extension.applyDefaultStyle
import app.ext.DateUtils2.formatDate
import com.solnotor.lorlalia.v2.utils.extension.toBitmap
import com.solnotor.lorlalia.v2.utils.extension.compressToBytes
import java.io.File
import java.io.IOException
import java.util.Date

class ShareActivityFragment : BottomSheetDialogFragment() {

    /**
     * Shares only when the current page has imagePicked set. If the page has no view yet, or there
     * is no current page, nothing happens and no message is shown.
     */
    private fun shareSelected(adapter: SharePagerAdapter, view: View) {

        adapter.currentFragment?.let {
            if (it.imagePicked) {

                it.view?.also { itView ->

                    shareBitmap(itView.toBitmap())
                }


            } else {
                Toast.makeText(context, R.string.please_select, Toast.LENGTH_SHORT).show()
            }
        }
    }

    @Throws(IOException::class)
    private fun saveBitmap(bitmap: Bitmap): Uri {

        // The name is the app label with spaces removed, a dash, a minute-precision "yyyyMMddHHmm"
        // stamp and ".png". Two shares within the same minute therefore write to the same file and
        // overwrite it.
        val applicationLabel = getString(requireContext().applicationInfo.labelRes)
        val currentTimeStamp = formatDate(Date(), "yyyyMMddHHmm")
        val fileName = "${applicationLabel.replace(
            " ", ""
        )}-$currentTimeStamp.png"

        val file =
            File(context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
        file.writeBytes(bitmap.compressToBytes())

        // The authority string must match a FileProvider the app declares, and the file must lie
        // under a path that provider exposes. Otherwise getUriForFile throws
        // IllegalArgumentException, which shareBitmap catches.
        return FileProvider.getUriForFile(
            requireActivity(),
            getString(R.string.authority_file_provider),
            file
        )
    }

    private fun shareBitmap(bitmap: Bitmap) {

        // A failure while writing the file or building the URI ends in the catch block. The user
        // then sees a generic error toast instead of the chooser.
        try {

            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "image/*"
                putExtra(Intent.EXTRA_STREAM, saveBitmap(bitmap))
            }
            // Request code 33 must stay equal to the one onActivityResult checks, or the sheet
            // will no longer close after sharing.
            startActivityForResult(
                Intent.createChooser(intent, getString(R.string.common_share)),
                33
            )
        } catch (t: Exception) {
            Toast.makeText(requireContext(), R.string.common_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        // The sheet closes only when the chooser returns RESULT_OK for this request. A cancelled
        // share leaves it open so the user can pick again.
        if (requestCode == 33 && resultCode == Activity.RESULT_OK) {
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_share_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val all = listOf(
            getString(R.string.share_activity_inspirational_1),
            getString(R.string.share_activity_inspirational_2),
            getString(R.string.share_activity_inspirational_3)

        )

        // A quote is picked once per view creation, so a recreated view may show a different one.
        val adapter = SharePagerAdapter(childFragmentManager, requireArguments(), all.random())



        requireView().findViewById<ViewPager>(R.id.pager).also {
            it.adapter = adapter
            // Sets the gap in pixels between neighbouring pages.
            it.pageMargin = it.getDimenPx(R.dimen.element_spacing_medium)
        }

        requireView().findViewById<RoundButton>(R.id.buttonShare).applyDefaultStyle().setOnClickListener {
            shareSelected(adapter, it)
        }
    }

    companion object Factory {

        /**
         * The bundle is passed through unchanged, and onViewCreated hands it to the adapter
         * through requireArguments().
         */
        fun newInstance(extras: Bundle): ShareActivityFragment {

            return ShareActivityFragment().also {
                it.arguments = extras
            }
        }

        fun newInstanceWithActivity(
            activityId: String, imageUrl: String,
            title: String,
            moves: Int,
            calories: Int,
            duration: Double
        ): ShareActivityFragment {

            return ShareActivityFragment().apply {

                // These keys and value types are what the adapter receives. Reading a key with a
                // different name or type will not find the value.
                arguments = Bundle().apply {

                    putString("EXTRA_ACTIVITY_ID", activityId)
                    putString("EXTRA_ACTIVITY_IMAGE", imageUrl)
                    putString("EXTRA_ACTIVITY_TITLE", title)
                    putInt("EXTRA_ACTIVITY_MOVES", moves)
                    putInt("EXTRA_ACTIVITY_CALORIES", calories)
                    putDouble("EXTRA_ACTIVITY_DURATION", duration)
                }
            }
        }
    }
}
