/*
 * Enumerates the display types of physical activities; each constant carries a string equal to its
 * own name, so toString and name give the same text.
 */
package com.solnotor.lorlalia.sdk.android.training.model;

public enum DisplayPhysicalActivityTypes {
    SpecStrength("SpecStrength"),
    StrengthLoad("StrengthLoad"),
    StrengthNoLoad("StrengthNoLoad"),
    FreeBody("FreeBody"),
    CardioProfile("CardioProfile"),
    CardioCPR("CardioCPR"),
    CardioPerConstWatt("CardioPerConstWatt"),
    CardioPerConstSPM("CardioPerConstSPM"),
    CardioPerConstRPM("CardioPerConstRPM"),
    CardioPerConstSpeed("CardioPerConstSpeed"),
    CardioGoalTraining("CardioGoalTraining"),
    CardioWarmUp("CardioWarmUp"),
    CardioIntervalTraining("CardioIntervalTraining"),
    CardioCruiseControl("CardioCruiseControl"),
    CardioPowerPercentage("CardioPowerPercentage"),
    CardioTrainingZone("CardioTrainingZone"),
    CardioWeightLoss("CardioWeightLoss"),
    CardioRowerManTraining("CardioRowerManTraining"),
    CardioQuickStart("CardioQuickStart"),
    FunctionalMovement("FunctionalMovement"),
    Stretching("Stretching"),
    Activity("Activity"),
    FitnessTest("FitnessTest"),
    AerobicMaximalTest("AerobicMaximalTest"),
    StrengthMaximalTest("StrengthMaximalTest"),
    SpecificStrengthTest("SpecificStrengthTest"),
    Lifestyle("Lifestyle"),
    CardioEasySpeedChange("CardioEasySpeedChange"),
    CardioRollingHills("CardioRollingHills"),
    CardioHiLowBlocks("CardioHiLowBlocks"),
    CardioShortBurst("CardioShortBurst"),
    CardioCrossTraining("CardioCrossTraining"),
    CardioGreenDeal("CardioGreenDeal"),
    CardioAdvancedProfile("CardioAdvancedProfile"),
    SolnotorNeuromuscolarTraining("SolnotorNeuromuscolarTraining"),
    Sled("Sled"),
    Parachute("Parachute"),
    CardioPerConstGrade("CardioPerConstGrade"),
    FitTest("FitTest"),
    RPETest("RPETest"),
    SingleStageTest("SingleStageTest"),
    MultiStageTest("MultiStageTest"),
    PowerThresholdTest("PowerThresholdTest"),
    ConconiWattTest("ConconiWattTest"),
    Routes("Routes"),
    AvgPower500MRowingTest("AvgPower500MRowingTest"),
    BioCircuit("BioCircuit"),
    VideoBlock("VideoBlock"),
    VideoOnDemand("VideoOnDemand"),
    RoutineLoseWeight("RoutineLoseWeight"),
    RoutineStamina("RoutineStamina"),
    RoutineLegs("RoutineLegs"),
    RoutineAgility("RoutineAgility"),
    RoutineGlutes("RoutineGlutes"),
    RoutineTotalBody("RoutineTotalBody"),
    RoutineUphillStamina("RoutineUphillStamina"),
    RoutineLongStrides("RoutineLongStrides"),
    RoutineAgilityAndPower("RoutineAgilityAndPower"),
    RoutineWarmup("RoutineWarmup"),
    RoutineCore("RoutineCore"),
    RoutineChestAndLats("RoutineChestAndLats"),
    RoutineNeverSayStop("RoutineNeverSayStop"),
    RoutineSweatItOut("RoutineSweatItOut"),
    RoutineSpicyLegs("RoutineSpicyLegs"),
    RoutineBootyBooty("RoutineBootyBooty"),
    RoutineElevator("RoutineElevator"),
    RoutineCrossrun("RoutineCrossrun"),
    RoutineAllAroundAthletic("RoutineAllAroundAthletic"),
    RoutineCardioFit("RoutineCardioFit"),
    RoutineSpeedAndAgilityDrills("RoutineSpeedAndAgilityDrills"),
    RoutineStrongLegs("RoutineStrongLegs"),
    SledPowerTest("SledPowerTest"),
    SolnotorSession("SolnotorSession"),
    /**
     * Catch-all constant; nothing in this enum maps unrecognized input to it, so code that wants a
     * default has to choose it explicitly.
     */
    _Undefined("_Undefined");

    /**
     * Text returned by toString; it is set once in the constructor and is final.
     */
    private final String mValue;

    /**
     * Enum constructors are implicitly private, so this text can only be set in the constant list
     * above.
     */
    DisplayPhysicalActivityTypes(String value) {
        mValue = value;
    }

    /**
     * Returns the stored text rather than name(). For example, CardioCPR gives "CardioCPR";
     * renaming a constant without changing its string would make the two differ.
     */
    @Override
    public String toString() {
        return mValue;
    }
}
