package com.solnotor.lorlalia.sdk.android.training.model;

import java.util.Date;

import com.google.gson.annotations.SerializedName;

/**
 * Definisce la schedulazione di una {@link UserAction}
 */
public class ActionPlanItemDay {

    /**
     * ID dell'azione schedulata
     */
    @SerializedName("actionPlanItemId")
    protected String actionPlanItemId;

    /**
     * Data a cui è associata la schedulazione
     */
    @SerializedName("date")
    protected Date date;

    /**
     * Valore del giorno relativo
     */
    @SerializedName("day")
    protected Integer day;

    /**
     * Numero di volte in cui l'utente ha svolto quella data azione
     */
    @SerializedName("timesDone")
    protected Integer timesDone;

    /**
     * Indica che l'utente deve ancora svolgere le azioni schedulate per quel giorno
     */
    @SerializedName("userHasToDoActions")
    protected Boolean userHasToDoActions;

    /**
     * Date the schedule entry refers to, which may be null if the payload omits it.
     */
    public Date getDate() {
        return date;
    }

    /**
     * Boxed count, so an absent value comes back as null rather than 0.
     */
    public Integer getTimesDone() {
        return timesDone;
    }

    /**
     * Boxed flag, so callers must treat null separately from false.
     */
    public Boolean getUserHasToDoActions() {
        return userHasToDoActions;
    }
}
