/*
 * States a listing load moves through: loading, ads with their filter headers, the user's own ads,
 * or a Volley failure.
 */
package pt.soldatro.soldatro.adlisting

import com.android.volley.VolleyError
import pt.soldatro.core.models.ClassifiedDescriptor
import pt.soldatro.core.models.ModelFilterHeader
import pt.soldatro.core.models.MyAdsDescriptor

sealed class AdListingState {
    object Loading : AdListingState()
    class Success(
        val ads: List<ClassifiedDescriptor>,
        val filters: List<ModelFilterHeader>,
        private var isMap: Boolean = false
    ) : AdListingState()
    class MyAdsSuccess(val ads: List<MyAdsDescriptor>) : AdListingState()
    /**
     * The error is private, so holders can tell that a load failed but cannot read its cause.
     */
    class Failed(private val error: VolleyError?) : AdListingState()
}
