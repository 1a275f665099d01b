/*
 * Wraps exactly one non-null MediaContent item, not a list, in data.
 */
package se.beltavel.beltavel.network.models

import se.beltavel.beltavel.models.MediaContent

data class ContentResponse (
    val data: MediaContent
)
