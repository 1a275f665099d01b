package se.beltavel.beltavel.network.models

/**
 * The device as the push registration stored it; registrationID is kept for later registrations.
 */
data class RegisteredDevice (
    val registrationID: String?
)
