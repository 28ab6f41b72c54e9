/*
 * Converts a double from one measurement unit to another by looking up a scale factor keyed by the
 * ordered pair of units. A static initializer fills both lookup tables once, when the class loads:
 * one maps unit pairs to converters and the other maps units to a measurement system. convert
 * first returns equal units unchanged. It then tries the forward pair and multiplies, then the
 * reversed pair and divides, and throws UnitConversionException when neither pair is registered.
 * Every multiplied or divided result is rounded half-up to five decimal places.
 */
package com.solnotor.lorlalia.sdk.android.core.utils;

import com.solnotor.lorlalia.sdk.android.common.model.MeasurementSystemTypes;
import com.solnotor.lorlalia.sdk.android.common.model.MeasurementUnitTypes;
import com.solnotor.lorlalia.sdk.android.core.exception.UnitConversionException;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * Holds only static state and a static method, so the tables are shared by every caller and are
 * never rebuilt after class initialization.
 */
public class UnitConverter
{
  /**
   * Map key for one conversion direction; Km→Meter and Meter→Km are distinct keys, which is what
   * lets convert try the reversed pair as a separate lookup.
   */
  static class UnitPair
  {
    MeasurementUnitTypes from;
    MeasurementUnitTypes to;
    
    /**
     * Stores both units as given; hashCode and equals later call methods on them, so neither
     * should be null when the pair is used as a map key.
     */
    UnitPair(MeasurementUnitTypes from, MeasurementUnitTypes to)
    {
      this.from = from;
      this.to = to;
    }

    /**
     * Builds a new pair with the units swapped and leaves this one unchanged; convert calls it for
     * the fallback lookup.
     */
    UnitPair reversed()
    {
      return new UnitPair(to, from);
    }
    
    /**
     * Two pairs are equal when both their from and to units are equal, so a pair built inside
     * convert finds the entry registered in the static block.
     */
    @Override
    public boolean equals(Object obj)
    {
      if (obj instanceof UnitPair)
      {
        UnitPair unitPair = (UnitPair)obj;
        return from.equals(unitPair.from) && to.equals(unitPair.to);
      }
      
      return super.equals(obj);
    }
    
    /**
     * Hashes the concatenated toString of both units, so pairs with the same units in the same
     * order give the same hash, which equals requires.
     */
    @Override
    public int hashCode()
    {
      return (from.toString() + to.toString()).hashCode();
    }
  }
  
  /**
   * A converter works in both directions; scale maps a value along its registered pair and inverse
   * maps it back the other way.
   */
  static interface Converter
  {
    double scale(double value);
    double inverse(double value);
  }
  
  /**
   * Linear converter with no offset: scale multiplies by the factor and inverse divides by it, and
   * both round the result.
   */
  static class ScaleFactor implements Converter
  {
    /**
     * Multiplier from the pair's first unit to its second, for example 1000 for Km→Meter; inverse
     * divides by it.
     */
    double factor;
    
    ScaleFactor(double factor)
    {
      this.factor = factor;
    }
    
    /**
     * Divides by the factor and rounds to five decimals, e.g. 1 through the Mile→Km factor
     * 1.609344 gives 0.621371192… and returns 0.62137.
     */
    @Override
    public double inverse(double value)
    {
      double result = value / factor;
      // new BigDecimal(double) uses the exact binary value of the double, so a NaN or infinite
      // result makes the constructor throw NumberFormatException instead of returning.
      return new BigDecimal(result).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Multiplies by the factor and rounds half-up to five decimals, e.g. Feet→Meter with 10 gives
     * 3.048.
     */
    @Override
    public double scale(double value)
    {
      double result = value * factor;
      // The five-decimal rounding also hits tiny factors: 1 through Inches→Km (0.0000254) returns
      // 0.00003.
      return new BigDecimal(result).setScale(5, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
  }

  /**
   * Keyed by ordered unit pair; each pair is stored in one direction only, except where both
   * directions are put explicitly, and a later put for the same pair replaces an earlier one.
   */
  private static HashMap<UnitPair, Converter> converters = new HashMap<UnitPair, Converter>();
  /**
   * Maps each unit to a measurement system; it is filled in the static block below and no method
   * shown here reads it.
   */
  private static HashMap<MeasurementUnitTypes, MeasurementSystemTypes> systemsByUnit;
  
  /**
   * Runs once at class load, before convert can be called, so every lookup sees the full tables.
   */
  static
  {
    // Distance units are registered from the larger unit to the smaller one, so converting toward
    // a larger unit goes through the reversed-pair branch in convert.
    MeasurementUnitTypes km=MeasurementUnitTypes.Km;
    converters.put(new UnitPair(km, MeasurementUnitTypes.Km_dec),  new ScaleFactor(10));
    converters.put(new UnitPair(km, MeasurementUnitTypes.Km_hth), new ScaleFactor(100)); 
    converters.put(new UnitPair(km, MeasurementUnitTypes.Meter), new ScaleFactor(1000));
    converters.put(new UnitPair(km, MeasurementUnitTypes.Meter_dec), new ScaleFactor(10 * 1000));  
    converters.put(new UnitPair(km, MeasurementUnitTypes.Cm), new ScaleFactor(100 * 1000));  

    MeasurementUnitTypes km_dec=MeasurementUnitTypes.Km_dec;
    converters.put(new UnitPair(km_dec, MeasurementUnitTypes.Km_hth), new ScaleFactor(10));
    converters.put(new UnitPair(km_dec, MeasurementUnitTypes.Meter), new ScaleFactor(100));
    converters.put(new UnitPair(km_dec, MeasurementUnitTypes.Meter_dec), new ScaleFactor(1000));  
    converters.put(new UnitPair(km_dec, MeasurementUnitTypes.Cm), new ScaleFactor(10 * 1000));  
    
    MeasurementUnitTypes km_hth=MeasurementUnitTypes.Km_hth;
    converters.put(new UnitPair(km_hth, MeasurementUnitTypes.Meter), new ScaleFactor(10));
    converters.put(new UnitPair(km_hth, MeasurementUnitTypes.Meter_dec), new ScaleFactor(100));  
    converters.put(new UnitPair(km_hth, MeasurementUnitTypes.Cm), new ScaleFactor(1000));  
    
    MeasurementUnitTypes meter=MeasurementUnitTypes.Meter;
    converters.put(new UnitPair(meter, MeasurementUnitTypes.Meter_dec), new ScaleFactor(10));  
    converters.put(new UnitPair(meter, MeasurementUnitTypes.Cm), new ScaleFactor(100));  
  
    MeasurementUnitTypes meter_dec=MeasurementUnitTypes.Meter_dec;
    converters.put(new UnitPair(meter_dec, MeasurementUnitTypes.Cm), new ScaleFactor(10));  
    
    MeasurementUnitTypes floors=MeasurementUnitTypes.Floors;
    // Floors has factors to both Meter and Stairs, and Meter→Stairs is registered further down;
    // convert never combines two entries, so each pair it serves has to be listed directly.
    converters.put(new UnitPair(floors, meter), new ScaleFactor(3.2));
    converters.put(new UnitPair(floors, MeasurementUnitTypes.Stairs), new ScaleFactor(9.536));
    
    MeasurementUnitTypes cm=MeasurementUnitTypes.Cm;
    MeasurementUnitTypes mile=MeasurementUnitTypes.Mile;
    // Mile factors are listed toward each target unit on its own, because convert does a single
    // lookup and cannot chain Mile→Km→Meter.
    converters.put(new UnitPair(mile, km), new ScaleFactor(1.609344));
    converters.put(new UnitPair(mile, km_hth), new ScaleFactor(160.9344));
    converters.put(new UnitPair(mile, meter), new ScaleFactor(1609.344));  
    converters.put(new UnitPair(mile, meter_dec), new ScaleFactor(16093.44));  
    converters.put(new UnitPair(mile, cm), new ScaleFactor(160934.4));  
    converters.put(new UnitPair(mile, MeasurementUnitTypes.Inches), new ScaleFactor(63360));  
    converters.put(new UnitPair(mile, MeasurementUnitTypes.Feet), new ScaleFactor(5280));  
    
    MeasurementUnitTypes mile_tth=MeasurementUnitTypes.Mile_tth;
    // Only Mile_tth→Meter is present, so Mile_tth→Km throws even though Meter→Km could be served
    // by the Km→Meter entry.
    converters.put(new UnitPair(mile_tth, meter), new ScaleFactor(1.609344));
    
    MeasurementUnitTypes feet=MeasurementUnitTypes.Feet;
    converters.put(new UnitPair(feet, km), new ScaleFactor(0.00030480));
    converters.put(new UnitPair(feet, km_dec), new ScaleFactor(0.0030480));
    converters.put(new UnitPair(feet, meter), new ScaleFactor(0.30480));
    converters.put(new UnitPair(feet, meter_dec), new ScaleFactor(3.0480));
    converters.put(new UnitPair(feet, cm), new ScaleFactor(30.480)); 
    converters.put(new UnitPair(feet, MeasurementUnitTypes.Inches), new ScaleFactor(12)); 
    
    MeasurementUnitTypes inches=MeasurementUnitTypes.Inches;
    converters.put(new UnitPair(inches, km), new ScaleFactor(0.0000254));
    converters.put(new UnitPair(inches, km_dec), new ScaleFactor(0.000254));
    converters.put(new UnitPair(inches, meter), new ScaleFactor(0.0254));
    converters.put(new UnitPair(inches, meter_dec), new ScaleFactor(0.254));
    converters.put(new UnitPair(inches, cm), new ScaleFactor(2.54)); 

    MeasurementUnitTypes strides=MeasurementUnitTypes.Strides;
    converters.put(new UnitPair(strides, meter), new ScaleFactor(.5));
    
    MeasurementUnitTypes km_h=MeasurementUnitTypes.Km_h;
    // Speed pairs are registered only in the directions below; the opposite directions are handled
    // by division in convert.
    converters.put(new UnitPair(km_h, MeasurementUnitTypes.Km_h_dec), new ScaleFactor(10));
    
    converters.put(new UnitPair(MeasurementUnitTypes.Mile_H, km_h), new ScaleFactor(1.609344));
    converters.put(new UnitPair(MeasurementUnitTypes.Mile_H, MeasurementUnitTypes.Km_h_dec), new ScaleFactor(16.09344));    
    converters.put(new UnitPair(MeasurementUnitTypes.Mile_dec_h, km_h), new ScaleFactor(0.161));
    converters.put(new UnitPair(MeasurementUnitTypes.Mile_hth, meter), new ScaleFactor(16.09));    
    converters.put(new UnitPair(MeasurementUnitTypes.Strides_minute, km_h), new ScaleFactor(1.8));
    
    // Pace entries: one between MinKm and SecKm, one between Min_500m and Sec_500m, and cross
    // entries among MinKm, MinMile and SecKm, each in one direction only.
    converters.put(new UnitPair(MeasurementUnitTypes.MinKm, MeasurementUnitTypes.SecKm), new ScaleFactor(60));
    converters.put(new UnitPair(MeasurementUnitTypes.Min_500m, MeasurementUnitTypes.Sec_500m), new ScaleFactor(60));
    converters.put(new UnitPair(MeasurementUnitTypes.MinKm, MeasurementUnitTypes.MinMile), new ScaleFactor(1.609344));
    converters.put(new UnitPair(MeasurementUnitTypes.MinMile, MeasurementUnitTypes.SecKm), new ScaleFactor(37.28227153424004));
    
    MeasurementUnitTypes kg=MeasurementUnitTypes.Kg;
    converters.put(new UnitPair(kg, MeasurementUnitTypes.Kg_dec), new ScaleFactor(10));
    converters.put(new UnitPair(kg, MeasurementUnitTypes.Kg_hth), new ScaleFactor(10 * 10));  
    converters.put(new UnitPair(kg, MeasurementUnitTypes.Lbs), new ScaleFactor(2.2046226));  
    // Kg→LbsIsoWeight uses a flat factor of 2, separate from the Kg→Lbs factor of 2.2046226, so
    // the two pound targets give different results.
    converters.put(new UnitPair(kg, MeasurementUnitTypes.LbsIsoWeight), new ScaleFactor(2));
    
    MeasurementUnitTypes kg_dec=MeasurementUnitTypes.Kg_dec;
    converters.put(new UnitPair(kg_dec, MeasurementUnitTypes.Kg_hth), new ScaleFactor(10));
    converters.put(new UnitPair(kg_dec, MeasurementUnitTypes.Lbs), new ScaleFactor(0.22046226));  
    converters.put(new UnitPair(kg_dec, MeasurementUnitTypes.LbsIsoWeight), new ScaleFactor(0.2));
    
    MeasurementUnitTypes kg_hth=MeasurementUnitTypes.Kg_hth;
    converters.put(new UnitPair(kg_hth, MeasurementUnitTypes.Lbs), new ScaleFactor(0.022046226));  
    
    converters.put(new UnitPair(MeasurementUnitTypes.Liter, MeasurementUnitTypes.Lbs), new ScaleFactor(2.20459));  
    
    MeasurementUnitTypes minute=MeasurementUnitTypes.Minute;
    // Minute→Sec and Sec→Minute are both registered; convert checks the forward pair first, so
    // Sec→Minute multiplies by 0.01666666666667, e.g. 90 gives 1.5000000000003, rounded to 1.5.
    converters.put(new UnitPair(minute, MeasurementUnitTypes.Sec), new ScaleFactor(60));  
    MeasurementUnitTypes sec=MeasurementUnitTypes.Sec;
    converters.put(new UnitPair(sec, minute), new ScaleFactor(0.01666666666667));  
    
    MeasurementUnitTypes percGrade=MeasurementUnitTypes.PercGrade; 
    converters.put(new UnitPair(percGrade, MeasurementUnitTypes.PercGrade_dec), new ScaleFactor(10)); 
    converters.put(new UnitPair(percGrade, MeasurementUnitTypes.Percent_grade_hth), new ScaleFactor(100));  
    converters.put(new UnitPair(MeasurementUnitTypes.PercGrade_dec, MeasurementUnitTypes.Percent_grade_hth), new ScaleFactor(10));
    
    converters.put(new UnitPair(MeasurementUnitTypes.Kcal, MeasurementUnitTypes.KJ), new ScaleFactor(4.184));  
    converters.put(new UnitPair(MeasurementUnitTypes.KCal_minute, MeasurementUnitTypes.Watt), new ScaleFactor(60));  
    
    MeasurementUnitTypes mets=MeasurementUnitTypes.Mets;
    converters.put(new UnitPair(mets, MeasurementUnitTypes.Mets_dec), new ScaleFactor(10));  
    // With both Mets directions registered, converting Mets_dec→Mets uses this 0.1 factor and
    // never reaches the reversed lookup.
    converters.put(new UnitPair(MeasurementUnitTypes.Mets_dec, mets), new ScaleFactor(0.1));  
    converters.put(new UnitPair(MeasurementUnitTypes.MlKgMin, MeasurementUnitTypes.MlKgMin_dec), new ScaleFactor(10));
    converters.put(new UnitPair(MeasurementUnitTypes.MlKgMin, MeasurementUnitTypes.MlKgMin_hth), new ScaleFactor(100));
    converters.put(new UnitPair(MeasurementUnitTypes.MlKgMin_dec, MeasurementUnitTypes.MlKgMin_hth), new ScaleFactor(10));
    
    converters.put(new UnitPair(MeasurementUnitTypes.KPa, MeasurementUnitTypes.mmHg), new ScaleFactor(7.5));  
    
    converters.put(new UnitPair(MeasurementUnitTypes.InchesSquare_Ohm, MeasurementUnitTypes.CmSquare_Ohm), new ScaleFactor(6.451593));
    
    converters.put(new UnitPair(MeasurementUnitTypes.Mmol_L, MeasurementUnitTypes.Mg_dL), new ScaleFactor(18.016));
    converters.put(new UnitPair(MeasurementUnitTypes.Meter, MeasurementUnitTypes.Stairs), new ScaleFactor(2.98)); 
    // A factor of 1 only maps values between Number and these units; scale still rounds them to
    // five decimals.
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.Session), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.Percent), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.Reps), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.Perc1Rm), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.VO2Perc), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.PercGrade), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.WattPerc), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.Rpm), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.HRPerc), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.ValPerc), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.Classes), new ScaleFactor(1));
    // Number_dec is the one Number target with a factor other than 1, so 7 Number becomes 70
    // Number_dec and 70 goes back to 7.
    converters.put(new UnitPair(MeasurementUnitTypes.Number, MeasurementUnitTypes.Number_dec), new ScaleFactor(10));
    // Plates and Level map to Kg at a factor of 1, so convert returns the value unchanged apart
    // from the rounding.
    converters.put(new UnitPair(MeasurementUnitTypes.Plates, MeasurementUnitTypes.Kg), new ScaleFactor(1));
    converters.put(new UnitPair(MeasurementUnitTypes.Level, MeasurementUnitTypes.Kg), new ScaleFactor(1));

    
    
    // Built here rather than at its declaration; it still runs within class initialization, before
    // any caller can read it.
    systemsByUnit = new HashMap<MeasurementUnitTypes, MeasurementSystemTypes>();
    systemsByUnit.put(MeasurementUnitTypes.Kg, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Meter, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Sec, MeasurementSystemTypes._Undefined);
    systemsByUnit.put(MeasurementUnitTypes.Watt, MeasurementSystemTypes._Undefined);
    systemsByUnit.put(MeasurementUnitTypes.Percent, MeasurementSystemTypes._Undefined);
    systemsByUnit.put(MeasurementUnitTypes.Bpm, MeasurementSystemTypes._Undefined);
    systemsByUnit.put(MeasurementUnitTypes.Kcal, MeasurementSystemTypes._Undefined);
    systemsByUnit.put(MeasurementUnitTypes.Km_h, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Mets, MeasurementSystemTypes._Undefined);
    systemsByUnit.put(MeasurementUnitTypes.Number, MeasurementSystemTypes._Undefined);
    systemsByUnit.put(MeasurementUnitTypes.Spm, MeasurementSystemTypes._Undefined);
    // Rpm is put again below with Metric; since a HashMap put replaces the earlier value, Rpm ends
    // up mapped to Metric.
    systemsByUnit.put(MeasurementUnitTypes.Rpm, MeasurementSystemTypes._Undefined);

    systemsByUnit.put(MeasurementUnitTypes.Floors, MeasurementSystemTypes.UsStandard);
    systemsByUnit.put(MeasurementUnitTypes.Mile_hth, MeasurementSystemTypes.UsStandard);
    systemsByUnit.put(MeasurementUnitTypes.Strides, MeasurementSystemTypes.Metric);
    
    systemsByUnit.put(MeasurementUnitTypes.Strides_minute, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.KCal_minute, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Mile_tth, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Mile_dec_h, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.PercGrade, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Km, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Mile, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Lbs, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.MlKgMin, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Minute, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.VO2Perc, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.HRPerc, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Km_hth, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Pace, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.PercGrade_dec, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Mile_H, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.mmHg, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Bmi, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Cm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Ohm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Inches, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Feet, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.KJ, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.VO2LMin, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Km_dec, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Mets_dec, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.MlKgMin_dec, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.MinKm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.SecKm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.MinMile, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Km_h_dec, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Kg_dec, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.MlKgMin_hth, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.KCAL_H, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.WattKg, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Kg_hth, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Liter, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Move, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.KCAL_Exercise, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.KCAL_Test, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Meter_dec, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.KPa, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.CmSquare, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.InchesSquare_Ohm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.CmSquare_Ohm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Mmol_L, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Mg_dL, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.WattPerc, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Rpm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Plates, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Level, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.ValPerc, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Stairs, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Session, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.MoveHour, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Reps, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Percent_grade_hth, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Perc1Rm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Number_dec, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.LbsIsoWeight, MeasurementSystemTypes.Metric);
    
    
    systemsByUnit.put(MeasurementUnitTypes.Gr_Co2, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Watt_H, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.StrokePerMin, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.DistancePerStroke, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Sec_Hm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Classes, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Exercises, MeasurementSystemTypes.Metric);
    
    systemsByUnit.put(MeasurementUnitTypes.Gr_Cm, MeasurementSystemTypes.Metric);
    systemsByUnit.put(MeasurementUnitTypes.Min_500m, MeasurementSystemTypes.Metric);
    // _Undefined is listed as a key too, so a lookup for it finds an entry instead of null.
    systemsByUnit.put(MeasurementUnitTypes._Undefined, MeasurementSystemTypes._Undefined);
  }
  
  /**
   * fromUnit must not be null, because equals is called on it first; a null toUnit fails later,
   * when building the pair key's hash.
   */
  public static double convert(MeasurementUnitTypes fromUnit, MeasurementUnitTypes toUnit, double value) throws UnitConversionException
  {
    // Equal units return the input untouched and unrounded, and need no table entry.
    if (fromUnit.equals(toUnit))
      return value;

    // One pair object is built per call; the branches below look it up as is and then reversed.
    UnitPair currentPair = new UnitPair(fromUnit, toUnit);     

    // Checks the forward direction first, so when both directions are registered, the one listed
    // for this order wins.
    if (converters.containsKey(currentPair))
    {
      Converter converter = converters.get(currentPair);
      // E.g. convert(Km, Meter, 2.5) finds Km→Meter with factor 1000 and returns 2500.0.
      return converter.scale(value);
    }
    // only one direction is registered; the opposite one divides by the same factor
    else if (converters.containsKey(currentPair.reversed()))
    {
      // E.g. convert(Meter, Km, 2500) finds only Km→Meter and returns 2500 / 1000 = 2.5.
      Converter converter = converters.get(currentPair.reversed());
      return converter.inverse(value);
    }
    // Reached when neither direction is registered; no path through an intermediate unit is tried.
    throw new UnitConversionException(fromUnit, toUnit);
  }
  

}
