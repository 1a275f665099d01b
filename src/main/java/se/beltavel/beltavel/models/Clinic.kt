/*
 * Holds a clinic's address, phone and coordinates; distance starts null and stays mutable.
 */
package se.beltavel.beltavel.models

data class Clinic(
        val name: String?,
        val street: String,
        val zip: String?,
        val city: String,
        val phone: String?,
        val lat: Double,
        val lon: Double,
        var distance: Float? = null
)
