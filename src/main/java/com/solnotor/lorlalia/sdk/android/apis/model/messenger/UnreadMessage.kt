package com.solnotor.lorlalia.sdk.android.apis.model.messenger

import com.squareup.moshi.JsonClass

/**
 * One entry of the unread-message answer. No caller reads a field of it, so it keeps none: the
 * answer is read as a list whose size is all that is known.
 */
@JsonClass(generateAdapter = true)
class UnreadMessage
