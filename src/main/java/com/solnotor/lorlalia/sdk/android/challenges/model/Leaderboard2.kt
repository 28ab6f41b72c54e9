package com.solnotor.lorlalia.sdk.android.challenges.model

/** The name the app's Kotlin code uses for the challenge leaderboard page (UserChallengeService.getMyLeaderboard's data). */
typealias Leaderboard2 = ChallengeLeaderboard
