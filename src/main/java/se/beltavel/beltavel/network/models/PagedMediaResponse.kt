/*
 * Combines a required PageInfoResponse with a nullable MediaContent list, so readers of nodes must
 * handle null.
 */
package se.beltavel.beltavel.network.models

import se.beltavel.beltavel.models.MediaContent

data class PagedMediaResponse (
        val pageinfo: PageInfoResponse,
        val nodes: List<MediaContent>?
)
