package com.solnotor.lorlalia.v2.data.user.local.model

/**
 * The three answers of a user rating row; value is what the feedback sends for it (0 stays
 * "not rated").
 */
enum class UserRating(
    val value: Int
) {
    Negative(1),
    Neutral(2),
    Positive(3)
}
