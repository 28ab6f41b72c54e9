package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Rappresenta il dettaglio di un'azione (induzione ad eseguire una o più attività) che
 * l'utente può decidere di mettere in pratica, specificando cosa fare e quando.
 */
public class UserAction {

    /**
     * ID dell'azione
     */
    @SerializedName("id")
    protected String id;

    /**
     * Tipo di azione
     */
    @SerializedName("actionType")
    protected UserActionTypes actionType;

    /**
     * Nome dell'azione
     */
    @SerializedName("actionName")
    protected String actionName;

    /**
     * Nota relativa all'azione
     */
    @SerializedName("actionNotes")
    protected String actionNotes;

    /**
     * Data di inizio validità
     */
    @SerializedName("startDate")
    protected Date startDate;

    /**
     * Data di fine validità
     */
    @SerializedName("endDate")
    protected Date endDate;

    /**
     * Schedulazione giornaliera dell'azione
     */
    @SerializedName("days")
    protected List<ActionPlanItemDay> days;

    /**
     * Indica il numero di volte in cui si è eseguito l'azione
     */
    @SerializedName("timesDone")
    protected Integer timesDone;

    /**
     * Display name of the action; getters return the fields as they are, nulls included.
     */
    public String getActionName() {
        return this.actionName;
    }

    public String getActionNotes() {
        return this.actionNotes;
    }

    public UserActionTypes getActionType() {
        return this.actionType;
    }

    /**
     * Per-day schedule of the action; it may be null or empty.
     */
    public List<ActionPlanItemDay> getDays() {
        return this.days;
    }

    /**
     * Id of the action, which ActionPlanItemDay entries can point to through actionPlanItemId.
     */
    public String getId() {
        return this.id;
    }

}
