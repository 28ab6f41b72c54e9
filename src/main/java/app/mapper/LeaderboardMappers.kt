package app.mapper

import app.model.LeaderboardItem
import com.solnotor.lorlalia.sdk.android.challenges.model.LeaderboardEntry

/**
 * Leaderboard rows as the app shows them; missing values take LeaderboardItem's defaults (pos -1,
 * empty texts, counter 0).
 */
fun List<LeaderboardEntry>.toChallengeUsers(): List<LeaderboardItem> = map {
    LeaderboardItem(
        pos = it.position ?: -1,
        userId = it.userId ?: "",
        counter = it.counter ?: 0.0,
        nickName = it.nickName ?: "",
        picture = it.picture ?: "",
        gender = it.gender?.toString() ?: "",
        counterStr = it.counterStr ?: "",
        unitOfMeasure = it.unitOfMeasure ?: ""
    )
}
