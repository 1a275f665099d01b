/*
 * Holds nullable id, published, title and updated strings around a required, non-null
 * DeviceRegistrationContent.
 */
package se.beltavel.beltavel.network.models

data class PushRegistrationResponseContent (
    val id: String?,
    val published: String?,
    val content: DeviceRegistrationContent,
    val title: String?,
    val updated: String?
)
