package se.beltavel.beltavel.models

/**
 * All fields may be null; animals is a single String.
 */
data class BeltavelPush(override val title: String?,
                      override val message: String?,
                      val articleId: String?,
                      val animals: String?) : BeltavelNotification(title, message)
