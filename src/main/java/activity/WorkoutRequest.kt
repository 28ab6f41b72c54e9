package activity

/**
 * Workout calls of the workout service (WorkoutClient keeps one; nothing in the app calls it).
 */
interface WorkoutRequest
