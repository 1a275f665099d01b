/*
 * Holds a list of Clinic objects under the clinics field.
 */
package se.beltavel.beltavel.network.models

import se.beltavel.beltavel.models.Clinic

data class GetClinicsResponse (
        val clinics: List<Clinic>
)
