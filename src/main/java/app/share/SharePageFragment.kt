package app.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.squareup.picasso.Picasso

/**
 * One page of the share sheet: a picture with the activity's title, moves, calories and duration
 * and the inspirational line over it. The picture is the activity's own, or (pickPhoto) one the
 * member picks from the gallery by tapping the page; [imagePicked] tells whether there is a
 * picture to share.
 */
class SharePageFragment : Fragment() {

    var imagePicked = false
        private set

    private var pickedUri: Uri? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_share_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.share_title).text = args.getString("EXTRA_ACTIVITY_TITLE", "")
        view.findViewById<TextView>(R.id.share_summary).text = getString(
            R.string.share_activity_summary,
            args.getInt("EXTRA_ACTIVITY_MOVES"),
            args.getInt("EXTRA_ACTIVITY_CALORIES"),
            args.getDouble("EXTRA_ACTIVITY_DURATION")
        )
        view.findViewById<TextView>(R.id.share_inspirational).text = args.getString(ARG_INSPIRATIONAL, "")
        val image = view.findViewById<ImageView>(R.id.share_image)
        if (args.getBoolean(ARG_PICK_PHOTO)) {
            view.findViewById<TextView>(R.id.share_pick_hint).visibility = if (pickedUri == null) View.VISIBLE else View.GONE
            pickedUri?.let { image.setImageURI(it) }
            view.setOnClickListener {
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_PHOTO)
            }
        } else {
            view.findViewById<TextView>(R.id.share_pick_hint).visibility = View.GONE
            Picasso.with(requireContext()).load(args.getString("EXTRA_ACTIVITY_IMAGE")).fit().centerCrop().into(image)
            imagePicked = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK && uri != null) {
            pickedUri = uri
            imagePicked = true
            view?.findViewById<ImageView>(R.id.share_image)?.setImageURI(uri)
            view?.findViewById<TextView>(R.id.share_pick_hint)?.visibility = View.GONE
        }
    }

    companion object {
        private const val ARG_INSPIRATIONAL = "share_inspirational"
        private const val ARG_PICK_PHOTO = "share_pick_photo"
        private const val REQUEST_PICK_PHOTO = 34

        fun newInstance(extras: Bundle, inspirational: String, pickPhoto: Boolean): SharePageFragment =
            SharePageFragment().apply {
                arguments = Bundle(extras).apply {
                    putString(ARG_INSPIRATIONAL, inspirational)
                    putBoolean(ARG_PICK_PHOTO, pickPhoto)
                }
            }
    }
}
