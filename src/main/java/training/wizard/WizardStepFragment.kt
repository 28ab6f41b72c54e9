package training.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.v2.features.training.program.wizard.WizardStep

/** One question of the programme wizard; picking an answer stores it and tells the activity. */
class WizardStepFragment : Fragment() {

    interface StepInteractionListener {
        fun onStepSelected()
    }

    companion object {
        private const val ARG_POSITION = "position"

        fun newInstance(position: Int) = WizardStepFragment().apply {
            arguments = Bundle().apply { putInt(ARG_POSITION, position) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_wizard_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val step = WizardStep.fromIndex(requireArguments().getInt(ARG_POSITION))
        val viewModel = ViewModelProvider(requireActivity())[WizardViewModel::class.java]
        view.findViewById<ImageView>(R.id.image).setImageResource(step.image)
        view.findViewById<TextView>(R.id.title).setText(step.text)
        val answers = view.findViewById<LinearLayout>(R.id.answers)
        viewModel.preferences.observe(viewLifecycleOwner) { prefs ->
            answers.removeAllViews()
            step.items(prefs).forEachIndexed { index, label ->
                answers.addView(Button(requireContext()).apply {
                    text = label
                    setOnClickListener {
                        viewModel.select(step, index)
                        (activity as? StepInteractionListener)?.onStepSelected()
                    }
                })
            }
        }
    }
}
