package se.beltavel.beltavel.network.models

/**
 * Answer to a contact details update; error says what was rejected when success is false.
 */
data class ContactDetailsUpdateResponse (
    val success: Boolean,
    val error: String?
)
