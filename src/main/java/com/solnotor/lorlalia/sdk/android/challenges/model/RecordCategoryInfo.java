/*
 * Describes a record category read by Gson: picture URL, name and a RecordCategoryTypes value that
 * is null when the JSON holds a category matching no constant.
 */
package com.solnotor.lorlalia.sdk.android.challenges.model;

import com.google.gson.annotations.SerializedName;

public class RecordCategoryInfo {

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    @SerializedName("name")
    protected String name;

    @SerializedName("category")
    protected RecordCategoryTypes category;

    public RecordCategoryTypes getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }
}
