/*
 * Groups non-null email and phone strings with an isProtected flag.
 */
package se.beltavel.beltavel.network.models

data class ContactInformationResponse (
    val email: String,
    val phone: String,
    val isProtected: Boolean
)
