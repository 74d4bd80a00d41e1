/*
 * Parcelable coin pack; only price and id are public, and the other fields just travel inside the
 * parcel.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelCoinsPack(
    private val title: String,
    val price: Float,
    private val percentage: Float,
    private val coins: String,
    val id: String
): Parcelable
