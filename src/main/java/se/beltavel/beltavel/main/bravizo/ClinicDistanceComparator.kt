/*
 * Orders clinics by ascending distance, with clinics that have no distance first.
 */
package se.beltavel.beltavel.main.bravizo

import se.beltavel.beltavel.models.Clinic

class ClinicDistanceComparator : Comparator<Clinic> {
    override fun compare(o1: Clinic?, o2: Clinic?): Int {
        return compareValues(o1?.distance, o2?.distance)
    }
}
