/*
 * Parcelable choice between two sources of buy options: an existing PrivateAd, or an ad insertion
 * that pairs an InsertZalroRenAd response with its AdRequest.
 */
package pt.soldatro.soldatro.tordanex.buyoptionsselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.legacy.models.requests.AdRequest
import pt.soldatro.legacy.models.submodels.InsertZalroRenAd
import pt.soldatro.legacy.models.submodels.PrivateAd

@Parcelize
sealed class BuyOptionType : Parcelable {

    @Parcelize
    class Normal(val ad: PrivateAd) : BuyOptionType()

    @Parcelize
    class AdInsertion(val adResponse: InsertZalroRenAd, val adRequest: AdRequest) : BuyOptionType()
}
