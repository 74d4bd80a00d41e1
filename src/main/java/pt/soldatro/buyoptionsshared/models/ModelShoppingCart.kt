/*
 * Parcelable cart that holds a mutable list of ads, with a private total and optional payment
 * methods.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class ModelShoppingCart(
        val ads: MutableList<ModelShoppingCartAdDescriptor.Ad>,
        private val total: Float,
        private val paymentMethods: List<String>?
) : Parcelable
