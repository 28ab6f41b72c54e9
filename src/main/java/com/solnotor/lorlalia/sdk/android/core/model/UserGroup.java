package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Role group
 */
public class UserGroup {

    /**
     * Group id
     **/
    @f9.c_2("id")
    protected Integer groupId;

    /**
     * Group name
     **/
    @f9.c_2("name")
    protected String name;

    /**
     * Group type
     **/
    @f9.c_2("groupType")
    protected GroupTypes groupType;

    /**
     * groupUsageType
     **/
    @f9.c_2("groupUsageType")
    protected GroupUsageTypes groupUsageType;

    /**
     * If is a Group of a Chain or not
     **/
    @f9.c_2("isChain")
    protected Boolean isChain;

    /**
     * If group is rebuilt when the users data are changed
     **/
    @f9.c_2("isAutomatic")
    protected Boolean isAutomatic;

    /**
     * Date UTC from 1970 of the assignment
     **/
    @f9.c_2("assignedOn")
    protected Integer assignedOn;

    /**
     * External identifier of the group
     **/
    @f9.c_2("externalGroupId")
    protected String externalGroupId;

    /**
     * Boxed Integer, so null is possible when the payload has no id. Unboxing it would then throw.
     */
    public Integer getGroupId() {
        return groupId;
    }
}
