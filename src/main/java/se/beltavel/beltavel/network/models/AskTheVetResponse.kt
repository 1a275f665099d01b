/*
 * Wraps a list of AskTheVetContent items in one data field.
 */
package se.beltavel.beltavel.network.models

import se.beltavel.beltavel.models.AskTheVetContent

data class AskTheVetResponse (
    val data: List<AskTheVetContent>
)
