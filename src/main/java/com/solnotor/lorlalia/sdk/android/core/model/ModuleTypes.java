package com.solnotor.lorlalia.sdk.android.core.model;

/**
 * Modules To Verify
 */
public enum ModuleTypes {

    Lead("Lead"),
    Members("Members"),
    Challenges("Challenges"),
    /**
     * The module to message other end user
     */
    Communicator("Communicator"),
    Club("Club"),
    Staff("Staff"),
    Coaching("Coaching"),
    Training("Training"),
    EAM("EAM"),
    EELBasic("EELBasic"),
    EELDAP("EELDAP"),
    EELKinesisOne("EELKinesisOne"),
    EELArke("EELArke"),
    LeadSystem("LeadSystem"),
    LeadWizard("LeadWizard"),
    SolnotorAppStore("SolnotorAppStore"),

    /**
     * switch on that module when you enable the function of self evaluation
     */
    Self("Self"),
    /**
     * switch on that module when you enable the function of prescribe activity
     */
    Prescribe("Prescribe"),

    Reports("Reports"),
    TrainingWS("TrainingWS"),
    /**
     * switch on that module when you enable the function of My Wellness Store (e-commerce)
     */
    Store("Store"),

    Biometrics("Biometrics"),
    /**
     * ThirdPart Modules
     */
    ThirdPartyMembers("ThirdPartyMembers"),
    ThirdPartyDevice("ThirdPartyDevice"),
    ThirdPartyMWKeyData("ThirdPartyMWKeyData"),
    ThirdPartyAspirations("ThirdPartyAspirations"),
    ThirdPartyWidget("ThirdPartyWidget"),
    ThirdPartyTrainingResults("ThirdPartyTrainingResults"),
    ThirdPartyAccounts("ThirdPartyAccounts"),
    ThirdPartyTPAssign("ThirdPartyTPAssign"),
    Results("Results"),
    Contact("Contact"),
    Devices("Devices"),
    ThirdPartyTPRead("ThirdPartyTPRead"),
    /**
     * Lead20 is a separate module string from Lead and LeadSystem. A check for one of them does
     * not cover the others.
     */
    Lead20("Lead20"),
    PhysicalActivityTest("PhysicalActivityTest"),
    ThirdPartyGroups("ThirdPartyGroups"),
    ThirdPartyStaffs("ThirdPartyStaffs"),
    ThirdPartyClassSchedule("ThirdPartyClassSchedule"),
    ThirdPartyBrowseExercise("ThirdPartyBrowseExercise"),
    /**
     * EditPlans traing permission
     */
    TrainingEditPlans("TrainingEditPlans"),
    /**
     * ConfigurePlans traing permission
     */
    TrainingConfigurePlans("TrainingConfigurePlans"),
    /**
     * User traing permission
     */
    TrainingUser("TrainingUser"),
    /**
     * SelfBasic traing permission
     */
    SelfBasic("SelfBasic"),
    /**
     * ReadOnlyExercises traing permission
     */
    TrainingReadOnlyExercises("TrainingReadOnlyExercises"),
    /**
     * EditExercises traing permission
     */
    TrainingEditExercises("TrainingEditExercises"),
    /**
     * ConfigureExercises traing permission
     */
    TrainingConfigureExercises("TrainingConfigureExercises"),
    /**
     * ReadOnlyPlans traing permission
     */
    TrainingReadOnlyPlans("TrainingReadOnlyPlans"),
    /**
     * TrainingWizard traing permission
     */
    TrainingWizard("TrainingWizard"),
    Surveys("Surveys"),
    ThirdPartyBiometrics("ThirdPartyBiometrics"),
    /**
     * MPS and PrescribeMPS are separate values. Enabling one says nothing about the other in this
     * enum.
     */
    MPS("MPS"),
    PrescribeMPS("PrescribeMPS"),
    ThirdPartyAnalitycReport("ThirdPartyAnalitycReport"),
    Nutritional("Nutritional"),
    LeadsAndProspects("LeadsAndProspects"),
    ThirdPartyOAuth("ThirdPartyOAuth"),
    HIPAA("HIPAA"),
    AssignThirdPartyDevices("AssignThirdPartyDevices"),
    MyRideCoach("MyRideCoach"),
    GroupCycleExperience("GroupCycleExperience"),
    ClassBuilder("ClassBuilder"),
    DutchArmy("DutchArmy"),
    ThirdPartyAcceptPolicy("ThirdPartyAcceptPolicy"),
    OldAppGC("OldAppGC"),
    SkillrowExperience("SkillrowExperience"),
    HRClasses("HRClasses"),
    /**
     * LorlaLiaAppCustomization and Skillrun have the same string as the constants in
     * AskInformationsTypes. The two enums are still different types and do not compare equal.
     */
    LorlaLiaAppCustomization("LorlaLiaAppCustomization"),
    Skillrun("Skillrun"),
    ThirdPartyEquipmentList("ThirdPartyEquipmentList"),
    ClassBooking("ClassBooking"),
    ArtisCircuit("ArtisCircuit"),
    /**
     * EditWorkout traing permission
     */
    TrainingEditWorkouts("TrainingEditWorkouts"),
    /**
     * ConfigureWorkout traing permission
     */
    TrainingConfigureWorkouts("TrainingConfigureWorkouts"),
    /**
     * Workout suggested scheduler
     */
    WorkoutScheduling("WorkoutScheduling"),
    /**
     * ReadOnlyWorkouts traing permission
     */
    TrainingReadOnlyWorkouts("TrainingReadOnlyWorkouts"),
    GcLive("GcLive"),
    SkillbikeExperience("SkillbikeExperience"),
    ThirdPartyContact("ThirdPartyContact"),
    GroupWorkout("GroupWorkout"),
    SkillAthletics("SkillAthletics"),
    /**
     * EditWorkout Skill Athletics traing permission
     */
    TrainingEditSkillAthleticsWorkouts("TrainingEditSkillAthleticsWorkouts"),
    /**
     * ConfigureWorkout SkillAthletics traing permission
     */
    TrainingConfigureSkillAthleticsWorkouts("TrainingConfigureSkillAthleticsWorkouts"),
    /**
     * Abilita la applicazione per gli staff
     */
    ProMobile("ProMobile"),
    /**
     * Abilita la sincronizzazione con sistemi di terze parti
     */
    MWCloudExternalSystems("MWCloudExternalSystems"),
    FormatTutorials("FormatTutorials"),
    SkillmillFormatTutorials("SkillmillFormatTutorials"),
    SkillrunFormatTutorials("SkillrunFormatTutorials"),
    SkillrowFormatTutorials("SkillrowFormatTutorials"),
    GroupCycleFormatTutorials("GroupCycleFormatTutorials"),
    OmniaFormatTutorials("OmniaFormatTutorials"),
    /**
     * Reporting, Reports, FacilityAnalytics and ChainAnalytics are four separate strings. Each
     * must be checked on its own.
     */
    Reporting("Reporting"),

    FacilityAnalytics("FacilityAnalytics"),
    ChainAnalytics("ChainAnalytics"),
    SkillbikeFormatTutorials("SkillbikeFormatTutorials"),
    KinesisFormatTutorials("KinesisFormatTutorials"),
    SkillXFormatTutorials("SkillXFormatTutorials"),
    HomeRevolution("HomeRevolution"),
    LivePremiumContent("LivePremiumContent"),
    LiveStreamingClasses("LiveStreamingClasses"),
    VideoOnDemand("VideoOnDemand"),
    Shop("Shop"),
    FindSolnotorPromotions("FindSolnotorPromotions"),
    GroupCycleVirtual("GroupCycleVirtual"),
    BarcodeCheckIn("BarcodeCheckIn"),
    TgBikeLive("TgBikeLive"),
    /**
     * VideoOnDemandReadOnly is its own value and is not derived from VideoOnDemand.
     */
    VideoOnDemandReadOnly("VideoOnDemandReadOnly"),
    EquipmentAvailability("EquipmentAvailability"),

    /**
     * Show or Hide the dialog to download the application at the facility in my wellness when the user
     * is loggued.
     */
    SolnotorAppPromo("SolnotorAppPromo"),
    /**
     * Fallback constant. It must stay distinct from every licensed module string, and nothing in
     * this enum maps unknown module names to it.
     */
    _Undefined("_Undefined");

    private final String mValue;

    /**
     * Each constant stores its own string, so the text form can be changed without renaming the
     * constant, or the other way round.
     */
    private ModuleTypes(String value) {
        mValue = value;
    }

    @Override
    public String toString() {
        return mValue;
    }
}
