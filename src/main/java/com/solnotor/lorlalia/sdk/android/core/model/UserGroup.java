package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Role group
 */
public class UserGroup {

    /**
     * Group id
     **/
    @com.google.gson.annotations.SerializedName("id")
    protected Integer groupId;

    /**
     * Group name
     **/
    @com.google.gson.annotations.SerializedName("name")
    protected String name;

    /**
     * Group type
     **/
    @com.google.gson.annotations.SerializedName("groupType")
    protected GroupTypes groupType;

    /**
     * groupUsageType
     **/
    @com.google.gson.annotations.SerializedName("groupUsageType")
    protected GroupUsageTypes groupUsageType;

    /**
     * If is a Group of a Chain or not
     **/
    @com.google.gson.annotations.SerializedName("isChain")
    protected Boolean isChain;

    /**
     * If group is rebuilt when the users data are changed
     **/
    @com.google.gson.annotations.SerializedName("isAutomatic")
    protected Boolean isAutomatic;

    /**
     * Date UTC from 1970 of the assignment
     **/
    @com.google.gson.annotations.SerializedName("assignedOn")
    protected Integer assignedOn;

    /**
     * External identifier of the group
     **/
    @com.google.gson.annotations.SerializedName("externalGroupId")
    protected String externalGroupId;

    /**
     * Boxed Integer, so null is possible when the payload has no id. Unboxing it would then throw.
     */
    public Integer getGroupId() {
        return groupId;
    }
}
