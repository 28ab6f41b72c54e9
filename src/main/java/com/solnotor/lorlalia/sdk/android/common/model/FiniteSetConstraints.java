/*
 * Wraps the allowed FiniteSetValue entries, which Gson reads from the key displayFinitSetValues;
 * the list is null when that key is absent.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

import java.util.List;

public class FiniteSetConstraints {
    @com.google.gson.annotations.SerializedName("displayFinitSetValues")
    protected List<FiniteSetValue> finiteSetValues;

    public List<FiniteSetValue> getFiniteSetValues() {
        return this.finiteSetValues;
    }
 }
