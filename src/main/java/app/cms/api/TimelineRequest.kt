package app.cms.api

/**
 * Timeline calls of the CMS API (ServiceClient keeps one; nothing in the app calls it).
 */
interface TimelineRequest
