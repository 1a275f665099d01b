/*
 * Pairs nullable format and target strings with a required, non-null RegisteredDevice.
 */
package se.beltavel.beltavel.network.models

data class DeviceRegistrationContent (
    val format: String?,
    val target: String?,
    val registeredDevice: RegisteredDevice
)
