/*
 * Builds the JSON body that reports an action plan item as done: the item id, completion time,
 * count and token, set through chainable setters and written out by toJson.
 */
package com.solnotor.lorlalia.sdk.android.training.service.user.input;

import com.google.gson.Gson;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ActionPlanItemDoneRequest {
    @SerializedName("actionPlanItemId")
    protected String actionPlanItemId;
    /**
     * Gson writes a Date as text in its default date format, not as a millisecond number.
     */
    @SerializedName("doneOn")
    protected Date doneOn;
    @SerializedName("timesDone")
    protected Integer timesDone;
    @SerializedName("token")
    protected String token;

    public ActionPlanItemDoneRequest setActionPlanItemId(String actionPlanItemId) {
        this.actionPlanItemId = actionPlanItemId;
        return this;
    }

    public ActionPlanItemDoneRequest setDoneOn(Date doneOn) {
        this.doneOn = doneOn;
        return this;
    }

    public ActionPlanItemDoneRequest setTimesDone(Integer timesDone) {
        this.timesDone = timesDone;
        return this;
    }

    public ActionPlanItemDoneRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public ActionPlanItemDoneRequest() {
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
