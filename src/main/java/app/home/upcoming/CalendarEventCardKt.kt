package app.home.upcoming

import com.solnotor.lorlalia.v2.data.calendar.local.model.CalendarEvent
import java.util.Date

// What the upcoming cards read of a calendar event, under the names they use.

/** The card's picture: the big rendition. */
val CalendarEvent.imageUrl: String get() = bigPictureUrl

/** Loaded when the card's picture fails: the regular rendition. */
val CalendarEvent.secondaryImageUrl: String get() = pictureUrl

/** Loaded when the first card's picture fails. */
val CalendarEvent.thumbnailUrl: String get() = pictureUrl

val CalendarEvent.date: Date? get() = startDate

val CalendarEvent.isVirtual: Boolean get() = virtual

val CalendarEvent.isLiveStreaming: Boolean get() = live
