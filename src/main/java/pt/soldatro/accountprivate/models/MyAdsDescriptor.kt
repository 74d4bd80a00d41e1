/*
 * Sealed, parcelable list entry that holds either one ad's UI model or a count of results.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class MyAdsDescriptor : Parcelable {
    @Parcelize
    class MyAd(private val myAd: MyAdUIModel) : MyAdsDescriptor()

    @Parcelize
    class ResultsNumber(private val result: Int) : MyAdsDescriptor()
}
