/*
 * Pairs a physical property type with a measurement unit type to describe what one chart value
 * measures, and carries the pair across Android Parcels. Setters return this so a descriptor can
 * be built in one chained expression. writeToParcel and the private Parcel constructor reached
 * through CREATOR must agree on the order, property type first, then unit type.
 */
package com.solnotor.lorlalia.model.youractivity.charts;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;

public class PropertyDescriptor implements Parcelable {

    protected PhysicalPropertyTypes propertyType;
    protected MeasurementUnitTypes unitType;

    public PropertyDescriptor() {
    }

    public PhysicalPropertyTypes getPropertyType() {
        return propertyType;
    }

    public PropertyDescriptor setPropertyType(PhysicalPropertyTypes propertyType) {
        this.propertyType = propertyType;
        return this;
    }

    public PropertyDescriptor setUnitType(MeasurementUnitTypes unitType) {
        this.unitType = unitType;
        return this;
    }

    /**
     * Parcelable code starts here
     */


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor reads propertyType first and unitType second, so
        // swapping either side would cast the wrong value.
        dest.writeValue(this.propertyType);
        dest.writeValue(this.unitType);
    }

    public static final Parcelable.Creator<PropertyDescriptor> CREATOR = new Parcelable.Creator<PropertyDescriptor>() {
        @Override
        public PropertyDescriptor createFromParcel(Parcel source) {
            return new PropertyDescriptor(source);
        }

        @Override
        public PropertyDescriptor[] newArray(int size) {
            return new PropertyDescriptor[size];
        }
    };

    private PropertyDescriptor(Parcel p) {
        this.propertyType = (PhysicalPropertyTypes) p.readValue(PhysicalPropertyTypes.class.getClassLoader());
        this.unitType = (MeasurementUnitTypes) p.readValue(MeasurementUnitTypes.class.getClassLoader());
    }
}
