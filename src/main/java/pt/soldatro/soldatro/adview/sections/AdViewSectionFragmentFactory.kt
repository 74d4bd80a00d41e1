/*
 * Turns each AdViewSectionType into a new AdViewSectionFragment for that section of the ad view.
 * Which types are requested comes from a list such as the one AdViewSectionListFactory builds from
 * the same AdViewUIModel; this object only instantiates fragments. The BrineDex branch alone reads
 * the model, and only BrineDex and SimilarAds are built through newInstance. Every other branch
 * uses a no-argument constructor.
 */
package pt.soldatro.soldatro.adview.sections

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.soldatro.adview.engine.AdViewSectionFragment
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.sections.calendar.AdViewCalendarSectionFragment
import pt.soldatro.soldatro.adview.sections.brineDex.AdViewBrineDexSectionFragment
import pt.soldatro.soldatro.adview.sections.description.AdViewDescriptionSectionFragment
import pt.soldatro.soldatro.adview.sections.gallery.AdViewGallerySectionFragment
import pt.soldatro.soldatro.adview.sections.location.AdViewLocationSectionFragment
import pt.soldatro.soldatro.adview.sections.notes.AdViewNoteSectionFragment
import pt.soldatro.soldatro.adview.sections.parameters.AdViewParametersSectionFragment
import pt.soldatro.soldatro.adview.sections.pub.AdViewPubSectionFragment
import pt.soldatro.soldatro.adview.sections.report.AdViewReportSectionFragment
import pt.soldatro.soldatro.adview.sections.seller.AdViewSellerSectionFragment
import pt.soldatro.soldatro.adview.sections.share.AdViewShareSectionFragment
import pt.soldatro.soldatro.adview.sections.similarAds.AdViewSimilarAdsSectionFragment
import pt.soldatro.soldatro.adview.sections.tags.AdViewTagsSectionFragment
import pt.soldatro.soldatro.adview.sections.title.AdViewTitleSectionFragment

/**
 * Marking the object with these opt-in annotations carries the opt-in requirement on to every
 * caller of createFragment.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
@ExperimentalCoroutinesApi
internal object AdViewSectionFragmentFactory {

    /**
     * Builds a fresh fragment on each call, even for a type it has seen before, so sections that
     * are added again get new instances.
     */
    fun createFragment(adViewUIModel: AdViewUIModel, type: AdViewSectionType): AdViewSectionFragment {
        // The when is used as a value and has no else branch, so it must cover every
        // AdViewSectionType. Adding a new type stops compilation here until a fragment is mapped
        // to it.
        return when (type) {
            AdViewSectionType.Gallery -> {
                AdViewGallerySectionFragment()
            }
            AdViewSectionType.Title -> {
                AdViewTitleSectionFragment()
            }
            AdViewSectionType.Parameters -> {
                AdViewParametersSectionFragment()
            }
            AdViewSectionType.Tags -> {
                AdViewTagsSectionFragment()
            }
            AdViewSectionType.Description -> {
                AdViewDescriptionSectionFragment()
            }
            AdViewSectionType.BrineDex -> {
                // BrineDex is the only section given model data when it is created, and that data
                // is just the ad code.
                AdViewBrineDexSectionFragment.newInstance(adViewUIModel.ad.code)
            }
            AdViewSectionType.Seller -> {
                AdViewSellerSectionFragment()
            }
            AdViewSectionType.Calendar -> {
                AdViewCalendarSectionFragment()
            }
            AdViewSectionType.SimilarAds -> {
                // SimilarAds goes through newInstance with no arguments, unlike the plain
                // constructors in the other branches.
                AdViewSimilarAdsSectionFragment.newInstance()
            }
            AdViewSectionType.Pub -> {
                AdViewPubSectionFragment()
            }
            AdViewSectionType.Report -> {
                AdViewReportSectionFragment()
            }
            AdViewSectionType.Share -> {
                AdViewShareSectionFragment()
            }
            AdViewSectionType.Notes -> {
                AdViewNoteSectionFragment()
            }
            AdViewSectionType.Location -> {
                AdViewLocationSectionFragment()
            }
        }
    }

}
