package com.solnotor.lorlalia.v2.utils.extension

import android.content.Context

// The form in which several screens call the extension: the context as the first argument.
fun getFacilitySecondaryColor(context: Context): Int = context.getFacilitySecondaryColor()
