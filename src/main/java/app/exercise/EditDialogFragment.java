/*
 * Dialog that edits one or more measurement builders against their property constraints and hands
 * the edited list back through a callback. A factory stores the builder and constraint lists
 * directly on the fragment and puts the index and flags in the arguments. onCreateDialog reads
 * them, fills the table widget, and wires Cancel, an optional Delete and Save. The table reports
 * edits through onTimeSelected and onValueChanged, which change the same builders in place. Save
 * snaps duration values onto their discrete range before calling onSave, and setCallback must have
 * been called for Save or Delete to reach the caller.
 */
package app.exercise;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solnotor.lorlalia.sdk.android.common.model.FiniteSetValue;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyConstraintTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.core.widget.TableEditPropertyExercise;
import com.solnotor.lorlalia.sdk.android.training.model.PhysicalPropertyConstraint;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.format.ValueFormatter;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

public class EditDialogFragment extends DialogFragment implements TableEditPropertyExercise.EditPropertyListener {
	// ui
	private TableEditPropertyExercise tableView;
	private View contentView;

	private EditDialogFragment.EditDialogCallback callback;

	// data
	private int index;
	private boolean areSteps;
	private boolean showDelete;
	/**
	 * The weak references are read back in onCreateDialog; the strong fields below keep the same
	 * lists reachable for as long as this instance lives.
	 */
	private WeakReference<ArrayList<PhysicalPropertyBuilder>> measurementsRef;
	private ArrayList<PhysicalPropertyBuilder> measurements;
	private WeakReference<ArrayList<PhysicalPropertyConstraint>> propertiesRef;
	private ArrayList<PhysicalPropertyConstraint> properties;

	public interface EditDialogCallback {
		void onSave(int index, List<PhysicalPropertyBuilder> measurements, boolean areSteps);

		void onDelete(int index);
	}

	/**
	 * Wraps the single builder in a new list, so the dialog shows only the constraint at index;
	 * areSteps is always false on this path.
	 */
	public static EditDialogFragment createForMeasurement(int index, PhysicalPropertyBuilder builder, ArrayList<PhysicalPropertyConstraint> propertyConstraints) {
		ArrayList<PhysicalPropertyBuilder> measurements = new ArrayList<>();
		measurements.add(builder);

		Log.d("EditDialogFragment", "newInstance" + new Date().getTime());
		return EditDialogFragment.createForSteps(index, measurements, propertyConstraints, false);
	}

	@Deprecated
	public static EditDialogFragment createForSteps(int index, ArrayList<PhysicalPropertyBuilder> measurements, ArrayList<PhysicalPropertyConstraint> properties, boolean areSteps) {
		EditDialogFragment fragment;
		Bundle args;

		fragment = new EditDialogFragment();
		args = new Bundle();

		args.putInt("args_index", index);
		// putSerializable autoboxes the flag to a Boolean, and getBoolean in onCreateDialog reads
		// that same Boolean back.
		args.putSerializable("args_are_steps", areSteps);
		fragment.setArguments(args);

		// The fragment keeps the lists for as long as it lives, but they are never put in the
		// arguments, so after recreation the dialog reports invalid data.
		fragment.measurements = measurements;
		fragment.properties = properties;
		fragment.measurementsRef = new WeakReference<>(measurements);
		fragment.propertiesRef = new WeakReference<>(properties);

		return fragment;
	}

	/**
	 * Same as createForSteps, but also stores showDelete, which adds a Delete button that passes
	 * index to onDelete.
	 */
	public static EditDialogFragment createWithDelete(int index, ArrayList<PhysicalPropertyBuilder> measurements, ArrayList<PhysicalPropertyConstraint> properties, boolean areSteps, boolean showDelete) {
		EditDialogFragment fragment;
		Bundle args;

		fragment = new EditDialogFragment();
		args = new Bundle();

		args.putInt("args_index", index);
		args.putSerializable("args_are_steps", areSteps);
		args.putSerializable("args_show_delete", showDelete);
		fragment.setArguments(args);

		fragment.measurements = measurements;
		fragment.properties = properties;
		fragment.measurementsRef = new WeakReference<>(measurements);
		fragment.propertiesRef = new WeakReference<>(properties);

		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressWarnings("unchecked")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialogTheme);

		builder.setCancelable(true);

		// AttachError
		if (getArguments().containsKey("args_error")) {

			builder.setTitle(R.string.errorTitle);
			builder.setMessage(R.string.errorMessage).setPositiveButton(R.string.errorOk, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// do nothing
				}
			});
		} else {
			this.contentView = LayoutInflater.from(getActivity()).inflate(R.layout.editPropertyLayout, null);
			this.tableView = (TableEditPropertyExercise) contentView.findViewById(R.id.propertyTable);
			this.tableView.setListener(this);

			// get arguments
			this.index = getArguments().getInt("args_index", -1);
			this.areSteps = getArguments().getBoolean("args_are_steps", false);
			this.showDelete = getArguments().getBoolean("args_show_delete", false);

			// While the strong fields still hold the lists, get() returns those same lists, so the
			// fields are not cleared.
			if (this.measurementsRef != null) {
				this.measurements = this.measurementsRef.get();
			}
			if (this.propertiesRef != null) {
				this.properties = this.propertiesRef.get();
			}

			// With invalid data the dialog is still built, with an empty table and working
			// buttons; Save then skips clamping and the callback because a list is null.
			if (this.index == -1 || this.properties == null || this.measurements == null) {
				Toast.makeText(getActivity(), "Invalid data", Toast.LENGTH_SHORT).show();
			} else {
				// With exactly one builder only the constraint at index is shown: index 2 selects
				// properties.get(2). An out-of-range index throws and lands in the catch. With
				// several builders, as for steps, the table gets the full constraint list.
				try {
					// create a workable subset of PhysicalProperty[] without disturbing original data
					ArrayList<PhysicalPropertyConstraint> currentProperties = new ArrayList<PhysicalPropertyConstraint>();

					// get info on properties
					if (this.measurements.size() == 1) {
						PhysicalPropertyConstraint current = this.properties.get(this.index);
						currentProperties.add(current);
					} else {
						currentProperties = this.properties;
					}

					// The table receives the caller's own builder objects, and the edit callbacks
					// below write into those same objects.
					this.tableView.init(getActivity(), this.measurements, currentProperties, true, false);
					this.tableView.setListener(this);
				} catch (Exception e) {
					Log.e("EditDialogFragment", "Error while init TableEditProperty", e);

					Toast.makeText(getActivity(), "Property not valid data", Toast.LENGTH_SHORT).show();
				}
			}

			// add view to dialog
			builder.setView(contentView);

			builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					EditDialogFragment.this.dismiss();
				}
			});

			if (this.showDelete) {
				builder.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Without a callback, Delete only closes the dialog.
						if (callback != null) {
							callback.onDelete(index);
						}
						EditDialogFragment.this.dismiss();

					}
				});
			}

			// confirm button
			builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Every builder is clamped before onSave, and onSave receives the same list
					// that was passed in, now changed in place.
					if (measurements != null && properties != null) {
						for (PhysicalPropertyBuilder ppb : measurements) {
							clampToConstraints(ppb);
						}

						if (callback != null) {
							callback.onSave(index, measurements, areSteps);
						}
					}
					dialog.dismiss();
				}
			});
		}

		return builder.create();
	}

	/**
	 * Picks the last constraint whose property matches the builder's, since the loop never breaks.
	 * Only a DiscreteRange constraint on Duration changes anything; every other property keeps the
	 * value as entered.
	 */
	private void clampToConstraints(PhysicalPropertyBuilder ppb) {
		PhysicalPropertyConstraint constraint = null;
		for (PhysicalPropertyConstraint c : properties) {
			if (c.getPhysicalProperty().equals(ppb.getPhysicalProperty())) {
				constraint = c;
			}
		}

		if (constraint != null) {
			if (constraint.getConstraintType().equals(PhysicalPropertyConstraintTypes.DiscreteRange)) {

				if (constraint.getPhysicalProperty().equals(PhysicalPropertyTypes.Duration)) {
					double currentDisplayValue;
					double minDisplayValue;
					double maxDisplayValue;
					double stepDisplayValue;

					// For minute units the value and the range bounds are all converted to whole
					// seconds, so 1.5 minutes becomes 90 and the range is taken to be in minutes
					// too.
					if (MeasurementUnitTypes.Minute.equals(ppb.getUnitOfMeasure())) {
						currentDisplayValue = ValueFormatter.roundTo(ppb.getDisplayValue() * 60.0, 0);
						minDisplayValue = ValueFormatter.roundTo(constraint.getDiscreteRange().getMin() * 60.0, 0);
						maxDisplayValue = ValueFormatter.roundTo(constraint.getDiscreteRange().getMax() * 60.0, 0);
						stepDisplayValue = ValueFormatter.roundTo(constraint.getDiscreteRange().getStep() * 60.0, 0);
					} else {
						currentDisplayValue = ppb.getDisplayValue();
						minDisplayValue = constraint.getDiscreteRange().getMin();
						maxDisplayValue = constraint.getDiscreteRange().getMax();
						stepDisplayValue = constraint.getDiscreteRange().getStep();
					}

					double valueToApply;
					if (currentDisplayValue < minDisplayValue) {
						valueToApply = minDisplayValue;
					} else if (currentDisplayValue > maxDisplayValue) {
						valueToApply = maxDisplayValue;
					} else {
						// Snaps to the nearest step counted from min. With min 0 and step 30, the
						// value 100 leaves a remainder of 10, which is under 15, so 90 is applied.
						// The value 110 leaves 20 and rounds up to 120. Values outside the range
						// are set to min or max.
						double diffValue = (currentDisplayValue - minDisplayValue) % stepDisplayValue;
						if (diffValue == 0.0) {
							valueToApply = currentDisplayValue; // no corrections
						} else {
							if (diffValue >= stepDisplayValue / 2.0) {
								valueToApply = (currentDisplayValue + stepDisplayValue - diffValue);
							} else {
								valueToApply = currentDisplayValue - diffValue;
							}
						}
					}

					// A minute builder gets its display value back in minutes, while setValue and
					// the formatted text use seconds in both branches: 90 gives display 1.5, value
					// 90 and formatDuration of 90000 ms.
					if (MeasurementUnitTypes.Minute.equals(ppb.getUnitOfMeasure())) {
						ppb.setDisplayValue(valueToApply / 60.0);
					} else {
						ppb.setDisplayValue(valueToApply);
					}
					ppb.setValue(valueToApply);
					ppb.setFormattedDisplayValue(ValueFormatter.formatDuration((long) (valueToApply * 1000), 2));
				}
			}
		}
	}

	/**
	 * The callback is held only on this instance and not in the arguments.
	 */
	public void setCallback(EditDialogFragment.EditDialogCallback callback) {
		this.callback = callback;
	}

	// TableEditPropertyExercise.EditPropertyListener
	@Override
	public void onTimeSelected(int pos, Integer selectedOption1, Integer selectedOption2) {
		// pos indexes the builder list directly. For Minute or Min_500m, the options 2 and 30 give
		// a value of 2.5 minutes and 150 seconds. For Sec or Sec_500m they give 150 as both value
		// and seconds. Any other unit leaves both at zero.
		if (this.measurements != null && this.measurements.size() > 0) {
			PhysicalPropertyBuilder builder = this.measurements.get(pos);

			double seconds = 0;
			Double value = 0.0D;
			if (MeasurementUnitTypes.Minute.equals(builder.getUnitOfMeasure())
					|| MeasurementUnitTypes.Min_500m.equals(builder.getUnitOfMeasure())) {
				// MM:SS
				value = selectedOption1 + (selectedOption2 / 60.0); // corrected value in ui for minutes:seconds
				seconds = value * 60;
			} else if (MeasurementUnitTypes.Sec.equals(builder.getUnitOfMeasure())
					|| MeasurementUnitTypes.Sec_500m.equals(builder.getUnitOfMeasure())) {
				// SS
				value = selectedOption1 * 60.0 + selectedOption2;
				seconds = value;
			}
			// Truncating to whole milliseconds means setValue and the formatted text agree: 150 s
			// becomes 150000 ms and a value of 150.0.
			long millis = ((long) (seconds * 1000));
			builder.setDisplayValue(value);
			builder.setValue(millis / 1000.0);
			builder.setFormattedDisplayValue(ValueFormatter.formatDuration(millis, 2));
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onValueChanged(int pos, String value) {
		if (this.measurements != null && this.measurements.size() > 0) {
			PhysicalPropertyBuilder builder = this.measurements.get(pos);

			String formattedValue = value; // text
			Double doubleValue = 0.0D; // save
			try {
				// A comma is accepted as the decimal separator, so "2,5" is stored as 2.5 and
				// shown with trimmed formatting.
				String valueAsString = value.replace(",", ".");
				doubleValue = Double.valueOf(valueAsString);
				formattedValue = ValueFormatter.formatTrimmed(doubleValue);
			} catch (NumberFormatException e) { // text (could be minutes:seconds or a value)
				// Text that isn't a number is matched against the FinitSet option labels for the
				// builder's property, and the matching option's id is stored while the raw text
				// stays as the formatted value. With no match the value stays 0.
				for (PhysicalPropertyConstraint property : this.properties) {
					if (property.getPhysicalProperty().equals(builder.getPhysicalProperty())
							&& property.getConstraintType().equals(PhysicalPropertyConstraintTypes.FinitSet)) {
						// look up the option matching the displayed text
						for (FiniteSetValue set : property.getFiniteSet().getFiniteSetValues()) {
							if (set.getDisplayValue().equals(value)) {
								doubleValue = set.getValueId().doubleValue();
								break;
							}
						}
					}
				}
			}
			builder.setDisplayValue(doubleValue);
			builder.setValue(doubleValue);
			builder.setFormattedDisplayValue(formattedValue);
		}
	}
}
