package com.solnotor.lorlalia.v2.utils.extension

import android.util.Patterns

/** Whether the text is an e-mail address (after trimming blanks). */
fun String.isValidEmail(): Boolean = Patterns.EMAIL_ADDRESS.matcher(trim()).matches()
