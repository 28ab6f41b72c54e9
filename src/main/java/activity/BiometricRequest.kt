package activity

/**
 * Biometric calls of the workout service (WorkoutClient keeps one; nothing in the app calls it).
 */
interface BiometricRequest
