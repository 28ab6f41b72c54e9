package com.solnotor.lorlalia.sdk.android.training.model;

import com.solnotor.lorlalia.sdk.android.common.model.EquipmentTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalActivityTargetTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyBuilder;
import com.solnotor.lorlalia.sdk.android.common.model.PhysicalPropertyTypes;
import com.solnotor.lorlalia.sdk.android.common.model.PropertySet;
import com.solnotor.lorlalia.sdk.android.common.model.StrategyTypes;

import java.util.Date;
import java.util.List;
import java.util.Map;

import json.JsonKey;

/**
 * Library definition of an activity; mutable through chained setters that return this.
 */
public class PhysicalActivityDefinition {

    @JsonKey("squarePictureUrl")
    protected String squarePictureUrl;

    @JsonKey("stripePictureUrl")
    protected String stripePictureUrl;

    @JsonKey("tutorialVideoUrl")
    protected String tutorialVideoUrl;

    @JsonKey("videoUrl")
    protected String videoUrl;

    @JsonKey("notes")
    protected String notes;

    @JsonKey("polyline")
    protected String polyline;

    @JsonKey("voiceIntroUrl")
    protected String voiceIntroUrl;

    @JsonKey("muscles")
    protected List<Object> muscles;

    @JsonKey("bodyParts")
    protected List<Object> bodyParts;

    @JsonKey("constraints")
    protected List<PhysicalPropertyConstraint> constraints;

    @JsonKey("properties")
    protected List<PhysicalPropertyBuilder> properties;

    @JsonKey("executionProperties")
    protected List<PhysicalPropertyBuilder> executionProperties;

    @JsonKey("steps")
    protected List<PropertySet> steps;

    @JsonKey("results")
    protected List<PhysicalPropertyBuilder> results;

    @JsonKey("move")
    protected Integer move;

    @JsonKey("calories")
    protected Integer calories;

    @JsonKey("imageFrames")
    protected List<String> imageFrames;

    @JsonKey("modifiedOn")
    protected Date modifiedOn;

    @JsonKey("extData")
    protected Map<String, String> extData;

    @JsonKey("minStep")
    protected Integer minStep;

    @JsonKey("maxStep")
    protected Integer maxStep;

    @JsonKey("hasWorkloads")
    protected Boolean hasWorkloads;

    @JsonKey("isFree")
    protected Boolean isFree;

    @JsonKey("stepGroups")
    protected List<Object> stepGroups;

    @JsonKey("targets")
    protected List<PhysicalPropertyTypes> targets;

    @JsonKey("stepCanBeMultitarget")
    protected Boolean stepCanBeMultitarget;

    /**
     * The Java field is analyticsData but the JSON key is "analiticsData"; only the annotation
     * decides the binding.
     */
    @JsonKey("analiticsData")
    protected ActivityTrace2 analyticsData;

    @JsonKey("isTest")
    protected Boolean isTest;

    @JsonKey("isRace")
    protected Boolean isRace;

    @JsonKey("isRoute")
    protected Boolean isRoute;

    @JsonKey("isCardio")
    protected Boolean isCardio;

    @JsonKey("name")
    protected String name;

    @JsonKey("equipmentName")
    protected String equipmentName;

    @JsonKey("equipmentType")
    protected EquipmentTypes equipmentType;

    @JsonKey("position")
    protected Integer position;

    @JsonKey("physicalActivityId")
    protected String physicalActivityId;

    @JsonKey("canBeDoneOnEquipments")
    protected List<Integer> canBeDoneOnEquipments;

    @JsonKey("canEditWorkloads")
    protected Boolean canEditWorkloads;

    @JsonKey("canDeletePrescribed")
    protected Boolean canDeletePrescribed;

    /**
     * target uses PhysicalActivityTargetTypes, while targetProperty and targets use
     * PhysicalPropertyTypes; these are different enums.
     */
    @JsonKey("target")
    protected PhysicalActivityTargetTypes target;

    @JsonKey("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    @JsonKey("executionMode")
    protected Double executionMode;

    @JsonKey("physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;

    @JsonKey("targetProperty")
    protected PhysicalPropertyTypes targetProperty;

    @JsonKey("strategy")
    protected StrategyTypes strategy;

    /**
     * availableStrategies is untyped and has no accessor here.
     */
    @JsonKey("availableStrategies")
    protected List<Object> availableStrategies;

    @JsonKey("pictureUrl")
    protected String pictureUrl;

    /**
     * The list is stored by reference without copying, so later changes made by the caller show up
     * in this object.
     */
    public PhysicalActivityDefinition setSteps(List<com.solnotor.lorlalia.sdk.android.common.model.PropertySet> steps) {
        this.steps = steps;
        return this;
    }

    public PhysicalActivityDefinition setTargets(List<PhysicalPropertyTypes> targets) {
        this.targets = targets;
        return this;
    }

    public PhysicalActivityDefinition setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public Boolean getCanDeletePrescribed() {
        return this.canDeletePrescribed;
    }

    public Boolean getCanEditWorkloads() {
        return this.canEditWorkloads;
    }

    public List<PhysicalPropertyConstraint> getConstraints() {
        return this.constraints;
    }

    public String getEquipmentName() {
        return this.equipmentName;
    }

    public Integer getMove() {
        return this.move;
    }

    public String getName() {
        return this.name;
    }

    public String getNotes() {
        return this.notes;
    }

    public String getPhysicalActivityId() {
        return this.physicalActivityId;
    }

    public String getPictureUrl() {
        return this.pictureUrl;
    }

    public Integer getPosition() {
        return this.position;
    }

    public List<PhysicalPropertyBuilder> getProperties() {
        return this.properties;
    }

    public List<Object> getStepGroups() {
        return this.stepGroups;
    }

    public List<com.solnotor.lorlalia.sdk.android.common.model.PropertySet> getSteps() {
        return this.steps;
    }

    public PhysicalActivityTargetTypes getTarget() {
        return this.target;
    }

    public String getTutorialVideoUrl() {
        return this.tutorialVideoUrl;
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Calories has a setter but no getter, so a value set here can only be read through
     * serialisation.
     */
    public PhysicalActivityDefinition setCalories(Integer calories) {
        this.calories = calories;
        return this;
    }

    /**
     * canBeDoneOnEquipments is write-only in this class; it holds equipment codes as integers.
     */
    public PhysicalActivityDefinition setCanBeDoneOnEquipments(List<Integer> canBeDoneOnEquipments) {
        this.canBeDoneOnEquipments = canBeDoneOnEquipments;
        return this;
    }

    public PhysicalActivityDefinition setConstraints(List<PhysicalPropertyConstraint> constraints) {
        this.constraints = constraints;
        return this;
    }

    public PhysicalActivityDefinition setEquipmentName(String equipmentName) {
        this.equipmentName = equipmentName;
        return this;
    }

    public PhysicalActivityDefinition setMove(Integer move) {
        this.move = move;
        return this;
    }

    public PhysicalActivityDefinition setName(String name) {
        this.name = name;
        return this;
    }

    public PhysicalActivityDefinition setPhysicalActivityType(DisplayPhysicalActivityTypes physicalActivityType) {
        this.physicalActivityType = physicalActivityType;
        return this;
    }

    public PhysicalActivityDefinition setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
        return this;
    }

    public PhysicalActivityDefinition setPosition(Integer position) {
        this.position = position;
        return this;
    }

    /**
     * Assigns the caller's list directly; passing null clears the properties.
     */
    public PhysicalActivityDefinition setProperties(List<PhysicalPropertyBuilder> properties) {
        this.properties = properties;
        return this;
    }
}
