package com.solnotor.lorlalia.sdk.android.common.model;

/**
 * One allowed choice in a finite set, pairing an id with its display text.
 */
public class FiniteSetValue {
    @f9.c_2("valueId")
    protected Integer valueId;
    @f9.c_2("displayValue")
    protected String displayValue;

    public String getDisplayValue() {
        return this.displayValue;
    }

    public Integer getValueId() {
        return this.valueId;
    }
 }
