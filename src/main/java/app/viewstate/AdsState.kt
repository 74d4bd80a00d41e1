/*
 * States of an ads screen: idle, ads with their filter headers, the user's own ads, or a failure
 * holding an optional Volley error.
 */
package app.viewstate

import com.android.volley.VolleyError
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ModelFilterHeader
import pt.soldatro.legacy.models.submodels.PrivateAd

sealed class AdsState {
    object Idle : AdsState()

    class AdsWithFilters(val ads: List<ClassifiedDescriptor>, val filters: List<ModelFilterHeader>, private var expanded: Boolean = false) : AdsState()

    class MyAds(val myAds : List<PrivateAd>) : AdsState()

    class Error(private val error: VolleyError?) : AdsState()
}
