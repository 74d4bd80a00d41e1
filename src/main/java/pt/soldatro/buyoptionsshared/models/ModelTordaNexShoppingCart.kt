/*
 * Parcelable cart snapshot: order id, state and credits are private, while ad count, total,
 * payment methods and detail lines are readable.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelTordaNexShoppingCart (
        private val orderId: Int?,
        val adsNumber: Int?,
        val totalPrice: Float?,
        private val state: String?,
        val paymentMethods: List<String>?,
        val details: List<ModelShoppingCartDetails>?,
        private val availableCredits: Float?
) : Parcelable
