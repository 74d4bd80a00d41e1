/*
 * A choice of shop item that can be passed as a Parcelable: either a coins pack that carries its
 * pack data, or the single Highlights object.
 */
package pt.soldatro.buyoptionsshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// ShopType (Highlights | Coins)

sealed class ShopType : Parcelable {

    @Parcelize
    class Coins(val pack: ModelCoinsPack) : ShopType()

    @Parcelize
    object Highlights : ShopType()
}
