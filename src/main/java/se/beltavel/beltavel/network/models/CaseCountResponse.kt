/*
 * Holds one non-null integer count, compared by value as a data class.
 */
package se.beltavel.beltavel.network.models

data class CaseCountResponse (
    val count: Int
)
