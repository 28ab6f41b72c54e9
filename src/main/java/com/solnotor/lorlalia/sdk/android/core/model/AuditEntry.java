/*
 * Holds one audit record as Gson reads it from JSON. Each field is filled from its @SerializedName
 * key, and any key missing from the JSON leaves its field null. Only accepted can be set in code,
 * through a setter that returns this for chaining.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * AuditEntry
 */
public class AuditEntry {
    @SerializedName("key")
    protected String key;

    @SerializedName("doneOn")
    protected Date doneOn;

    @SerializedName("userIdWhoDidIt")
    protected String userIdWhoDidIt;

    @SerializedName("userIdWhoDidItDisplayName")
    protected String userIdWhoDidItDisplayName;

    /**
     * Boxed, so a record without an accepted key reads as null rather than false, and callers must
     * handle all three states.
     */
    @SerializedName("accepted")
    protected Boolean accepted;

    @SerializedName("clientIp")
    protected String clientIp;

    @SerializedName("clientApplication")
    protected String clientApplication;

    public AuditEntry() {
    }

    /**
     * @return accepted
     */
    public Boolean getAccepted() {
        return accepted;
    }

    /**
     * @param accepted
     * @return AuditEntry
     */
    public AuditEntry setAccepted(Boolean accepted) {
        this.accepted = accepted;
        return this;
    }

    /**
     * @return doneOn
     */
    public Date getDoneOn() {
        return doneOn;
    }

    /**
     * @return key
     */
    public String getKey() {
        return key;
    }
}
