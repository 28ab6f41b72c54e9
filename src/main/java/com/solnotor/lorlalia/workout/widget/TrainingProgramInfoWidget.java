/*
 * Shows one TrainingProgram in an inflated layout: description, notes, workout count, author and
 * expiry lines, plus an HR connection view whose changes go to an optional listener.
 * setTrainingProgram fills the views and records whether description and notes exist, and a tap on
 * the widget uses those flags to expand the collapsed text areas and hide the content section.
 */
package com.solnotor.lorlalia.workout.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solnotor.lorlalia.hr.model.HrConnectionData;
import com.solnotor.lorlalia.hr.view.HrConnectionView;
import com.solnotor.lorlalia.kinectivefitnessclub.R;
import com.solnotor.lorlalia.workout.model.TrainingProgram;

import app.databinding.TrainingProgramInfoBinding;

import app.format.ValueFormatter;

public class TrainingProgramInfoWidget extends LinearLayout implements View.OnClickListener
{

   private boolean hasNotes;
   private boolean hasDescription;
   private TrainingProgramInfoBinding binding;
   private TrainingProgram program;
   private TrainingProgramInfoListener listener;

   public TrainingProgramInfoWidget(Context context)
   {
      this(context, null);
   }

   public TrainingProgramInfoWidget(Context context, AttributeSet attrs)
   {
      this(context, attrs, 0);
   }

   public TrainingProgramInfoWidget(Context context, AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      initView(context);
   }

   private void initView(Context context)
   {
      // attachToRoot true places the inflated layout inside this LinearLayout; the widget itself
      // is handed to the binding as its click listener.
      binding = TrainingProgramInfoBinding
            .inflate(LayoutInflater.from(context), this, true);
      binding.setOnClickListener(this);

   }

   @Override
   public void onClick(View v)
   {
      // Expands only parts that have text: the description loses its line limit and the notes area
      // takes its content's height, while the footer always does; the content section is then
      // hidden.
      if(hasDescription)
         binding.subtitleText.setMaxLines(Integer.MAX_VALUE);
      if(hasNotes)
         binding.summaryLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

      binding.footerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
      binding.contentLayout.setVisibility(GONE);
      invalidate();
   }

   public void setOnTrainingProgramInfoListener(TrainingProgramInfoListener listener)
   {
      this.listener = listener;
   }

   public void setTrainingProgram(TrainingProgram trainingProgram)
   {
      if (trainingProgram != null)
      {
         this.program = trainingProgram;
         this.hasNotes = !TextUtils.isEmpty(trainingProgram.getNotes());
         this.hasDescription = !TextUtils.isEmpty(this.program.getDescription());

         if (trainingProgram.getHrConnectionData() != null)
            binding.hrConnectionView.setHrConnectionData(trainingProgram.getHrConnectionData());

         // The program's visible flag, which the factory takes from isHrZoneWorkout, decides
         // whether the details area shows.
         binding.detailsLayout.setVisibility(trainingProgram.isVisible() ? VISIBLE : GONE);
         // Each call installs a new listener; it reads the listener field when a change arrives,
         // so setting the listener after setTrainingProgram still works.
         binding.hrConnectionView.setOnHrConnectionListener(new HrConnectionView.OnHrConnectionListener()
         {
            @Override
            public void onConnectionDataChanged(HrConnectionData connectionData)
            {
               if(listener != null)
                  listener.onHrConnectionChanged(connectionData);
            }
         });

         if(hasDescription)
         {
            binding.headerLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.subtitleText.setText(this.program.getDescription());
         }

         if (hasNotes)
         {
            binding.goalText.setText(this.program.getNotes());
            // With notes but no description the notes area opens at once; with both, it keeps its
            // layout height until onClick expands it.
            if(!hasDescription)
               binding.summaryLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
         }

         // Builds the label, a colon and the count, e.g. "<label>: 12" for 12 workouts.
         binding.actionText.setText(getContext().getString(R.string.training_program_workouts_count).concat(": ").concat(String.valueOf(this.program.getWorkoutCount())));

         // Author and expiry lines show only when a value exists and are hidden otherwise, so an
         // earlier program's line does not stay visible.
         if (!TextUtils.isEmpty(this.program.getAuthor()))
         {
            binding.titleText.setVisibility(VISIBLE);
            binding.titleText.setText(getContext().getString(R.string.workout_author) + " " + this.program.getAuthor());
         }
         else
         {
            binding.titleText.setVisibility(GONE);
         }

         if (this.program.getExpiresOn() != null)
         {
            binding.levelText.setVisibility(VISIBLE);
            binding.levelText.setText(getContext().getString(R.string.workout_expireson) + " " + ValueFormatter.formatDate(getContext(), this.program.getExpiresOn()));
         }
         else
         {
            binding.levelText.setVisibility(GONE);
         }
      }
   }

   public interface TrainingProgramInfoListener
   {
      void onHrConnectionChanged(HrConnectionData connectionData);
   }
}
