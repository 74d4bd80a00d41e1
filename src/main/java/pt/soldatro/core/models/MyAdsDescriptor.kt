/*
 * Describes an item as either a wrapped PrivateAd or a result count, and both cases use @Parcelize
 * so either can be written to a Parcel.
 */
package pt.soldatro.core.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.legacy.models.submodels.PrivateAd

sealed class MyAdsDescriptor: Parcelable {
    @Parcelize
    class MyAd (
            val myAd: PrivateAd
    ): MyAdsDescriptor()
    @Parcelize
    class ResultsNumber(
            var results: Int
    ): MyAdsDescriptor()
}
