package requests

/**
 * Feedback calls of the Lorlalia API (FeedbackService keeps one; nothing in the app calls it).
 */
interface FeedbackRequest
