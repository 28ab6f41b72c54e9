package app.cms.api

/**
 * Family calls of the CMS API (ServiceClient keeps one; nothing in the app calls it).
 */
interface FamilyRequest
