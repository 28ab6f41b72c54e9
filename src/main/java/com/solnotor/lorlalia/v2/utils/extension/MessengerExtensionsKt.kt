package com.solnotor.lorlalia.v2.utils.extension

import android.content.Context
import android.graphics.BitmapFactory
import com.solnotor.lorlalia.v2.features.coach.chat.CoachChatActivity
import java.io.File

/**
 * Width and height of the picture in the file, read from its header only (the pixels are not
 * decoded); null when the file is not a picture.
 */
fun getImageDimensions(file: File): Pair<Int, Int>? {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.absolutePath, options)
    return if (options.outWidth > 0 && options.outHeight > 0) Pair(options.outWidth, options.outHeight) else null
}

/**
 * Adds each non-blank line of text to lines, in order (a chat message typed over several lines is
 * sent as one message per line).
 */
fun String.splitTextIntoLines(text: String, lines: MutableList<String>) {
    text.lines().filter { it.isNotBlank() }.forEach { lines.add(it) }
}

/**
 * Opens the chat with the coach whose user id is [coachUserId] (the conversation with that coach,
 * started when there is none); without one, the member's first coach conversation.
 */
fun openChatScreen(context: Context, coachUserId: String) {
    context.startActivity(CoachChatActivity.createIntent(context, "", "", coachUserId))
}
