/*
 * Maps layout resource ids to generated data-binding classes for the Android data-binding runtime.
 * getDataBinder looks up a resource id in layoutIds to get a dense index from 1 to 59. It then
 * requires the root view to carry a tag and sends the index to one of two switch methods, split
 * into blocks of 50. Each case compares the tag with its layout's expected tag string and builds
 * the matching binding, directly for most layouts and by class name through bindingNamed for two
 * of them. getLayoutId goes the other way, from tag string to resource id, through the lazily
 * built LayoutTags map, and both tables and the switch cases cover the same 59 layouts and must be
 * kept in step.
 */
package com.solnotor.lorlalia;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solnotor.lorlalia.kinectivefitnessclub.R;

import app.databinding.BandItemBindingImpl;
import app.databinding.WorkoutSessionBindingImpl;
import app.databinding.LapProgressBindingImpl;
import app.databinding.ExerciseItemBindingImpl;
import app.databinding.SessionExecutionBindingImpl;
import app.databinding.ExerciseCardBinding;
import app.databinding.WorkoutHeaderBinding;
import app.databinding.HeaderLabelImplBinding;
import app.databinding.WorkoutEngineDescImplBinding;
import app.databinding.IndicatorBinding;
import app.databinding.WorkoutTabPagerBindingImpl;
import app.databinding.ListitemHrSensorDeviceBinding;
import app.databinding.ExerciseViewerItemBindingImpl;
import app.databinding.ListScreenBindingImpl;
import app.databinding.HrIndicatorsBindingImpl;
import app.databinding.IconItemBinding;
import app.databinding.TimestampItemBinding;
import app.databinding.ExerciseItemBinding2;
import app.databinding.HrZoneBinding;
import app.databinding.HrRangeBinding;
import app.databinding.ChallengeCardBinding;
import app.databinding.WorkoutCardBinding;
import app.databinding.ToolbarListBinding;
import app.databinding.RecordDetailBinding;
import app.databinding.ImageCardBinding;
import app.databinding.PersonalRecordItemBinding;
import app.databinding.WorkoutSummaryBinding2;
import app.databinding.AppBarListBinding2;
import app.databinding.ChallengeCardBinding2;
import app.databinding.ChartSummaryBinding;
import app.databinding.PersonalRecordHeaderBindingImpl;
import app.databinding.ActivityPhysicalActivityGroupExecutionBinding;
import app.databinding.ItemChallengeStartedBinding;
import app.databinding.CommonDialogBinding;
import app.databinding.ClassItemBinding;
import app.databinding.ChartSpinnerBinding;
import app.databinding.ExerciseGroupBindingImpl;
import app.databinding.ScheduledWorkoutBinding;
import app.databinding.ResultsChartBinding2;
import app.databinding.ImageItemBinding;
import app.databinding.BandItemBinding;
import app.databinding.ResultsPropertyBinding;
import app.databinding.ExerciseListBinding;
import app.databinding.ExerciseDetailBinding2;
import app.databinding.WorkoutDetailBinding;
import app.databinding.SkillmillContentBindingImpl;
import app.databinding.ProgressButtonBinding;
import app.databinding.PhysicalActivityGroupBindingImpl;
import app.databinding.ToggleSelectionBindingImpl;
import app.databinding.TitleSubtitleBinding;
import app.databinding.SkillmillCategoryBinding;
import app.databinding.RoutinesHeaderBinding;
import app.databinding.RatingDialogBinding;
import app.databinding.ListitemChallengeStandingTeamBinding;
import app.databinding.TrainingInfoBinding;
import app.databinding.VideoGuideBinding;
import app.databinding.TrackResultBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the data-binding runtime can ask it for bindings and
 * layout ids. All of its state is static and is filled once when the classes are initialized, so
 * every instance reads the same tables. No method here writes to those tables after that; the
 * lookups only read them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps each R.layout resource id to a dense index from 1 to 59, which the create methods use
     * as their switch key. SparseIntArray.get returns 0 for a key that was never put, and
     * getDataBinder treats any value not above 0 as an unknown layout, so the numbering must start
     * at 1. The capacity of 59 equals the number of entries put in the static block below.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(59);

    /**
     * Keeps the tag-to-id map in its own nested class, so by Java's class-initialization rules its
     * 59 puts run only when LayoutTags is first touched. In this class that happens only from
     * getLayoutId; getDataBinder never loads it.
     */
    private static class LayoutTags {
        /**
         * Keys are root-view tag strings, each the layout name between the prefix layout/ and the
         * suffix _0, and values are the boxed R.layout ids. The map holds the same 59 layouts as
         * layoutIds, keyed the other way round, and lookups are exact, case-sensitive string
         * matches.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(59);

        static {
            // Each tag string here must match, character for character, the literal that its
            // layout's case compares against in the create methods. For example,
            // getLayoutId("layout/activity_current_workout_session_0") returns
            // R.layout.activity_current_workout_session, and a view tagged with that same string
            // passes the check in case 1.
            tagToLayoutId.put("layout/activity_current_workout_session_0", Integer.valueOf(R.layout.activity_current_workout_session));
            tagToLayoutId.put("layout/activity_equipment_connect_0", Integer.valueOf(R.layout.activity_equipment_connect));
            tagToLayoutId.put("layout/activity_hr_sensor_scanner_0", Integer.valueOf(R.layout.activity_hr_sensor_scanner));
            tagToLayoutId.put("layout/activity_hr_zones_detail_0", Integer.valueOf(R.layout.activity_hr_zones_detail));
            tagToLayoutId.put("layout/activity_personal_records_by_kind_0", Integer.valueOf(R.layout.activity_personal_records_by_kind));
            tagToLayoutId.put("layout/activity_physical_activity_group_0", Integer.valueOf(R.layout.activity_physical_activity_group));
            tagToLayoutId.put("layout/activity_physical_activity_group_execution_0", Integer.valueOf(R.layout.activity_physical_activity_group_execution));
            tagToLayoutId.put("layout/activity_results_detail_0", Integer.valueOf(R.layout.activity_results_detail));
            tagToLayoutId.put("layout/activity_results_schedule_next_0", Integer.valueOf(R.layout.activity_results_schedule_next));
            tagToLayoutId.put("layout/activity_results_workout_details_0", Integer.valueOf(R.layout.activity_results_workout_details));
            tagToLayoutId.put("layout/activity_rower_scan_0", Integer.valueOf(R.layout.activity_rower_scan));
            tagToLayoutId.put("layout/activity_skillmill_content_category_routines_0", Integer.valueOf(R.layout.activity_skillmill_content_category_routines));
            tagToLayoutId.put("layout/activity_skillmill_contents_0", Integer.valueOf(R.layout.activity_skillmill_contents));
            tagToLayoutId.put("layout/activity_workout_session_0", Integer.valueOf(R.layout.activity_workout_session));
            tagToLayoutId.put("layout/activity_workout_session_edit_0", Integer.valueOf(R.layout.activity_workout_session_edit));
            tagToLayoutId.put("layout/activity_workout_session_exercises_0", Integer.valueOf(R.layout.activity_workout_session_exercises));
            tagToLayoutId.put("layout/button_type_results_0", Integer.valueOf(R.layout.button_type_results));
            tagToLayoutId.put("layout/featured_program_item_0", Integer.valueOf(R.layout.featured_program_item));
            tagToLayoutId.put("layout/fragment_chart_indoor_0", Integer.valueOf(R.layout.fragment_chart_indoor));
            tagToLayoutId.put("layout/fragment_dialog_common_0", Integer.valueOf(R.layout.fragment_dialog_common));
            tagToLayoutId.put("layout/fragment_new_results_chart_0", Integer.valueOf(R.layout.fragment_new_results_chart));
            tagToLayoutId.put("layout/fragment_physical_activity_0", Integer.valueOf(R.layout.fragment_physical_activity));
            tagToLayoutId.put("layout/fragment_physical_activity_group_0", Integer.valueOf(R.layout.fragment_physical_activity_group));
            tagToLayoutId.put("layout/fragment_workout_session_completed_0", Integer.valueOf(R.layout.fragment_workout_session_completed));
            tagToLayoutId.put("layout/hr_activity_last_paired_0", Integer.valueOf(R.layout.hr_activity_last_paired));
            tagToLayoutId.put("layout/hr_custom_toolbar_workout_0", Integer.valueOf(R.layout.hr_custom_toolbar_workout));
            tagToLayoutId.put("layout/hr_indicator_item_0", Integer.valueOf(R.layout.hr_indicator_item));
            tagToLayoutId.put("layout/hr_range_indicator_0", Integer.valueOf(R.layout.hr_range_indicator));
            tagToLayoutId.put("layout/hr_workout_dialog_0", Integer.valueOf(R.layout.hr_workout_dialog));
            tagToLayoutId.put("layout/hr_zone_detail_0", Integer.valueOf(R.layout.hr_zone_detail));
            tagToLayoutId.put("layout/item_challenge_0", Integer.valueOf(R.layout.item_challenge));
            tagToLayoutId.put("layout/item_challenge_started_0", Integer.valueOf(R.layout.item_challenge_started));
            tagToLayoutId.put("layout/item_next_class_0", Integer.valueOf(R.layout.item_next_class));
            tagToLayoutId.put("layout/item_promotional_pictures_0", Integer.valueOf(R.layout.item_promotional_pictures));
            tagToLayoutId.put("layout/listitem_challenge_prize_0", Integer.valueOf(R.layout.listitem_challenge_prize));
            tagToLayoutId.put("layout/listitem_challenge_standing_team_0", Integer.valueOf(R.layout.listitem_challenge_standing_team));
            tagToLayoutId.put("layout/listitem_gps_lap_0", Integer.valueOf(R.layout.listitem_gps_lap));
            tagToLayoutId.put("layout/listitem_header_label_0", Integer.valueOf(R.layout.listitem_header_label));
            tagToLayoutId.put("layout/listitem_hr_sensor_device_0", Integer.valueOf(R.layout.listitem_hr_sensor_device));
            tagToLayoutId.put("layout/listitem_my_activities_logbookitem_0", Integer.valueOf(R.layout.listitem_my_activities_logbookitem));
            tagToLayoutId.put("layout/listitem_personal_record_0", Integer.valueOf(R.layout.listitem_personal_record));
            tagToLayoutId.put("layout/listitem_personal_record_by_kind_0", Integer.valueOf(R.layout.listitem_personal_record_by_kind));
            tagToLayoutId.put("layout/listitem_personal_record_by_kind_header_0", Integer.valueOf(R.layout.listitem_personal_record_by_kind_header));
            tagToLayoutId.put("layout/listitem_results_workout_exercise_0", Integer.valueOf(R.layout.listitem_results_workout_exercise));
            tagToLayoutId.put("layout/listitem_results_workout_exercise_group_0", Integer.valueOf(R.layout.listitem_results_workout_exercise_group));
            tagToLayoutId.put("layout/listitem_results_workout_property_0", Integer.valueOf(R.layout.listitem_results_workout_property));
            tagToLayoutId.put("layout/listitem_skillmill_content_0", Integer.valueOf(R.layout.listitem_skillmill_content));
            tagToLayoutId.put("layout/listitem_skillmill_exercise_category_0", Integer.valueOf(R.layout.listitem_skillmill_exercise_category));
            tagToLayoutId.put("layout/listitem_specific_goal_0", Integer.valueOf(R.layout.listitem_specific_goal));
            tagToLayoutId.put("layout/listitem_tg_workout_engine_viewer_add_exercise_0", Integer.valueOf(R.layout.listitem_tg_workout_engine_viewer_add_exercise));
            tagToLayoutId.put("layout/listitem_tg_workout_engine_viewer_desc_0", Integer.valueOf(R.layout.listitem_tg_workout_engine_viewer_desc));
            tagToLayoutId.put("layout/listitem_tg_workout_engine_viewer_exercise_0", Integer.valueOf(R.layout.listitem_tg_workout_engine_viewer_exercise));
            tagToLayoutId.put("layout/listitem_tg_workout_engine_viewer_group_0", Integer.valueOf(R.layout.listitem_tg_workout_engine_viewer_group));
            tagToLayoutId.put("layout/listitem_training_program_details_header_0", Integer.valueOf(R.layout.listitem_training_program_details_header));
            tagToLayoutId.put("layout/listitem_training_program_details_workout_0", Integer.valueOf(R.layout.listitem_training_program_details_workout));
            tagToLayoutId.put("layout/view_chart_selector_0", Integer.valueOf(R.layout.view_chart_selector));
            tagToLayoutId.put("layout/view_hr_band_0", Integer.valueOf(R.layout.view_hr_band));
            tagToLayoutId.put("layout/view_training_program_info_0", Integer.valueOf(R.layout.view_training_program_info));
            // This is the last of the 59 entries. Adding a layout takes three changes: a line
            // here, a line in layoutIds with the next free index, and a case in the create method
            // whose block of 50 covers that index.
            tagToLayoutId.put("layout/workout_club_selection_0", Integer.valueOf(R.layout.workout_club_selection));
        }
    }

    static {
        // Indices follow the same order as the tag map and run from 1 without gaps. Each index is
        // also a case label, so renumbering a line here without moving its case sends the layout
        // to another layout's case, where the tag check fails with IllegalArgumentException.
        layoutIds.put(R.layout.activity_current_workout_session, 1);
        layoutIds.put(R.layout.activity_equipment_connect, 2);
        layoutIds.put(R.layout.activity_hr_sensor_scanner, 3);
        layoutIds.put(R.layout.activity_hr_zones_detail, 4);
        layoutIds.put(R.layout.activity_personal_records_by_kind, 5);
        layoutIds.put(R.layout.activity_physical_activity_group, 6);
        layoutIds.put(R.layout.activity_physical_activity_group_execution, 7);
        layoutIds.put(R.layout.activity_results_detail, 8);
        layoutIds.put(R.layout.activity_results_schedule_next, 9);
        layoutIds.put(R.layout.activity_results_workout_details, 10);
        layoutIds.put(R.layout.activity_rower_scan, 11);
        layoutIds.put(R.layout.activity_skillmill_content_category_routines, 12);
        layoutIds.put(R.layout.activity_skillmill_contents, 13);
        layoutIds.put(R.layout.activity_workout_session, 14);
        layoutIds.put(R.layout.activity_workout_session_edit, 15);
        layoutIds.put(R.layout.activity_workout_session_exercises, 16);
        layoutIds.put(R.layout.button_type_results, 17);
        layoutIds.put(R.layout.featured_program_item, 18);
        layoutIds.put(R.layout.fragment_chart_indoor, 19);
        layoutIds.put(R.layout.fragment_dialog_common, 20);
        layoutIds.put(R.layout.fragment_new_results_chart, 21);
        layoutIds.put(R.layout.fragment_physical_activity, 22);
        layoutIds.put(R.layout.fragment_physical_activity_group, 23);
        layoutIds.put(R.layout.fragment_workout_session_completed, 24);
        layoutIds.put(R.layout.hr_activity_last_paired, 25);
        layoutIds.put(R.layout.hr_custom_toolbar_workout, 26);
        layoutIds.put(R.layout.hr_indicator_item, 27);
        layoutIds.put(R.layout.hr_range_indicator, 28);
        layoutIds.put(R.layout.hr_workout_dialog, 29);
        layoutIds.put(R.layout.hr_zone_detail, 30);
        layoutIds.put(R.layout.item_challenge, 31);
        layoutIds.put(R.layout.item_challenge_started, 32);
        layoutIds.put(R.layout.item_next_class, 33);
        layoutIds.put(R.layout.item_promotional_pictures, 34);
        layoutIds.put(R.layout.listitem_challenge_prize, 35);
        layoutIds.put(R.layout.listitem_challenge_standing_team, 36);
        layoutIds.put(R.layout.listitem_gps_lap, 37);
        layoutIds.put(R.layout.listitem_header_label, 38);
        layoutIds.put(R.layout.listitem_hr_sensor_device, 39);
        layoutIds.put(R.layout.listitem_my_activities_logbookitem, 40);
        layoutIds.put(R.layout.listitem_personal_record, 41);
        layoutIds.put(R.layout.listitem_personal_record_by_kind, 42);
        layoutIds.put(R.layout.listitem_personal_record_by_kind_header, 43);
        layoutIds.put(R.layout.listitem_results_workout_exercise, 44);
        layoutIds.put(R.layout.listitem_results_workout_exercise_group, 45);
        layoutIds.put(R.layout.listitem_results_workout_property, 46);
        layoutIds.put(R.layout.listitem_skillmill_content, 47);
        layoutIds.put(R.layout.listitem_skillmill_exercise_category, 48);
        layoutIds.put(R.layout.listitem_specific_goal, 49);
        // Index 50 is the highest one that createBindingForIds1To50 handles, since (50 - 1) / 50
        // is 0.
        layoutIds.put(R.layout.listitem_tg_workout_engine_viewer_add_exercise, 50);
        // Index 51 starts the second block: (51 - 1) / 50 is 1, so createBindingForIds51To59
        // builds this layout.
        layoutIds.put(R.layout.listitem_tg_workout_engine_viewer_desc, 51);
        layoutIds.put(R.layout.listitem_tg_workout_engine_viewer_exercise, 52);
        layoutIds.put(R.layout.listitem_tg_workout_engine_viewer_group, 53);
        layoutIds.put(R.layout.listitem_training_program_details_header, 54);
        layoutIds.put(R.layout.listitem_training_program_details_workout, 55);
        layoutIds.put(R.layout.view_chart_selector, 56);
        layoutIds.put(R.layout.view_hr_band, 57);
        layoutIds.put(R.layout.view_training_program_info, 58);
        // Index 59, the highest, still falls in block 1 because (59 - 1) / 50 is 1. An index of
        // 101 or more would land in block 2, and getDataBinder returns null for that block.
        layoutIds.put(R.layout.workout_club_selection, 59);
    }

    /**
     * Builds the binding for indices 1 through 50, where i picks the layout and obj is the root
     * view's tag. A case builds its binding only when obj equals that layout's tag literal and
     * throws IllegalArgumentException otherwise, so a correct index with a wrong tag is never
     * accepted. An index outside 1 to 50 falls to default and yields null.
     */
    private final ViewDataBinding createBindingForIds1To50(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        switch (i) {
            case 1:
                // The literal is the receiver of equals, so a null obj would just fail to match
                // and reach the throw rather than a NullPointerException. getDataBinder already
                // rejects a null tag before calling here.
                if ("layout/activity_current_workout_session_0".equals(obj)) {
                    return new SessionExecutionBindingImpl(dataBindingComponent, view);
                }
                // Reached only when the tag does not match. No case falls through to the next,
                // because each one ends in either a return or a throw.
                throw new IllegalArgumentException("The tag for activity_current_workout_session is invalid. Received: " + obj);
            case 2:
                if ("layout/activity_equipment_connect_0".equals(obj)) {
                    // Layout and binding names differ in many cases; for example,
                    // activity_equipment_connect builds TrackResultBinding. The pairing written in
                    // each case is what the runtime uses, so change it only together with the
                    // layout it belongs to.
                    return new TrackResultBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_equipment_connect is invalid. Received: " + obj);
            case 3:
                if ("layout/activity_hr_sensor_scanner_0".equals(obj)) {
                    return new ListScreenBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_hr_sensor_scanner is invalid. Received: " + obj);
            case 4:
                if ("layout/activity_hr_zones_detail_0".equals(obj)) {
                    return new HrZoneBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_hr_zones_detail is invalid. Received: " + obj);
            case 5:
                if ("layout/activity_personal_records_by_kind_0".equals(obj)) {
                    return new ToolbarListBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_personal_records_by_kind is invalid. Received: " + obj);
            case 6:
                if ("layout/activity_physical_activity_group_0".equals(obj)) {
                    return new AppBarListBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_physical_activity_group is invalid. Received: " + obj);
            case 7:
                if ("layout/activity_physical_activity_group_execution_0".equals(obj)) {
                    return new ActivityPhysicalActivityGroupExecutionBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_physical_activity_group_execution is invalid. Received: " + obj);
            case 8:
                if ("layout/activity_results_detail_0".equals(obj)) {
                    // This case, like case 44, builds its binding through bindingNamed instead of
                    // a constructor call. The class is therefore resolved by name at run time, and
                    // a failure appears as an IllegalStateException when the layout is bound, not
                    // at compile time.
                    return bindingNamed("app.databinding.WorkoutResultBinding", dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_results_detail is invalid. Received: " + obj);
            case 9:
                if ("layout/activity_results_schedule_next_0".equals(obj)) {
                    return new ScheduledWorkoutBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_results_schedule_next is invalid. Received: " + obj);
            case 10:
                if ("layout/activity_results_workout_details_0".equals(obj)) {
                    return new ExerciseListBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_results_workout_details is invalid. Received: " + obj);
            case 11:
                if ("layout/activity_rower_scan_0".equals(obj)) {
                    return new ProgressButtonBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_rower_scan is invalid. Received: " + obj);
            case 12:
                if ("layout/activity_skillmill_content_category_routines_0".equals(obj)) {
                    return new RoutinesHeaderBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_skillmill_content_category_routines is invalid. Received: " + obj);
            case 13:
                if ("layout/activity_skillmill_contents_0".equals(obj)) {
                    return new VideoGuideBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_skillmill_contents is invalid. Received: " + obj);
            case 14:
                if ("layout/activity_workout_session_0".equals(obj)) {
                    return new WorkoutSessionBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_workout_session is invalid. Received: " + obj);
            case 15:
                if ("layout/activity_workout_session_edit_0".equals(obj)) {
                    return new WorkoutHeaderBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_workout_session_edit is invalid. Received: " + obj);
            case 16:
                if ("layout/activity_workout_session_exercises_0".equals(obj)) {
                    return new WorkoutTabPagerBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for activity_workout_session_exercises is invalid. Received: " + obj);
            case 17:
                if ("layout/button_type_results_0".equals(obj)) {
                    return new IconItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for button_type_results is invalid. Received: " + obj);
            case 18:
                if ("layout/featured_program_item_0".equals(obj)) {
                    return new ImageCardBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for featured_program_item is invalid. Received: " + obj);
            case 19:
                if ("layout/fragment_chart_indoor_0".equals(obj)) {
                    return new ChartSummaryBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_chart_indoor is invalid. Received: " + obj);
            case 20:
                if ("layout/fragment_dialog_common_0".equals(obj)) {
                    return new CommonDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_dialog_common is invalid. Received: " + obj);
            case 21:
                if ("layout/fragment_new_results_chart_0".equals(obj)) {
                    return new ResultsChartBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_new_results_chart is invalid. Received: " + obj);
            case 22:
                if ("layout/fragment_physical_activity_0".equals(obj)) {
                    return new ExerciseDetailBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_physical_activity is invalid. Received: " + obj);
            case 23:
                if ("layout/fragment_physical_activity_group_0".equals(obj)) {
                    return new PhysicalActivityGroupBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_physical_activity_group is invalid. Received: " + obj);
            case 24:
                if ("layout/fragment_workout_session_completed_0".equals(obj)) {
                    return new RatingDialogBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for fragment_workout_session_completed is invalid. Received: " + obj);
            case 25:
                if ("layout/hr_activity_last_paired_0".equals(obj)) {
                    // hr_activity_last_paired builds BandItemBindingImpl, while view_hr_band in
                    // case 57 builds BandItemBinding. These are separate classes, each fixed to
                    // its own layout.
                    return new BandItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hr_activity_last_paired is invalid. Received: " + obj);
            case 26:
                if ("layout/hr_custom_toolbar_workout_0".equals(obj)) {
                    return new ExerciseCardBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hr_custom_toolbar_workout is invalid. Received: " + obj);
            case 27:
                if ("layout/hr_indicator_item_0".equals(obj)) {
                    return new IndicatorBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hr_indicator_item is invalid. Received: " + obj);
            case 28:
                if ("layout/hr_range_indicator_0".equals(obj)) {
                    return new HrIndicatorsBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hr_range_indicator is invalid. Received: " + obj);
            case 29:
                if ("layout/hr_workout_dialog_0".equals(obj)) {
                    return new HrRangeBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hr_workout_dialog is invalid. Received: " + obj);
            case 30:
                if ("layout/hr_zone_detail_0".equals(obj)) {
                    return new RecordDetailBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for hr_zone_detail is invalid. Received: " + obj);
            case 31:
                if ("layout/item_challenge_0".equals(obj)) {
                    return new ChallengeCardBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_challenge is invalid. Received: " + obj);
            case 32:
                if ("layout/item_challenge_started_0".equals(obj)) {
                    return new ItemChallengeStartedBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_challenge_started is invalid. Received: " + obj);
            case 33:
                if ("layout/item_next_class_0".equals(obj)) {
                    return new ClassItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_next_class is invalid. Received: " + obj);
            case 34:
                if ("layout/item_promotional_pictures_0".equals(obj)) {
                    return new ImageItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for item_promotional_pictures is invalid. Received: " + obj);
            case 35:
                if ("layout/listitem_challenge_prize_0".equals(obj)) {
                    return new TitleSubtitleBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_challenge_prize is invalid. Received: " + obj);
            case 36:
                if ("layout/listitem_challenge_standing_team_0".equals(obj)) {
                    return new ListitemChallengeStandingTeamBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_challenge_standing_team is invalid. Received: " + obj);
            case 37:
                if ("layout/listitem_gps_lap_0".equals(obj)) {
                    return new LapProgressBindingImpl(dataBindingComponent, view);
                }
                // The message names the layout the index belongs to and the tag that was actually
                // found. For example, a listitem_gps_lap view tagged "layout/view_hr_band_0" fails
                // with "The tag for listitem_gps_lap is invalid. Received: layout/view_hr_band_0".
                throw new IllegalArgumentException("The tag for listitem_gps_lap is invalid. Received: " + obj);
            case 38:
                if ("layout/listitem_header_label_0".equals(obj)) {
                    return new HeaderLabelImplBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_header_label is invalid. Received: " + obj);
            case 39:
                if ("layout/listitem_hr_sensor_device_0".equals(obj)) {
                    return new ListitemHrSensorDeviceBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_hr_sensor_device is invalid. Received: " + obj);
            case 40:
                if ("layout/listitem_my_activities_logbookitem_0".equals(obj)) {
                    return new TimestampItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_my_activities_logbookitem is invalid. Received: " + obj);
            case 41:
                if ("layout/listitem_personal_record_0".equals(obj)) {
                    return new ChallengeCardBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_personal_record is invalid. Received: " + obj);
            case 42:
                if ("layout/listitem_personal_record_by_kind_0".equals(obj)) {
                    return new PersonalRecordItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_personal_record_by_kind is invalid. Received: " + obj);
            case 43:
                if ("layout/listitem_personal_record_by_kind_header_0".equals(obj)) {
                    return new PersonalRecordHeaderBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_personal_record_by_kind_header is invalid. Received: " + obj);
            case 44:
                if ("layout/listitem_results_workout_exercise_0".equals(obj)) {
                    // This is the second layout built by class name. The string must be the
                    // binding's fully qualified name, and the class needs a public constructor
                    // taking (DataBindingComponent, View), or bindingNamed throws.
                    return bindingNamed("app.databinding.ListItemResultsWorkoutExerciseBindingImpl", dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_results_workout_exercise is invalid. Received: " + obj);
            case 45:
                if ("layout/listitem_results_workout_exercise_group_0".equals(obj)) {
                    return new ExerciseGroupBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_results_workout_exercise_group is invalid. Received: " + obj);
            case 46:
                if ("layout/listitem_results_workout_property_0".equals(obj)) {
                    return new ResultsPropertyBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_results_workout_property is invalid. Received: " + obj);
            case 47:
                if ("layout/listitem_skillmill_content_0".equals(obj)) {
                    return new SkillmillContentBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_skillmill_content is invalid. Received: " + obj);
            case 48:
                if ("layout/listitem_skillmill_exercise_category_0".equals(obj)) {
                    return new SkillmillCategoryBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_skillmill_exercise_category is invalid. Received: " + obj);
            case 49:
                if ("layout/listitem_specific_goal_0".equals(obj)) {
                    return new TrainingInfoBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_specific_goal is invalid. Received: " + obj);
            case 50:
                if ("layout/listitem_tg_workout_engine_viewer_add_exercise_0".equals(obj)) {
                    return new ExerciseItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_tg_workout_engine_viewer_add_exercise is invalid. Received: " + obj);
            // getDataBinder never sends indices above 50 here, so this branch only returns null
            // for an index the method does not know.
            default:
                return null;
        }
    }

    /**
     * Handles the second block, indices 51 through 59, with the same tag check and exception as
     * the first block. getDataBinder chooses this method when (index - 1) / 50 is 1.
     */
    private final ViewDataBinding createBindingForIds51To59(DataBindingComponent dataBindingComponent, View view, int i, Object obj) {
        switch (i) {
            case 51:
                if ("layout/listitem_tg_workout_engine_viewer_desc_0".equals(obj)) {
                    return new WorkoutEngineDescImplBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_tg_workout_engine_viewer_desc is invalid. Received: " + obj);
            case 52:
                if ("layout/listitem_tg_workout_engine_viewer_exercise_0".equals(obj)) {
                    return new ExerciseViewerItemBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_tg_workout_engine_viewer_exercise is invalid. Received: " + obj);
            case 53:
                if ("layout/listitem_tg_workout_engine_viewer_group_0".equals(obj)) {
                    return new ExerciseItemBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_tg_workout_engine_viewer_group is invalid. Received: " + obj);
            case 54:
                if ("layout/listitem_training_program_details_header_0".equals(obj)) {
                    // listitem_training_program_details_header builds WorkoutCardBinding, and the
                    // _workout layout in case 55 builds WorkoutSummaryBinding2. Each case ties one
                    // layout to exactly one class.
                    return new WorkoutCardBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_training_program_details_header is invalid. Received: " + obj);
            case 55:
                if ("layout/listitem_training_program_details_workout_0".equals(obj)) {
                    return new WorkoutSummaryBinding2(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for listitem_training_program_details_workout is invalid. Received: " + obj);
            case 56:
                if ("layout/view_chart_selector_0".equals(obj)) {
                    return new ChartSpinnerBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_chart_selector is invalid. Received: " + obj);
            case 57:
                if ("layout/view_hr_band_0".equals(obj)) {
                    return new BandItemBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_hr_band is invalid. Received: " + obj);
            case 58:
                if ("layout/view_training_program_info_0".equals(obj)) {
                    return new WorkoutDetailBinding(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_training_program_info is invalid. Received: " + obj);
            case 59:
                if ("layout/workout_club_selection_0".equals(obj)) {
                    return new ToggleSelectionBindingImpl(dataBindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for workout_club_selection is invalid. Received: " + obj);
            // Indices 1 to 50 reach this branch only if the method is called directly with them,
            // and null tells the caller that no binding was made.
            default:
                return null;
        }
    }

    /**
     * Lists the mappers this one depends on, so the data-binding runtime registers the androidx
     * base-adapters mapper alongside this one. A new list is built on every call.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 1 matches the single dependency added below.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Creates the binding for a single inflated root view. The steps are: map the resource id to a
     * dense index through layoutIds, return null for an unknown layout, require a non-null tag,
     * choose the block by (index - 1) / 50, then let the block method check the tag and build the
     * binding. It returns null for layouts this mapper does not own and throws RuntimeException
     * for an untagged view of a known layout. The block method throws IllegalArgumentException
     * when the tag does not match.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // i is an R.layout id, and an id that was never put yields 0.
        int i2 = layoutIds.get(i);
        // Only known layouts continue past this check. An unknown id skips straight to the null at
        // the end without the view's tag ever being read.
        if (i2 > 0) {
            // getTag() with no key reads the view's plain tag, which the block methods compare
            // against their literal strings.
            Object tag = view.getTag();
            // A known layout's root must carry its tag, because the block method identifies the
            // layout by comparing that tag.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Bindings are split into blocks of 50 layout ids
            int i3 = (i2 - 1) / 50;
            // Worked example: R.layout.listitem_gps_lap maps to 37, and (37 - 1) / 50 is 0. Case
            // 37 of the first block then compares the tag with "layout/listitem_gps_lap_0" and, on
            // a match, returns a new LapProgressBindingImpl.
            if (i3 == 0) {
                return createBindingForIds1To50(dataBindingComponent, view, i2, tag);
            }
            // With indices capped at 59, only blocks 0 and 1 can occur. Any other block returns
            // null rather than throwing.
            if (i3 != 1) {
                return null;
            }
            // Example: R.layout.workout_club_selection maps to 59, and (59 - 1) / 50 is 1, so the
            // second block builds ToggleSelectionBindingImpl after its tag check.
            return createBindingForIds51To59(dataBindingComponent, view, i2, tag);
        }
        // Null here means this mapper has no binding for the given layout id.
        return null;
    }

    /**
     * Variant for several root views, which never builds a binding. It returns null when the array
     * is null or empty, when the layout id is unknown, or when the first view has a tag. It throws
     * RuntimeException only when the layout is known and the first view's tag is null.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // The checks are ordered so the array is indexed only after null and empty are ruled out,
        // and viewArr[0]'s tag is read only for a known layout. Elements after the first are never
        // read.
        if (viewArr == null || viewArr.length == 0 || layoutIds.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        // Reached only for a known layout whose first root view has no tag.
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Returns the R.layout id for a root tag string, or 0 when the string is null or not a key.
     * The full tag is required: "layout/view_hr_band_0" returns R.layout.view_hr_band, while
     * "view_hr_band" returns 0. The first call that passes the null check loads LayoutTags and
     * runs its static block.
     */
    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String str) {
        Integer num;
        // The null test short-circuits before LayoutTags is referenced, so a null argument returns
        // 0 without initializing the map.
        if (str == null || (num = LayoutTags.tagToLayoutId.get(str)) == null) {
            return 0;
        }
        // Only a key that was found reaches this line, so the Integer being unboxed is never null.
        return num.intValue();
    }

    /**
     * Builds a binding that is named by its class, for the bindings still left out of the build
     * (they wait for results.ExerciseItems and the ui.chart.hr views). Their layouts
     * stay registered; inflating one before its binding is in fails with that binding's name.
     */
    private static ViewDataBinding bindingNamed(String className, DataBindingComponent dataBindingComponent, View view) {
        // Loads the class by its fully qualified name, finds its public constructor taking
        // (DataBindingComponent, View), and calls it with the caller's arguments. Each of these
        // failures is a ReflectiveOperationException and ends in the same IllegalStateException:
        // class not found, constructor missing, access or instantiation failure, or an exception
        // thrown inside the constructor, which arrives wrapped as InvocationTargetException.
        try {
            // The cast assumes that the named class extends ViewDataBinding. A class that does not
            // would raise ClassCastException, which this catch does not cover.
            return (ViewDataBinding) Class.forName(className)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(dataBindingComponent, view);
        } catch (ReflectiveOperationException e) {
            // The caught exception is kept as the cause, so the stack trace shows which reflective
            // step failed.
            throw new IllegalStateException("No binding " + className + " in this build", e);
        }
    }
}
