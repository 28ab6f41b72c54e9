package com.solnotor.lorlalia.support

import com.google.gson.Gson
import com.solnotor.lorlalia.sdk.android.challenges.model.Challenge
import org.junit.Assert.assertEquals
import org.junit.Test
import java.text.SimpleDateFormat

/** The challenge date lines: a challenge's start and end dates, each in the day-and-month form. */
class ModelFormatterTest {

    private val challenge: Challenge = Gson().fromJson(
        """{"id":"ch-1","name":"March Moves","startDate":"2024-03-01T12:00:00Z","endDate":"2024-03-31T12:00:00Z"}""",
        Challenge::class.java
    )

    private fun dayMonth(date: java.util.Date): String = SimpleDateFormat("EEEE, d MMM").format(date)

    @Test
    fun theStartDateLineShowsTheChallengesStartDate() {
        assertEquals(dayMonth(challenge.startDate), ModelFormatter.ChallengeDateFormatter.formatStartDate(challenge))
    }

    @Test
    fun theEndDateLineShowsTheChallengesEndDate() {
        assertEquals(dayMonth(challenge.endDate), ModelFormatter.ChallengeDateFormatter.formatEndDate(challenge))
    }
}
