/*
 * Holds a list of BeltavelBeacon objects under the beacons field.
 */
package se.beltavel.beltavel.network.models

import se.beltavel.beltavel.models.BeltavelBeacon

data class BeaconResponse (
    val beacons: List<BeltavelBeacon>
)
