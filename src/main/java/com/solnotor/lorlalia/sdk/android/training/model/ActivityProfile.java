package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.AdvancedProfileCategoryTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Rappresenta un Profilo per attività o esercizi in palestra
 */

public class ActivityProfile {

    /**
     * Identifier of the profile, read back through getId(); it is null if the payload carries no
     * "id" key.
     */
    @com.google.gson.annotations.SerializedName("id")
    protected String id;

    /**
     * Indica se il profilo non può essere tracciato
     */
    @com.google.gson.annotations.SerializedName("cannotTrack")
    protected Boolean cannotTrack;

    /**
     * Nome del profilo
     */
    @com.google.gson.annotations.SerializedName("name")
    protected String name;

    /**
     * Short form of the profile name, kept apart from name, which getName() returns.
     */
    @com.google.gson.annotations.SerializedName("shortName")
    protected String shortName;

    /**
     * Nome dell'equipaggiamento legato al profilo
     */
    @com.google.gson.annotations.SerializedName("equipmentName")
    protected String equipmentName;

    /**
     * Tipo di attività
     */
    @com.google.gson.annotations.SerializedName("type")
    protected DisplayPhysicalActivityTypes type;

    /**
     * Indica se il profilo è un'attività
     */
    @com.google.gson.annotations.SerializedName("isActivity")
    protected Boolean isActivity;

    /**
     * Indica se il profilo è una lezione di gruppo
     */
    @com.google.gson.annotations.SerializedName("isClassProfile")
    protected Boolean isClassProfile;

    /**
     * Owner of the profile, kept as the raw string sent under "owner".
     */
    @com.google.gson.annotations.SerializedName("owner")
    protected String owner;

    /**
     * Dati aggiuntivi
     */
    @com.google.gson.annotations.SerializedName("extData")
    protected Map<String, PhysicalPropertyBuilder> extData;

    /**
     * Dati principali del profilo
     */
    @com.google.gson.annotations.SerializedName("summaryData")
    protected List<PhysicalPropertyBuilder> summaryData;

    /**
     * Data di creazione del profilo
     */
    @com.google.gson.annotations.SerializedName("createdOn")
    protected Date createdOn;

    /**
     * Data di ultima modifica del profilo
     */
    @com.google.gson.annotations.SerializedName("modifiedOn")
    protected Date modifiedOn;

    /**
     * Id dell'attrezzatura su cui è stato creato il profilo
     */
    @com.google.gson.annotations.SerializedName("createdOnEquipmentId")
    protected String createdOnEquipmentId;

    /**
     * Indica se è una classe di gruppo
     */
    @com.google.gson.annotations.SerializedName("isClass")
    protected Boolean isClass;

    /**
     * Url immagine
     */
    @com.google.gson.annotations.SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * Url miniatura dell'immagine
     */
    @com.google.gson.annotations.SerializedName("pictureThumbUrl")
    protected String pictureThumbUrl;

    /**
     * Url del video associato
     */
    @com.google.gson.annotations.SerializedName("videoUrl")
    protected String videoUrl;

    /**
     * Indica se il profilo è disponibile nella facility
     */
    @com.google.gson.annotations.SerializedName("isAvailableInFacility")
    protected Boolean isAvailableInFacility;

    /**
     * Indica se l'utente corrente può modificare il profilo
     */
    @com.google.gson.annotations.SerializedName("canEdit")
    protected Boolean canEdit;

    /**
     * Indica se il profilo è tra i preferiti dell'utente corrente
     */
    @com.google.gson.annotations.SerializedName("isFavorite")
    protected Boolean isFavorite;

    /**
     * Indica se il profilo è consigliato
     */
    @com.google.gson.annotations.SerializedName("isSuggested")
    protected Boolean isSuggested;

    /**
     * Indica se il profilo è nuovo
     */
    @com.google.gson.annotations.SerializedName("isNew")
    protected Boolean isNew;

    /**
     * Durata del profilo
     */
    @com.google.gson.annotations.SerializedName("profileDuration")
    protected Integer profileDuration;

    /**
     * Durata dell'audio del profilo
     */
    @com.google.gson.annotations.SerializedName("audioDuration")
    protected Integer audioDuration;

    /**
     * Count of facilities for the profile, boxed so an absent key stays null rather than zero.
     */
    @com.google.gson.annotations.SerializedName("facilityCount")
    protected Integer facilityCount;

    /**
     * Count of facilities where the profile is available; it may be null when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("availableInFacilityCount")
    protected Integer availableInFacilityCount;

    /**
     * Modalità del guideMe
     */
    @com.google.gson.annotations.SerializedName("guideMe")
    protected String guideMe;

    /**
     * Distretto corporeo allenato dall'esercizio
     */
    @com.google.gson.annotations.SerializedName("bodyPart")
    protected String bodyPart;

    /**
     * Qualità allenata dall'attività o esercizio
     */
    @com.google.gson.annotations.SerializedName("mainQuality")
    protected String mainQuality;

    /**
     * Proprietà che identifica il target dell'esercizio
     */
    @com.google.gson.annotations.SerializedName("targetType")
    protected PhysicalPropertyTypes targetType;

    /**
     * Proprietà che identifica la modalità di esecuzione impostata
     */
    @com.google.gson.annotations.SerializedName("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    /**
     * Classificazione in categorie dei profili avanzati
     */
    @com.google.gson.annotations.SerializedName("advancedProfileCategoryType")
    protected AdvancedProfileCategoryTypes advancedProfileCategoryType;

    /**
     * Indica se il profilo ha video associati
     */
    @com.google.gson.annotations.SerializedName("hasVod")
    protected Boolean hasVod;

    /**
     * Returns the raw field, so callers must handle null.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Returns the full name, not shortName, and may be null.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Returns the thumbnail URL only; pictureUrl has no getter here.
     */
    public String getPictureThumbUrl() {
        return this.pictureThumbUrl;
    }
}
