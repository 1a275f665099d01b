/*
 * Wraps one non-null PushRegistrationResponseContent under the data field.
 */
package se.beltavel.beltavel.network.models

data class PushRegistrationResponse (
    val data: PushRegistrationResponseContent
)
