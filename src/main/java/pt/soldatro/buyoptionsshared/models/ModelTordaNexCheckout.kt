/*
 * Parcelable checkout result where every field is nullable, so a partially filled response can
 * still be held and passed on.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ModelTordaNexCheckout(
    val entity: String?,
    val reference: String?,
    val value: Float?,
    val bump: List<String>?,
    val credit: List<String>?,
    val expiration: List<String>?,
    val status: List<String>?,
    val date: String?,
    val dueDate: String?
) : Parcelable
