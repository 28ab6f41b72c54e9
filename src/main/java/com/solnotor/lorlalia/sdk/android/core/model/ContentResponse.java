/*
 * Wraps the JSON contents array as a list of ContentItem, or holds null when the key is absent.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContentResponse {

    @SerializedName("contents")
    protected List<ContentItem> contents;

    public List<ContentItem> getContents() {
        return contents;
    }
}
