package com.solnotor.lorlalia.sdk.android.aspirations.model;

import com.google.gson.annotations.SerializedName;

/**
 * One aspiration of the member's aspiration map: its name, its weight (0-100) and the colours it
 * is drawn in (HTML colour strings).
 */
public class AspirationItem {

    @SerializedName("name")
    protected String name;

    @SerializedName("value")
    protected Double value;

    @SerializedName("htmlColor")
    protected String htmlColor;

    @SerializedName("htmlFontColor")
    protected String htmlFontColor;

    public String getName() {
        return name;
    }

    public Double getValue() {
        return value != null ? value : 0d;
    }

    public String getHtmlColor() {
        return htmlColor;
    }

    public String getHtmlFontColor() {
        return htmlFontColor;
    }
}
