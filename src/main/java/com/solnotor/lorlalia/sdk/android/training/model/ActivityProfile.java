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
    @json.JsonKey("id")
    protected String id;

    /**
     * Indica se il profilo non può essere tracciato
     */
    @json.JsonKey("cannotTrack")
    protected Boolean cannotTrack;

    /**
     * Nome del profilo
     */
    @json.JsonKey("name")
    protected String name;

    /**
     * Short form of the profile name, kept apart from name, which getName() returns.
     */
    @json.JsonKey("shortName")
    protected String shortName;

    /**
     * Nome dell'equipaggiamento legato al profilo
     */
    @json.JsonKey("equipmentName")
    protected String equipmentName;

    /**
     * Tipo di attività
     */
    @json.JsonKey("type")
    protected DisplayPhysicalActivityTypes type;

    /**
     * Indica se il profilo è un'attività
     */
    @json.JsonKey("isActivity")
    protected Boolean isActivity;

    /**
     * Indica se il profilo è una lezione di gruppo
     */
    @json.JsonKey("isClassProfile")
    protected Boolean isClassProfile;

    /**
     * Owner of the profile, kept as the raw string sent under "owner".
     */
    @json.JsonKey("owner")
    protected String owner;

    /**
     * Dati aggiuntivi
     */
    @json.JsonKey("extData")
    protected Map<String, PhysicalPropertyBuilder> extData;

    /**
     * Dati principali del profilo
     */
    @json.JsonKey("summaryData")
    protected List<PhysicalPropertyBuilder> summaryData;

    /**
     * Data di creazione del profilo
     */
    @json.JsonKey("createdOn")
    protected Date createdOn;

    /**
     * Data di ultima modifica del profilo
     */
    @json.JsonKey("modifiedOn")
    protected Date modifiedOn;

    /**
     * Id dell'attrezzatura su cui è stato creato il profilo
     */
    @json.JsonKey("createdOnEquipmentId")
    protected String createdOnEquipmentId;

    /**
     * Indica se è una classe di gruppo
     */
    @json.JsonKey("isClass")
    protected Boolean isClass;

    /**
     * Url immagine
     */
    @json.JsonKey("pictureUrl")
    protected String pictureUrl;

    /**
     * Url miniatura dell'immagine
     */
    @json.JsonKey("pictureThumbUrl")
    protected String pictureThumbUrl;

    /**
     * Url del video associato
     */
    @json.JsonKey("videoUrl")
    protected String videoUrl;

    /**
     * Indica se il profilo è disponibile nella facility
     */
    @json.JsonKey("isAvailableInFacility")
    protected Boolean isAvailableInFacility;

    /**
     * Indica se l'utente corrente può modificare il profilo
     */
    @json.JsonKey("canEdit")
    protected Boolean canEdit;

    /**
     * Indica se il profilo è tra i preferiti dell'utente corrente
     */
    @json.JsonKey("isFavorite")
    protected Boolean isFavorite;

    /**
     * Indica se il profilo è consigliato
     */
    @json.JsonKey("isSuggested")
    protected Boolean isSuggested;

    /**
     * Indica se il profilo è nuovo
     */
    @json.JsonKey("isNew")
    protected Boolean isNew;

    /**
     * Durata del profilo
     */
    @json.JsonKey("profileDuration")
    protected Integer profileDuration;

    /**
     * Durata dell'audio del profilo
     */
    @json.JsonKey("audioDuration")
    protected Integer audioDuration;

    /**
     * Count of facilities for the profile, boxed so an absent key stays null rather than zero.
     */
    @json.JsonKey("facilityCount")
    protected Integer facilityCount;

    /**
     * Count of facilities where the profile is available; it may be null when the key is absent.
     */
    @json.JsonKey("availableInFacilityCount")
    protected Integer availableInFacilityCount;

    /**
     * Modalità del guideMe
     */
    @json.JsonKey("guideMe")
    protected String guideMe;

    /**
     * Distretto corporeo allenato dall'esercizio
     */
    @json.JsonKey("bodyPart")
    protected String bodyPart;

    /**
     * Qualità allenata dall'attività o esercizio
     */
    @json.JsonKey("mainQuality")
    protected String mainQuality;

    /**
     * Proprietà che identifica il target dell'esercizio
     */
    @json.JsonKey("targetType")
    protected PhysicalPropertyTypes targetType;

    /**
     * Proprietà che identifica la modalità di esecuzione impostata
     */
    @json.JsonKey("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    /**
     * Classificazione in categorie dei profili avanzati
     */
    @json.JsonKey("advancedProfileCategoryType")
    protected AdvancedProfileCategoryTypes advancedProfileCategoryType;

    /**
     * Indica se il profilo ha video associati
     */
    @json.JsonKey("hasVod")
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
