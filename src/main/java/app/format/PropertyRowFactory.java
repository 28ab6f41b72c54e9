/*
 * Builds a labelled property row view. It picks the race-specific row for race-position properties
 * and the plain row otherwise, then fills in the title, value and unit text the same way for both.
 */
package app.format;

import android.content.Context;

import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.core.widget.BasePropertyRow;
import com.solnotor.lorlalia.sdk.android.core.widget.PropertyRow;
import com.solnotor.lorlalia.sdk.android.core.widget.RacePropertyRow;

public class PropertyRowFactory {
    public static BasePropertyRow createPropertyRow(Context ctx, String title, String value, String unit, PhysicalPropertyTypes physicalPropertyType) {
        BasePropertyRow row;

        // Calling equals on the constant lets a null property type fall through to a plain
        // PropertyRow.
        if (PhysicalPropertyTypes.RacePosition.equals(physicalPropertyType))
            row = new RacePropertyRow(ctx);
        else
            row = new PropertyRow(ctx);

        row.setTxtTitleProperty(title);
        row.setTxtValueProperty(value);
        row.setTxtUmProperty(unit);

        return row;
    }
}
