package com.solnotor.lorlalia.v2.features.training.program.wizard.suggestedprograms.aspirations

import android.app.Activity

/**
 * Closes the screen when it has nothing to show.
 */
fun Activity.closeScreen() = finish()
