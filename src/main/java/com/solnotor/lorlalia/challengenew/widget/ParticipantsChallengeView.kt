/*
 * Inflates a participants layout and fills it with a count sentence and up to three avatar images.
 * The wording depends on whether the current user is among the participants. Each avatar falls
 * back to a placeholder resource when its entry is null or empty.
 */
package com.solnotor.lorlalia.challengenew.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.solnotor.lorlalia.kinectivefitnessclub.R
import com.solnotor.lorlalia.support.view.CircleImageView
import com.solnotor.sdk.theme.widget.SolnotorTextView
import image.ImageLoader

class ParticipantsChallengeView @JvmOverloads constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

	init {
		LayoutInflater.from(context).inflate(R.layout.view_participants, this, true)
	}

	fun setParticipantsCount(participantsCount: Int, hasCurrentUser: Boolean) {
		findViewById<SolnotorTextView>(R.id.participantsText).text =
				if (hasCurrentUser) {
					// The user is left out of the count, so 1 gives the "you" string, 2 gives "you
					// and one person", and 4 formats 3 into the plural string. A count of 0 here
					// gives -1 and falls into the plural branch.
					when (participantsCount - 1) {
						0 -> resources.getString(R.string.joinedChallenge_you_participant)
						1 -> resources.getString(R.string.joinedChallenge_youAndPerson_participant)
						else -> String.format(resources.getString(R.string.joinedChallenge_youAndPeople_participant), participantsCount - 1)
					}
				} else {
					// Without the user the count is used as-is, so 7 is formatted into the
					// many-participants string.
					when (participantsCount) {

						0 -> resources.getString(R.string.challenge_noParticipants)
						1 -> resources.getString(R.string.challenge_oneParticipant)
						else -> String.format(resources.getString(R.string.challenge_manyParticipants), participantsCount)
					}
				}
	}

	fun setParticipantsPictures(pictures: List<String>) {
		// Only the first min(pictures.size, 3) views are loaded, so with one picture the second
		// and third views keep whatever they showed before.
		listOf<CircleImageView>(findViewById(R.id.participantPicture1), findViewById(R.id.participantPicture2), findViewById(R.id.participantPicture3))
		.forEachIndexed { index, pictureImageView ->
			if (index < pictures.size) {
				val picture: String? = pictures[index]

				// Null or empty entries load the placeholder resource, and other entries load as
				// URLs with that same placeholder passed along.
				if (picture.isNullOrEmpty()) {
					ImageLoader.loadResource(pictureImageView, R.mipmap.bk_avatar_placeholder)
				} else {
					ImageLoader.loadUrl(pictureImageView, picture, R.mipmap.bk_avatar_placeholder)
				}
			}
		}
	}
}
