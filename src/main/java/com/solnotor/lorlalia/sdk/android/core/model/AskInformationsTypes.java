/*
 * Lists the kinds of information an end user can be asked for. Each constant stores a string equal
 * to its own name, and toString returns that string. Gson's default enum mapping by name therefore
 * gives the same text as toString.
 */
package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Informations required to end user
 */
public enum AskInformationsTypes {

    RegisterAccount("RegisterAccount"),
    /**
     * User profile
     */
    Profile("Profile"),
    Challenges("Challenges"),
    /**
     * Messaging
     */
    Communicator("Communicator"),
    Asset("Asset"),
    Members("Members"),
    /**
     * Trainings exercise/plans
     */
    Training("Training"),
    /**
     * Self evaluation
     */
    Self("Self"),
    /**
     * Coach
     */
    Coach("Coach"),
    /**
     * Prescriptor
     */
    Prescribe("Prescribe"),
    /**
     * E-Commerce
     */
    Store("Store"),
    /**
     * MyRun app
     */
    MyRunApp("MyRunApp"),
    /**
     * GroupCycle
     */
    GroupCycle("GroupCycle"),
    /**
     * Skillrow
     */
    Skillrow("Skillrow"),
    /**
     * Teambeats
     */
    Teambeats("Teambeats"),

    /**
     * Skillrun
     */
    Skillrun("Skillrun"),
    LorlaLiaAppCustomization("LorlaLiaAppCustomization"),

    /**
     * Analytics
     */
    Analytics("Analytics"),
    _Undefined("_Undefined");

    private final String mValue;

    private AskInformationsTypes(String value) {
        mValue = value;
    }

    /**
     * Returns mValue, not name(). The two match only while each constant's string equals its name,
     * so renaming one without the other makes them differ.
     */
    @Override
    public String toString() {
        return mValue;
    }
}
