/*
 * Wraps one ContactInformationResponse as a customer's contact details, with no other fields.
 */
package se.beltavel.beltavel.models

import se.beltavel.beltavel.network.models.ContactInformationResponse

data class Customer(
    val contactDetails: ContactInformationResponse
)
