/*
 * Names twelve arrow placements for a chat card, each with an integer code.
 */
package com.solnotor.lorlalia.v2.features.coach.chat.view

enum class ArrowDirection(val value: Int) {
    LEFT_TOP(0),
    RIGHT_TOP(1),
    TOP_LEFT(2),
    BOTTOM_LEFT(3),
    LEFT_CENTER(4),
    RIGHT_CENTER(5),
    TOP_CENTER(6),
    BOTTOM_CENTER(7),
    LEFT_BOTTOM(8),
    RIGHT_BOTTOM(9),
    TOP_RIGHT(10),
    BOTTOM_RIGHT(11);

    companion object {
        /**
         * Indexes by declaration order, so codes must match ordinals; anything outside 0 to 11
         * throws.
         */
        fun fromValue(value: Int): ArrowDirection = ArrowDirection.values()[value]
    }
}
