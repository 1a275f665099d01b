/*
 * Parcelable tree node whose items list nests entries of the same type, or is null.
 */
package se.beltavel.beltavel.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class AskTheVetContent(val id: String?, val title: String, val type: Type, val items: List<AskTheVetContent>?) : Parcelable
