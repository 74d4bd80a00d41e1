/*
 * Parcelable outcomes for the ad detail screen: either received partner details or an error
 * carrying the failure's Throwable.
 */
package pt.soldatro.soldatro.addetail

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.core.models.ModelPartner

sealed class AdDetailStateActions : Parcelable {
    @Parcelize
    class ReceivedPartnerDetails(val partner: ModelPartner) : AdDetailStateActions()
    @Parcelize
    class Error(val error: Throwable) : AdDetailStateActions()
}
