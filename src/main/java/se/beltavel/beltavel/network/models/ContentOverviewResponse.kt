/*
 * Wraps a list of MediaContent items in one data field.
 */
package se.beltavel.beltavel.network.models

import se.beltavel.beltavel.models.MediaContent

data class ContentOverviewResponse (
    val data: List<MediaContent>
)
