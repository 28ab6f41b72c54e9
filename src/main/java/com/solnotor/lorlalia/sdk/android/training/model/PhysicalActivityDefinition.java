/*
 * Describes one physical activity, either as parsed from JSON or as built in code through its
 * fluent setters: media links, muscles and body parts, constraints, properties and steps, targets
 * and strategy, equipment and flags. Gson fills fields by their @SerializedName keys and leaves
 * any absent key null. Each setter stores its argument as given and returns this, so calls chain,
 * e.g. new PhysicalActivityDefinition().setName(n).setPosition(2). Getters return the same stored
 * references, so a list passed to a setter or taken from a getter stays shared with this object.
 */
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

import com.google.gson.annotations.SerializedName;

public class PhysicalActivityDefinition {

    @SerializedName("squarePictureUrl")
    protected String squarePictureUrl;

    @SerializedName("stripePictureUrl")
    protected String stripePictureUrl;

    @SerializedName("tutorialVideoUrl")
    protected String tutorialVideoUrl;

    @SerializedName("videoUrl")
    protected String videoUrl;

    @SerializedName("notes")
    protected String notes;

    @SerializedName("polyline")
    protected String polyline;

    @SerializedName("voiceIntroUrl")
    protected String voiceIntroUrl;

    /**
     * muscles, bodyParts, stepGroups and availableStrategies are List<Object>. Their elements
     * therefore come through as Gson's generic maps, lists, strings, booleans and Double numbers
     * rather than typed models.
     */
    @SerializedName("muscles")
    protected List<Object> muscles;

    @SerializedName("bodyParts")
    protected List<Object> bodyParts;

    @SerializedName("constraints")
    protected List<PhysicalPropertyConstraint> constraints;

    @SerializedName("properties")
    protected List<PhysicalPropertyBuilder> properties;

    @SerializedName("executionProperties")
    protected List<PhysicalPropertyBuilder> executionProperties;

    /**
     * steps uses PropertySet from the common model package. setSteps and getSteps spell the type
     * out fully qualified, but it is the same imported class.
     */
    @SerializedName("steps")
    protected List<PropertySet> steps;

    @SerializedName("results")
    protected List<PhysicalPropertyBuilder> results;

    /**
     * move and calories are boxed Integers. A fractional number, or one past the int range, makes
     * parsing fail. An absent key leaves null, so getMove can return null.
     */
    @SerializedName("move")
    protected Integer move;

    @SerializedName("calories")
    protected Integer calories;

    @SerializedName("imageFrames")
    protected List<String> imageFrames;

    @SerializedName("modifiedOn")
    protected Date modifiedOn;

    @SerializedName("extData")
    protected Map<String, String> extData;

    /**
     * minStep and maxStep are separate keys, and no code here keeps minStep at most maxStep.
     */
    @SerializedName("minStep")
    protected Integer minStep;

    @SerializedName("maxStep")
    protected Integer maxStep;

    @SerializedName("hasWorkloads")
    protected Boolean hasWorkloads;

    @SerializedName("isFree")
    protected Boolean isFree;

    @SerializedName("stepGroups")
    protected List<Object> stepGroups;

    /**
     * targets holds property types, while target holds a PhysicalActivityTargetTypes value. They
     * come from different keys and are not kept in step.
     */
    @SerializedName("targets")
    protected List<PhysicalPropertyTypes> targets;

    @SerializedName("stepCanBeMultitarget")
    protected Boolean stepCanBeMultitarget;

    /**
     * The JSON key is analiticsData while the field is analyticsData. The annotation decides the
     * matching, so renaming the field changes nothing in parsing, but the key string must stay as
     * it is.
     */
    @SerializedName("analiticsData")
    protected ActivityTrace2 analyticsData;

    @SerializedName("isTest")
    protected Boolean isTest;

    @SerializedName("isRace")
    protected Boolean isRace;

    @SerializedName("isRoute")
    protected Boolean isRoute;

    @SerializedName("isCardio")
    protected Boolean isCardio;

    @SerializedName("name")
    protected String name;

    @SerializedName("equipmentName")
    protected String equipmentName;

    @SerializedName("equipmentType")
    protected EquipmentTypes equipmentType;

    @SerializedName("position")
    protected Integer position;

    @SerializedName("physicalActivityId")
    protected String physicalActivityId;

    /**
     * Each element parses as an int, so a fractional element makes parsing fail.
     */
    @SerializedName("canBeDoneOnEquipments")
    protected List<Integer> canBeDoneOnEquipments;

    @SerializedName("canEditWorkloads")
    protected Boolean canEditWorkloads;

    @SerializedName("canDeletePrescribed")
    protected Boolean canDeletePrescribed;

    @SerializedName("target")
    protected PhysicalActivityTargetTypes target;

    @SerializedName("executionModeProperty")
    protected PhysicalPropertyTypes executionModeProperty;

    /**
     * This is a Double, unlike the Integer fields, so a value such as 1.5 parses intact.
     */
    @SerializedName("executionMode")
    protected Double executionMode;

    @SerializedName("physicalActivityType")
    protected DisplayPhysicalActivityTypes physicalActivityType;

    @SerializedName("targetProperty")
    protected PhysicalPropertyTypes targetProperty;

    @SerializedName("strategy")
    protected StrategyTypes strategy;

    @SerializedName("availableStrategies")
    protected List<Object> availableStrategies;

    @SerializedName("pictureUrl")
    protected String pictureUrl;

    /**
     * Stores the caller's list itself, not a copy, and returns this for chaining. Passing null
     * clears the steps.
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

    /**
     * Returns the boxed flag, which is null when the key was absent. Unboxing it into a boolean
     * then throws a NullPointerException.
     */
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

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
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
     * Accepts null, which puts calories back into the same state it has when the key is missing.
     */
    public PhysicalActivityDefinition setCalories(Integer calories) {
        this.calories = calories;
        return this;
    }

    /**
     * Stores the list of equipment codes as given. Each element is an Integer, and null elements
     * are not rejected.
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

    /**
     * position is boxed, so null is accepted. Nothing here checks it against the positions of
     * other definitions.
     */
    public PhysicalActivityDefinition setPosition(Integer position) {
        this.position = position;
        return this;
    }

    public PhysicalActivityDefinition setProperties(List<PhysicalPropertyBuilder> properties) {
        this.properties = properties;
        return this;
    }
}
