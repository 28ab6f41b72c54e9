package com.solnotor.lorlalia.v2.features.training.program.wizard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.training.model.TrainingPreferences
import com.solnotor.lorlalia.sdk.android.training.model.UserTrainingTargetTypes
import com.solnotor.lorlalia.v2.data.training.program.local.TrainingProgramStorage
import com.solnotor.lorlalia.v2.features.training.program.wizard.specificgoal.SpecificGoalActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.specificsport.SpecificSportActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.SuggestedProgramsActivity
import com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations.AspirationMapActivity
import constants.FacilityConstants
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppTestRunner
import testsupport.Backend
import testsupport.SignedInMember
import training.wizard.WizardStepFragment
import wizard.WizardSelection

/**
 * Job #92, the programme wizard: four questions from the club's training preferences
 * (Training/User/GetTrainingPlanSearchFilters), then the goal (wellness) or sport step, then the
 * suggested programmes matching the answers (Training/User/SearchUserTrainingProgram); for the
 * Aspirations target, the suggestions read more on the member's aspiration map.
 */
@RunWith(AppTestRunner::class)
class WizardActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SignedInMember.signIn(app)
        FacilityConstants.facilityId = "f-100"
    }

    /** Answers every step with the answer labelled [lastAnswer] on the last one (and [frequency] on the first, if given); returns the next screen's intent. */
    private fun answerWizard(lastAnswer: String, frequency: String? = null): Intent {
        val wizard = Robolectric.buildActivity(WizardActivity::class.java, Intent(app, WizardActivity::class.java)).setup().get()
        val pager = wizard.findViewById<ViewPager>(R.id.wizard_pager)!!
        for (step in WizardStep.values()) {
            assertEquals(step.ordinal, pager.currentItem)
            val page = wizard.supportFragmentManager.fragments.filterIsInstance<WizardStepFragment>()
                .first { it.requireArguments().getInt("position") == step.ordinal }
            val answers = page.requireView().findViewById<LinearLayout>(R.id.answers)!!
            Backend.await("the answers of $step") { answers.childCount > 0 }
            val buttons = (0 until answers.childCount).map { answers.getChildAt(it) as Button }
            val pick = if (step == WizardStep.GOAL) buttons.first { it.text == lastAnswer }
                else if (step == WizardStep.FREQUENCY && frequency != null) buttons.first { it.text == frequency } else buttons.last()
            pick.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        return shadowOf(wizard).nextStartedActivity
    }

    @Test
    fun wellnessGoalLeadsToTheClubsMatchingProgrammes() {
        val goalIntent = answerWizard("Feel better")
        assertEquals(SpecificGoalActivity::class.java.name, goalIntent.component!!.className)

        val goals = Robolectric.buildActivity(SpecificGoalActivity::class.java, goalIntent).setup().get()
        val goalList = goals.findViewById<RecyclerView>(R.id.specificGoalList)!!
        goalList.measure(0, 0); goalList.layout(0, 0, 1080, 1920)
        assertEquals(2, goalList.adapter!!.itemCount)
        goalList.getChildAt(0).performClick()

        val programsIntent = shadowOf(goals).nextStartedActivity
        assertEquals(SuggestedProgramsActivity::class.java.name, programsIntent.component!!.className)
        val selection = Gson().fromJson(programsIntent.getStringExtra("extra_wizard_selection"), WizardSelection::class.java)
        assertEquals(UserTrainingTargetTypes.Wellness, selection.selectedGoal)
        assertEquals("Lose weight", selection.selectedSpecificGoal!!.name)
        assertEquals(com.solnotor.lorlalia.sdk.android.common.model.ExpertiseLevelTypes.Advanced, selection.expertiseLevel)
        assertEquals(com.solnotor.lorlalia.sdk.android.training.model.TimesForWeekTypes.ThreeTimesAWeek, selection.timesForWeek)

        val programs = Robolectric.buildActivity(SuggestedProgramsActivity::class.java, programsIntent).setup().get()
        val list = programs.findViewById<RecyclerView>(R.id.recyclerPrograms)!!
        Backend.await("the suggested programmes") { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Get Started", (list.adapter as suggested.HrZoneBindingBase).items.single().name)
    }

    @Test
    fun withNoProgrammeMatchingTheSuggestionsSaySo() {
        // twice a week, Advanced, Tone up: the club's only twice-a-week programme is for beginners
        val goals = Robolectric.buildActivity(SpecificGoalActivity::class.java, answerWizard("Feel better", "Twice a week")).setup().get()
        val goalList = goals.findViewById<RecyclerView>(R.id.specificGoalList)!!
        goalList.measure(0, 0); goalList.layout(0, 0, 1080, 1920)
        goalList.getChildAt(1).performClick()

        val programs = Robolectric.buildActivity(SuggestedProgramsActivity::class.java, shadowOf(goals).nextStartedActivity).setup().get()
        val none = programs.requireViewById<TextView>(R.id.textNoPrograms)
        Backend.await("no programmes") { none.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.suggested_programs_empty), none.text.toString())
    }

    @Test
    fun sportsTargetOpensTheSportStepWithThatTargetsSports() {
        val sportIntent = answerWizard("Train for my sport")
        assertEquals(SpecificSportActivity::class.java.name, sportIntent.component!!.className)
        val sports = Robolectric.buildActivity(SpecificSportActivity::class.java, sportIntent).setup().get()
        val list = sports.findViewById<RecyclerView>(R.id.specificSportList)!!
        assertEquals(2, list.adapter!!.itemCount)
        // each row loads its sport's picture: Running has one, Cycling none
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Running", "Cycling"), (0 until list.childCount).map { list.getChildAt(it).requireViewById<android.widget.TextView>(R.id.textTitle).text.toString() })
    }

    @Test
    fun aspirationsTargetReadsMoreOnTheMembersAspirationMap() {
        val programsIntent = answerWizard("Follow my aspirations")
        assertEquals(SuggestedProgramsActivity::class.java.name, programsIntent.component!!.className)
        val programs = Robolectric.buildActivity(SuggestedProgramsActivity::class.java, programsIntent).setup().get()

        programs.requireViewById<View>(R.id.textReadMore).performClick()
        val map = Robolectric.buildActivity(AspirationMapActivity::class.java, shadowOf(programs).nextStartedActivity).setup().get()
        val bars = map.requireViewById<LinearLayout>(R.id.aspirationsList)
        assertEquals(listOf("60%", "40%"), (0 until bars.childCount).map { texts(bars.getChildAt(it)).last() })
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun withoutTheAnswersTheSuggestionsScreenLoadsNothing() {
        val programs = Robolectric.buildActivity(SuggestedProgramsActivity::class.java, Intent(app, SuggestedProgramsActivity::class.java)).setup().get()
        assertEquals(null, programs.findViewById<RecyclerView>(R.id.recyclerPrograms)!!.adapter)
    }

    @Test
    fun theClubsLatestPreferencesAreTheOnesReadBack() {
        val storage = TrainingProgramStorage(app)
        storage.setTrainingPlanSearchFilters(Gson().fromJson("""{"expertiseLevels":[{}]}""", TrainingPreferences::class.java))
        Thread.sleep(2) // a later save, under another name
        storage.setTrainingPlanSearchFilters(Gson().fromJson("""{"expertiseLevels":[{},{}]}""", TrainingPreferences::class.java))
        assertEquals(2, storage.getTrainingPlanSearchFilters()!!.expertiseLevels.size)
    }
}
