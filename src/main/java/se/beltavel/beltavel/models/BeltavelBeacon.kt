package se.beltavel.beltavel.models

/**
 * Title and message also go to the BeltavelNotification constructor; major and minor may be null.
 */
data class BeltavelBeacon(val uuid: String,
                        val major: Int?,
                        val minor: Int?,
                        val title: String?,
                        val message: String?,
                        val active: Boolean) : BeltavelNotification(title, message)
