/*
 * Pairs a numeric valueId with its displayValue text, both read by Gson from JSON and null when
 * their key is absent.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public class FiniteSetValue {
    @com.google.gson.annotations.SerializedName("valueId")
    protected Integer valueId;
    @com.google.gson.annotations.SerializedName("displayValue")
    protected String displayValue;

    public String getDisplayValue() {
        return this.displayValue;
    }

    public Integer getValueId() {
        return this.valueId;
    }
 }
