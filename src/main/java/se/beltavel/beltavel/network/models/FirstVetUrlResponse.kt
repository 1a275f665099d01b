/*
 * Holds one non-null uri string under the uri field.
 */
package se.beltavel.beltavel.network.models

data class FirstVetUrlResponse (
        val uri: String
)
