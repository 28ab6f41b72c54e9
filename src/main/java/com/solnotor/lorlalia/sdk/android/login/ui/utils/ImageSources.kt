package com.solnotor.lorlalia.sdk.android.login.ui.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where a profile picture comes from; offered as the items of the image-source list dialog.
 */
@Parcelize
enum class ImageSources : Parcelable {
    Camera,
    Gallery
}
