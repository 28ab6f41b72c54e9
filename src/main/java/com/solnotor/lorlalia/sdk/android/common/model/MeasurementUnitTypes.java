/*
 * Lists the measurement units as enum constants, each passing its own name as the string that
 * toString() returns, so name(), toString() and valueOf() agree for every constant declared here.
 * Text reaching valueOf must match case and underscores exactly: "KCAL_H" resolves, but "Kcal_h"
 * throws IllegalArgumentException.
 */
package com.solnotor.lorlalia.sdk.android.common.model;

public enum MeasurementUnitTypes {
        Kg("Kg"),
        Meter("Meter"),
        Sec("Sec"),
        Watt("Watt"),
        Percent("Percent"),
        Bpm("Bpm"),
        Kcal("Kcal"),
        Km_h("Km_h"),
        Mets("Mets"),
        Number("Number"),
        Spm("Spm"),
        Rpm("Rpm"),
        Floors("Floors"),
        Mile_hth("Mile_hth"),
        Strides("Strides"),
        Strides_minute("Strides_minute"),
        KCal_minute("KCal_minute"),
        Mile_tth("Mile_tth"),
        Mile_dec_h("Mile_dec_h"),
        Percent_grade_hth("Percent_grade_hth"),
        Km("Km"),
        Mile("Mile"),
        Lbs("Lbs"),
        MlKgMin("MlKgMin"),
        Minute("Minute"),
        VO2Perc("VO2Perc"),
        HRPerc("HRPerc"),
        Km_hth("Km_hth"),
        Pace("Pace"),
        PercGrade_dec("PercGrade_dec"),
        Mile_H("Mile_H"),
        mmHg("mmHg"),
        Bmi("Bmi"),
        Cm("Cm"),
        Ohm("Ohm"),
        Inches("Inches"),
        Feet("Feet"),
        KJ("KJ"),
        VO2LMin("VO2LMin"),
        Km_dec("Km_dec"),
        Mets_dec("Mets_dec"),
        MlKgMin_dec("MlKgMin_dec"),
        SecKm("SecKm"),
        MinKm("MinKm"),
        MinMile("MinMile"),
        Km_h_dec("Km_h_dec"),
        Kg_dec("Kg_dec"),
        MlKgMin_hth("MlKgMin_hth"),
        KCAL_H("KCAL_H"),
        WattKg("WattKg"),
        Kg_hth("Kg_hth"),
        Liter("Liter"),
        Move("Move"),
        KCAL_Exercise("KCAL_Exercise"),
        KCAL_Test("KCAL_Test"),
        Meter_dec("Meter_dec"),
        KPa("KPa"),
        CmSquare("CmSquare"),
        InchesSquare_Ohm("InchesSquare_Ohm"),
        CmSquare_Ohm("CmSquare_Ohm"),
        Mmol_L("Mmol_L"),
        Mg_dL("Mg_dL"),
        WattPerc("WattPerc"),
        Plates("Plates"),
        Level("Level"),
        ValPerc("ValPerc"),
        Stairs("Stairs"),
        Session("Session"),
        MoveHour("MoveHour"),
        Reps("Reps"),
        PercGrade("PercGrade"),
        Perc1Rm("Perc1Rm"),
        Number_dec("Number_dec"),
        LbsIsoWeight("LbsIsoWeight"),
        Gr_Co2("Gr_Co2"),
        Watt_H("Watt_H"),
        StrokePerMin("StrokePerMin"),
        DistancePerStroke("DistancePerStroke"),
        Sec_Hm("Sec_Hm"),
        Classes("Classes"),
        Exercises("Exercises"),
        Gr_Cm("Gr_Cm"),
        Target("Target"),
        Sec_500m("Sec_500m"),
        Min_500m("Min_500m"),
        Newton("Newton"),
        Meter_H("Meter_H"),
        Kgf("Kgf"),
        Kgf_sec("Kgf_sec"),
        Millisec("Millisec"),
        Degrees("Degrees"),
        WattLbs("WattLbs"),
        Meter_sec("Meter_sec"),
        Mile_sec("Mile_sec"),
        Degrees_sec("Degrees_sec"),
        /**
         * _Undefined is the last declared constant, so its ordinal is values().length - 1, and
         * inserting a unit before it raises that ordinal.
         */
        _Undefined("_Undefined");

        private final String mValue;

        /**
         * Stores the argument unchanged and never checks it against the constant name. A
         * mismatched string would make toString() differ from the text valueOf() accepts.
         */
        MeasurementUnitTypes(final String val) {
            mValue = val;
        }

        /**
         * Returns mValue, not name(); the two match only because every constructor argument
         * repeats the constant name.
         */
        @Override
        public String toString() {
            return mValue;
        }
 }
