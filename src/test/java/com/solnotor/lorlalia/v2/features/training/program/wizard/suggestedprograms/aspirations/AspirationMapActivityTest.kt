package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations

import android.content.Intent
import android.widget.LinearLayout
import app.network.ApiSuccessResponse
import app.training4.TrainingService
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.sdk.android.aspirations.model.AspirationMapContainer
import com.solnotor.lorlalia.sdk.android.core.widget.LorlaLiaTextView
import com.solnotor.lorlalia.v2.utils.AppVersionConfig
import com.solnotor.lorlalia.v2.utils.extension.formatDateMedium
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import testsupport.AppTestRunner
import testsupport.SignedInMember

/**
 * The aspiration map of the programme wizard: the member's map comes from the Aspirations service
 * and the screen draws one bar and one description per aspiration, with the date of the map.
 */
@RunWith(AppTestRunner::class)
class AspirationMapActivityTest {

    @Test
    fun theMembersMapIsFetchedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        SignedInMember.signIn(app)

        val reply = TrainingService(app, AppVersionConfig).getAspirations()
        val map = (reply as ApiSuccessResponse<AspirationMapContainer>).body.aspirationMap

        val screen = Robolectric.buildActivity(
            AspirationMapActivity::class.java,
            AspirationMapActivity.createIntent(app, map)
        ).setup().get()

        assertEquals(2, screen.findViewById<LinearLayout>(R.id.aspirationsList)!!.childCount)
        assertEquals(2, screen.findViewById<LinearLayout>(R.id.descriptionList)!!.childCount)
        assertEquals(
            map.lastUpdateDate.formatDateMedium(app),
            screen.findViewById<LorlaLiaTextView>(R.id.updatedAtDateTextView)!!.text.toString()
        )
    }

    @Test
    fun withoutAMapTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(
            AspirationMapActivity::class.java,
            Intent(app, AspirationMapActivity::class.java)
        ).setup().get()

        assertTrue(screen.isFinishing)
    }
}
