package app.cms.api

/**
 * Subscription calls of the CMS API (ServiceClient keeps one; nothing in the app calls it).
 */
interface SubscriptionRequest
