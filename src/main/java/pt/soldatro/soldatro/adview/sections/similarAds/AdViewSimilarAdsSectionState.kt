/*
 * Models the similar-ads section as loading, loaded with a list of descriptors, or failed with an
 * Error; every state is Parcelable so it can go into a Bundle.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.core.models.ClassifiedDescriptor

sealed class AdViewSimilarAdsSectionState: Parcelable {
    @Parcelize
    object Loading: AdViewSimilarAdsSectionState(), Parcelable

    @Parcelize
    class Success(val ads: List<ClassifiedDescriptor>): AdViewSimilarAdsSectionState(), Parcelable

    @Parcelize
    class Failed(val error: Error): AdViewSimilarAdsSectionState(), Parcelable
}
