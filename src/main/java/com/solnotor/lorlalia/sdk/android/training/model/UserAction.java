package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;
import java.util.List;

import json.JsonKey;

/**
 * Rappresenta il dettaglio di un'azione (induzione ad eseguire una o più attività) che
 * l'utente può decidere di mettere in pratica, specificando cosa fare e quando.
 */
public class UserAction {

    /**
     * ID dell'azione
     */
    @JsonKey("id")
    protected String id;

    /**
     * Tipo di azione
     */
    @JsonKey("actionType")
    protected UserActionTypes actionType;

    /**
     * Nome dell'azione
     */
    @JsonKey("actionName")
    protected String actionName;

    /**
     * Nota relativa all'azione
     */
    @JsonKey("actionNotes")
    protected String actionNotes;

    /**
     * Data di inizio validità
     */
    @JsonKey("startDate")
    protected Date startDate;

    /**
     * Data di fine validità
     */
    @JsonKey("endDate")
    protected Date endDate;

    /**
     * Schedulazione giornaliera dell'azione
     */
    @JsonKey("days")
    protected List<ActionPlanItemDay> days;

    /**
     * Indica il numero di volte in cui si è eseguito l'azione
     */
    @JsonKey("timesDone")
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
