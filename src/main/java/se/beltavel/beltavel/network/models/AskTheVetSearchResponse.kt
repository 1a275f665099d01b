/*
 * Wraps one PagedMediaResponse, which carries page info and media nodes, in data.
 */
package se.beltavel.beltavel.network.models

data class AskTheVetSearchResponse (
    val data: PagedMediaResponse
)
