/*
 * Parcelable record pairing an ID with a total price and payment methods.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
class ModelBuyCoins(
    val id: String,
    val totalPrice: Float,
    val paymentMethods: List<String>
) : Parcelable
