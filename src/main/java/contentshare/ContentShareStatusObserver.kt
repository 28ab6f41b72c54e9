/*
 * Callback contract for when content sharing stops and for each change of content share status.
 */
package contentshare

interface ContentShareStatusObserver {
  fun onContentShareStopped()
  fun onContentShareStatusChanged(status: ContentShareStatus)
}
