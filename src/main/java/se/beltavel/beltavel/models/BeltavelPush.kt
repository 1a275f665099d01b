/*
 * Push payload whose title and message are passed up to BeltavelNotification; every field is
 * nullable.
 */
package se.beltavel.beltavel.models

data class BeltavelPush(val title: String?,
                      val message: String?,
                      val articleId: String?,
                      val animals: String?) : BeltavelNotification(title, message)
