/*
 * Gson maps one language entry from JSON, giving its numeric id, its names, its ISO code, its
 * default culture and a column name. Getters return each field unchanged.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

public class Language {
    /**
     * Language identifier
     */
    @SerializedName(value = "id")
    protected Integer id;

    @SerializedName(value = "nativeName")
    protected String nativeName;

    @SerializedName(value = "name")
    protected String name;

    /**
     * The JSON key keeps the upper-case ISO spelling; the getter below uses Iso instead, so the
     * two names differ only in case.
     */
    @SerializedName(value = "twoLetterISOLanguageName")
    protected String twoLetterISOLanguageName;

    /**
     * Default culture
     */
    @SerializedName(value = "defaultCulture")
    protected String defaultCulture;

    /**
     * Passed through as sent; no lookup or check happens here.
     */
    @SerializedName(value = "localizedContentColumnName")
    protected String localizedContentColumnName;

    public String getDefaultCulture() {
        return defaultCulture;
    }

    public Integer getId() {
        return id;
    }

    public String getLocalizedContentColumnName() {
        return localizedContentColumnName;
    }

    public String getName() {
        return name;
    }

    public String getNativeName() {
        return nativeName;
    }

    /**
     * Getter spelling differs from the field name, so reflection or bean tools that derive names
     * from getters will not match the JSON key.
     */
    public String getTwoLetterIsoLanguageName() {
        return twoLetterISOLanguageName;
    }
}
