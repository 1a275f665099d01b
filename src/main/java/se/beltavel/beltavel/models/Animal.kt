/*
 * Holds a Parcelable animal record that Gson can fill, with the JSON key "animal" mapped to
 * animalType.
 */
package se.beltavel.beltavel.models

import android.os.Parcelable

import java.util.Date

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import org.joda.time.DateTime
import org.joda.time.Period

@Parcelize
data class Animal(val name: String,
             val gender: se.beltavel.beltavel.models.Gender,
             @SerializedName("animal") val animalType: se.beltavel.beltavel.models.AnimalType,
             val race: String,
             val birthDate: Date,
             val insuranceNumber: Int,
             val animalNumber: Int,
             val canReportClaim: Boolean,
             val insuranceDetailsPath: String?) : Parcelable {

    /**
     * Age is recomputed on every read as whole years between birthDate and now, using a Joda
     * Period, so 3 years 11 months gives 3.
     */
    val age : Int
        get() {
            val today = DateTime.now()
            val birthDateEdt = DateTime(birthDate)
            val years = Period(birthDateEdt, today).getYears()
            return years
        }

    /**
     * The pair holds animalNumber first and insuranceNumber second.
     */
    fun animalId(): Pair<Int, Int> = Pair(animalNumber, insuranceNumber)
}
