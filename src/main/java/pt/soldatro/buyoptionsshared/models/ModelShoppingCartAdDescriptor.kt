/*
 * Closed, parcelable set of cart entries: an ad with its packs, a payment-details header, and a
 * coin line.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.core.models.ModelKeyValue

sealed class ModelShoppingCartAdDescriptor : Parcelable {
    /**
     * Packs and total are mutable and are set separately, and nothing here recomputes the total
     * from the packs.
     */
    @Parcelize
    class Ad(
            private val title: String?,
            private val image: String?,
            val packs: MutableList<ModelShoppingCartAdPack>,
            var total: Float,
            val adId: Int
    ) : ModelShoppingCartAdDescriptor()

    @Parcelize
    class HeaderPaymentDetails(
            private val keyValues: List<ModelKeyValue>,
            private val hideMBPaymentMessage: Boolean
    ) : ModelShoppingCartAdDescriptor()

    @Parcelize
    class Coin(
            private val title: String?,
            private val total: Float
    ) : ModelShoppingCartAdDescriptor()

}
