/*
 * Lists the equipment kinds as enum constants, each holding a string in mValue. Every constant
 * passes its own name as that string, so toString() and name() give the same text for every
 * constant declared here, and Enum.valueOf on a toString() result returns the same constant. There
 * is no lookup by mValue; text is turned back into a constant through valueOf. If Gson reads this
 * type with its default enum handling, matching is by constant name, so renaming a constant
 * changes which JSON text it accepts.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public enum EquipmentTypes {
        /**
         * Declaration order fixes ordinal(), compareTo() and EnumSet or EnumMap iteration order,
         * so inserting a constant anywhere but the end shifts the ordinal of every later constant.
         * For example, a new constant placed before UprightBike would move UprightBike from
         * ordinal 0 to 1.
         */
        UprightBike("UprightBike"),
        ReclineBike("ReclineBike"),
        Treadmill("Treadmill"),
        Step("Step"),
        EllipticalLowerBody("EllipticalLowerBody"),
        Synchro("Synchro"),
        Vario("Vario"),
        CardioWave("CardioWave"),
        Crossover("Crossover"),
        UpperBodyErgometer("UpperBodyErgometer"),
        RowErgometer("RowErgometer"),
        OtherCardio("OtherCardio"),
        FoamRoller("FoamRoller"),
        BalancePad("BalancePad"),
        KettleBlock("KettleBlock"),
        BalanceDome("BalanceDome"),
        StabilityDisc("StabilityDisc"),
        WellnessBall("WellnessBall"),
        AirBall("AirBall"),
        MedicineBall("MedicineBall"),
        WaterBall("WaterBall"),
        Water8Ball("Water8Ball"),
        TwinClub("TwinClub"),
        Pendulum("Pendulum"),
        Cones("Cones"),
        ElasticBands("ElasticBands"),
        JumpRope("JumpRope"),
        MedicineBallWithRope("MedicineBallWithRope"),
        PlyoBoxes("PlyoBoxes"),
        Ropes("Ropes"),
        Speedladder("Speedladder"),
        Suspension("Suspension"),
        DualAdjustablePulley("DualAdjustablePulley"),
        CrossoverCables("CrossoverCables"),
        MultistationPull("MultistationPull"),
        MultistationCoreAndLegs("MultistationCoreAndLegs"),
        MultistationPress("MultistationPress"),
        MultistationLegPress("MultistationLegPress"),
        FlexAbilityAnterior("FlexAbilityAnterior"),
        FlexAbilityPosterior("FlexAbilityPosterior"),
        Dumbbell("Dumbbell"),
        BenchesAndRack("BenchesAndRack"),
        Barbell("Barbell"),
        Kettlebell("Kettlebell"),
        KinesisOne("KinesisOne"),
        KinesisPersonal("KinesisPersonal"),
        KinesisPress("KinesisPress"),
        KinesisOverheadPress("KinesisOverheadPress"),
        KinesisLowPull("KinesisLowPull"),
        KinesisHighPull("KinesisHighPull"),
        KinesisCore("KinesisCore"),
        KinesisStepSquat("KinesisStepSquat"),
        /**
         * This is not the only run of PlateLoaded constants: more follow Omnia, Climb and LatBar.
         * Iteration in declaration order therefore does not visit all PlateLoaded kinds together,
         * and a name() prefix test finds all of them where an ordinal range does not.
         */
        PlateLoadedCalf("PlateLoadedCalf"),
        PlateLoadedChestPress("PlateLoadedChestPress"),
        PlateLoadedInclineChestPress("PlateLoadedInclineChestPress"),
        PlateLoadedLegPress("PlateLoadedLegPress"),
        PlateLoadedLowRow("PlateLoadedLowRow"),
        PlateLoadedPulldown("PlateLoadedPulldown"),
        PlateLoadedRearKick("PlateLoadedRearKick"),
        PlateLoadedRow("PlateLoadedRow"),
        PlateLoadedShoulderPress("PlateLoadedShoulderPress"),
        PlateLoadedWideChestPress("PlateLoadedWideChestPress"),
        /**
         * The Selectorized constants form one unbroken run from SelectorizedAbdominalCrunch to
         * SelectorizedMultiFunctional, so they sit between two fixed ordinals. Adding a
         * Selectorized constant elsewhere in the list would split that run.
         */
        SelectorizedAbdominalCrunch("SelectorizedAbdominalCrunch"),
        SelectorizedAbductor("SelectorizedAbductor"),
        SelectorizedAdductor("SelectorizedAdductor"),
        SelectorizedArmCurl("SelectorizedArmCurl"),
        SelectorizedArmExtension("SelectorizedArmExtension"),
        SelectorizedChestPress("SelectorizedChestPress"),
        SelectorizedGlute("SelectorizedGlute"),
        SelectorizedLatMachine("SelectorizedLatMachine"),
        SelectorizedLegCurl("SelectorizedLegCurl"),
        SelectorizedLegExtension("SelectorizedLegExtension"),
        SelectorizedLegPress("SelectorizedLegPress"),
        SelectorizedLowRow("SelectorizedLowRow"),
        SelectorizedLowerBack("SelectorizedLowerBack"),
        SelectorizedSmithMachine("SelectorizedSmithMachine"),
        SelectorizedPectoral("SelectorizedPectoral"),
        SelectorizedShoulderPress("SelectorizedShoulderPress"),
        SelectorizedVerticalTraction("SelectorizedVerticalTraction"),
        SelectorizedChestIncline("SelectorizedChestIncline"),
        SelectorizedDeltsMachine("SelectorizedDeltsMachine"),
        SelectorizedAssistedChinDip("SelectorizedAssistedChinDip"),
        SelectorizedHipmachine("SelectorizedHipmachine"),
        SelectorizedPulldown("SelectorizedPulldown"),
        SelectorizedLowPulley("SelectorizedLowPulley"),
        SelectorizedCalfmachine("SelectorizedCalfmachine"),
        SelectorizedRotaryTorso("SelectorizedRotaryTorso"),
        SelectorizedTotalAbdominal("SelectorizedTotalAbdominal"),
        SelectorizedUpperBack("SelectorizedUpperBack"),
        SelectorizedMultiFunctional("SelectorizedMultiFunctional"),
        BodyWeight("BodyWeight"),
        NoEquipmentMobilityAndFlexibility("NoEquipmentMobilityAndFlexibility"),
        NoEquipmentSAQAndPlyometrics("NoEquipmentSAQAndPlyometrics"),
        Activities("Activities"),
        OtherAccessories("OtherAccessories"),
        Omnia("Omnia"),
        /**
         * These PlateLoaded kinds are declared after Omnia rather than beside the earlier
         * PlateLoaded run, so their ordinals are higher than those of every Selectorized constant.
         */
        PlateLoadedArmCurl("PlateLoadedArmCurl"),
        PlateLoadedArmExtension("PlateLoadedArmExtension"),
        PlateLoadedLegCurl("PlateLoadedLegCurl"),
        PlateLoadedLegExtension("PlateLoadedLegExtension"),
        Skillmill("Skillmill"),
        RacingBike("RacingBike"),
        Climb("Climb"),
        PlateLoadedAbductor("PlateLoadedAbductor"),
        PlateLoadedAdductor("PlateLoadedAdductor"),
        PlateLoadedAssistedChinDip("PlateLoadedAssistedChinDip"),
        PlateLoadedVerticalTraction("PlateLoadedVerticalTraction"),
        PlateLoadedChestIncline("PlateLoadedChestIncline"),
        PlateLoadedDeltsMachine("PlateLoadedDeltsMachine"),
        PlateLoadedGlute("PlateLoadedGlute"),
        PlateLoadedHipmachine("PlateLoadedHipmachine"),
        PlateLoadedLatMachine("PlateLoadedLatMachine"),
        PlateLoadedLowerBack("PlateLoadedLowerBack"),
        PlateLoadedPectoral("PlateLoadedPectoral"),
        PlateLoadedRotaryTorso("PlateLoadedRotaryTorso"),
        PlateLoadedTotalAbdominal("PlateLoadedTotalAbdominal"),
        PlateLoadedUpperBack("PlateLoadedUpperBack"),
        Skillbike("Skillbike"),
        SlamBall("SlamBall"),
        MobilityStick("MobilityStick"),
        PowerBand("PowerBand"),
        Box("Box"),
        GymLadder("GymLadder"),
        DipsBar("DipsBar"),
        SmartDipsBar("SmartDipsBar"),
        PlyoBoard("PlyoBoard"),
        SkyGymLadder("SkyGymLadder"),
        Flyo("Flyo"),
        BallTrampoline("BallTrampoline"),
        BigTubing("BigTubing"),
        SuspensionCore("SuspensionCore"),
        Trapezex("Trapezex"),
        Flying("Flying"),
        TrainingLadder("TrainingLadder"),
        GymWoodRing("GymWoodRing"),
        PunchingBag("PunchingBag"),
        JumpUp("JumpUp"),
        BarbellLever("BarbellLever"),
        BattleRope("BattleRope"),
        LatBar("LatBar"),
        PlateLoadedHipThrust("PlateLoadedHipThrust"),
        PlateLoadedHackSquat("PlateLoadedHackSquat"),
        PlateLoadedPullover("PlateLoadedPullover"),
        /**
         * _Undefined is declared like every other constant and is the last one, so its ordinal
         * equals values().length - 1.
         */
        _Undefined("_Undefined");

        /**
         * Set once in the constructor and final, so each constant's string never changes at run
         * time.
         */
        private final String mValue;

        /**
         * The constructor runs once per constant when the class loads. It stores the argument
         * unchanged, with no check that it matches the constant name.
         */
        EquipmentTypes(final String val) {
            mValue = val;
        }

        /**
         * Returns mValue instead of name(); as declared, both give the same text. A constant given
         * a different string would print that string while valueOf still needs the name, so the
         * two would no longer round-trip.
         */
        @Override
        public String toString() {
            return mValue;
        }
 }
