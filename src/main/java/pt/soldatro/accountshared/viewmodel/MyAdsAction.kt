/*
 * Models the results of loading and changing ad lists as a sealed, parcelable set of actions, so
 * each result can be written to a Parcel and matched exhaustively with when. Success variants
 * carry the ad list and the selected state, or the edit details. Failure variants carry a delete
 * cause or nothing.
 */
package pt.soldatro.accountshared.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.models.ModelMyAdDetails
import pt.soldatro.accountprivate.models.MyAdEditType
import pt.soldatro.accountprivate.models.MyAdsDescriptor
import pt.soldatro.accountprivate.models.MyAdsState

sealed class MyAdsAction : Parcelable {

    @Parcelize
    object None : MyAdsAction()

    @Parcelize
    class SuccessFirstAds(val ads: List<MyAdsDescriptor>, val selectedState: MyAdsState, val isSearch: Boolean) : MyAdsAction()

    @Parcelize
    class SuccessCachedAds(val ads: List<MyAdsDescriptor>, val selectedState: MyAdsState, val isSearch: Boolean) : MyAdsAction()

    @Parcelize
    class SuccessNextPageAds(val ads: List<MyAdsDescriptor>, val selectedState: MyAdsState) : MyAdsAction()

    @Parcelize
    class SuccessRenewAd(val ads: List<MyAdsDescriptor>, val selectedState: MyAdsState) : MyAdsAction()

    @Parcelize
    class SuccessDeleteAd(val ads: List<MyAdsDescriptor>, val selectedState: MyAdsState) : MyAdsAction()

    @Parcelize
    class FailedDeleteAd(val cause: MyAdsActionDeleteFailedCause) : MyAdsAction()

    @Parcelize
    class SuccessRequestEditAd(val editType: MyAdEditType, val adDetails: ModelMyAdDetails) : MyAdsAction()

    @Parcelize
    object FailedRequestEditAd : MyAdsAction()

    @Parcelize
    object Failed : MyAdsAction()
}
