/*
 * Gson target for a banner image and link, read from the endWebSiteImage and endWebSiteLink keys.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * EndWebSiteBanner
 */
public class EndWebSiteBanner {
    @SerializedName("endWebSiteImage")
    protected String image;

    @SerializedName("endWebSiteLink")
    protected String link;

    public EndWebSiteBanner() {
    }
}
