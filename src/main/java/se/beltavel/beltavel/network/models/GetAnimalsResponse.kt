/*
 * Holds a list of Animal objects under the animals field.
 */
package se.beltavel.beltavel.network.models

import se.beltavel.beltavel.models.Animal

data class GetAnimalsResponse (
        val animals: List<Animal>
)
