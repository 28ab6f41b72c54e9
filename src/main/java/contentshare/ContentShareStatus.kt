/*
 * Wraps a Chime SDK content share status code in a value type with structural equality.
 */
package contentshare

import com.amazonaws.services.chime.sdk.meetings.audiovideo.contentshare.ContentShareStatusCode

data class ContentShareStatus(val statusCode: ContentShareStatusCode)
