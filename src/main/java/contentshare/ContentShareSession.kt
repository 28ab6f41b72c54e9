/*
 * Holds a logger and a content share video client controller, and implements
 * ContentShareSessionApi with no members of its own.
 */
package contentshare

import logging.Logger
import video.ContentShareVideoClientController

class ContentShareSession(
  private val logger: Logger,
  private val contentShareVideoClientController: ContentShareVideoClientController
) : ContentShareSessionApi {
}
