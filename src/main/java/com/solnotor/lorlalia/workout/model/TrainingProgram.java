/*
 * Carries a training program's display data (texts, counts, start and expiry dates, a visibility
 * flag and heart-rate connection data) and passes it between Android components as a Parcelable.
 * Instances are built through fluent setters, either by the nested factory from a TrainingProgram2
 * plus two caller values, or empty with only the visibility flag set. writeToParcel and the Parcel
 * constructor must handle the fields in the same order and types, and CREATOR is how the platform
 * rebuilds an instance.
 */
package com.solnotor.lorlalia.workout.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnotor.lorlalia.hr.model.HrConnectionData;
import com.solnotor.lorlalia.sdk.android.training.model.TrainingProgram2;

import java.util.Date;

public class TrainingProgram implements Parcelable
{
   private String code;
   private String name;
   private String description;
   private String trainer;
   private String subtitle;
   private String notes;
   private String author;
   private HrConnectionData hrConnectionData;
   private int duration;
   private int workoutCount;
   private Date startDate;
   private Date expiresOn;
   private boolean visible;

   /**
    * Not public, so code outside this package and its subclasses gets instances from
    * TrainingProgramFactory or from a Parcel; fields start at null, 0 and false.
    */
   protected TrainingProgram()
   {
   }

   public String getAuthor()
   {
      return author;
   }

   public String getDescription()
   {
      return description;
   }

   public Date getExpiresOn()
   {
      return expiresOn;
   }

   public String getNotes()
   {
      return notes;
   }

   public HrConnectionData getHrConnectionData()
   {
      return hrConnectionData;
   }

   public int getWorkoutCount()
   {
      return workoutCount;
   }

   public boolean isVisible()
   {
      return visible;
   }

   /**
    * Setters return this so calls chain; none validates or copies its argument, so Date objects
    * are kept by reference.
    */
   public TrainingProgram setStartDate(Date startDate)
   {
      this.startDate = startDate;
      return this;
   }

   public TrainingProgram setDescription(String description)
   {
      this.description = description;
      return this;
   }

   public TrainingProgram setExpiresOn(Date expiresOn)
   {
      this.expiresOn = expiresOn;
      return this;
   }

   public TrainingProgram setNotes(String notes)
   {
      this.notes = notes;
      return this;
   }

   public TrainingProgram setVisible(boolean visible)
   {
      this.visible = visible;
      return this;
   }

   public TrainingProgram setHrConnectionData(HrConnectionData hrConnectionData)
   {
      this.hrConnectionData = hrConnectionData;
      return this;
   }

   public TrainingProgram setTrainer(String trainer)
   {
      this.trainer = trainer;
      return this;
   }

   public TrainingProgram setCode(String code)
   {
      this.code = code;
      return this;
   }

   public TrainingProgram setSubtitle(String subtitle)
   {
      this.subtitle = subtitle;
      return this;
   }

   public TrainingProgram setName(String name)
   {
      this.name = name;
      return this;
   }

   public TrainingProgram setWorkoutCount(int workoutCount)
   {
      this.workoutCount = workoutCount;
      return this;
   }

   public TrainingProgram setDuration(int duration)
   {
      this.duration = duration;
      return this;
   }

   @Override
   public int describeContents()
   {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags)
   {
      // This order is the wire format: the Parcel constructor reads the same sequence, so adding
      // or moving a field means editing both methods together.
      dest.writeString(this.code);
      dest.writeString(this.name);
      dest.writeString(this.description);
      dest.writeString(this.trainer);
      dest.writeString(this.subtitle);
      dest.writeString(this.notes);
      dest.writeString(this.author);
      dest.writeInt(this.duration);
      dest.writeInt(this.workoutCount);
      // -1 marks a missing date
      dest.writeLong(this.startDate != null ? this.startDate.getTime() : -1);
      dest.writeLong(this.expiresOn != null ? this.expiresOn.getTime() : -1);
      // The boolean travels as one byte; the reader treats any nonzero byte as true.
      dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
      // writeParcelable accepts null and records the class name, and readParcelable turns a null
      // entry back into null.
      dest.writeParcelable(this.hrConnectionData, flags);
   }

   protected TrainingProgram(Parcel in)
   {
      this.code = in.readString();
      this.name = in.readString();
      this.description = in.readString();
      this.trainer = in.readString();
      this.subtitle = in.readString();
      this.notes = in.readString();
      this.author = in.readString();
      this.duration = in.readInt();
      this.workoutCount = in.readInt();
      long startTmp = in.readLong();
      // A date stored as -1 comes back as null, so a Date whose getTime() is exactly -1 would also
      // be read as null.
      this.startDate = startTmp == -1 ? null : new Date(startTmp);
      long tmpExpiresOn = in.readLong();
      this.expiresOn = tmpExpiresOn == -1 ? null : new Date(tmpExpiresOn);
      this.visible = in.readByte() != 0;
      // HrConnectionData's class loader lets the Parcel instantiate that type.
      this.hrConnectionData = in.readParcelable(HrConnectionData.class.getClassLoader());
   }

   public static final Creator<TrainingProgram> CREATOR = new Creator<TrainingProgram>()
   {
      @Override
      public TrainingProgram createFromParcel(Parcel source)
      {
         return new TrainingProgram(source);
      }

      @Override
      public TrainingProgram[] newArray(int size)
      {
         return new TrainingProgram[size];
      }
   };

   public static class TrainingProgramFactory
   {
      /**
       * Copies TrainingProgram2 values through the setter chain: duration takes the workouts
       * counter, workoutCount takes the workouts-per-block value, and isHrZoneWorkout becomes the
       * visible flag that the info widget uses to show or hide its details.
       */
      public static TrainingProgram create(TrainingProgram2 trainingProgramLite, boolean isHrZoneWorkout, HrConnectionData hrConnectionData)
      {
         return new TrainingProgram()
               .setCode(trainingProgramLite.getName())
               .setName(trainingProgramLite.getPictureUrl())
               .setStartDate(trainingProgramLite.getAssignedOn())
               .setExpiresOn(trainingProgramLite.getExpiresOn())
               .setNotes(trainingProgramLite.getGoal())
               .setTrainer(trainingProgramLite.getLifestyleTips())
               .setSubtitle(trainingProgramLite.getNutritionalTips())
               .setDuration(trainingProgramLite.getWorkoutsCounter())
               .setVisible(isHrZoneWorkout)
               .setHrConnectionData(hrConnectionData)
               .setWorkoutCount(trainingProgramLite.getWorkoutsPerBlock())
               ;
      }

      /**
       * Only visible is set; all texts, dates and the HR data stay null and both counts stay 0.
       */
      public static TrainingProgram createEmpty(boolean isHrZoneWorkout)
      {
         return new TrainingProgram().setVisible(isHrZoneWorkout);
      }
   }

}
