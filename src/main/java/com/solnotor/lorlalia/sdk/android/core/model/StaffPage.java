package com.solnotor.lorlalia.sdk.android.core.model;

import json.JsonKey;

import java.util.List;

/**
 * One page of staff results. totalCount is kept as received and has no getter.
 */
public class StaffPage {

    @JsonKey("totalCount")
    protected Integer totalCount;

    @JsonKey("items")
    protected List<StaffMember> items;

    public List<StaffMember> getItems() {
        return items;
    }
}
