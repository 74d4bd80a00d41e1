/*
 * Turns a section kind into a fresh fragment that displays it. The ordered list from
 * JaldaDorTypeResolver.getSectionType can be mapped through createSection with one call per entry.
 * The mapping depends only on the type argument.
 */
package app.adview.sections

import adview.sections.AdViewFragment
import app.adview.gallery.AdViewGalleryFragment
import app.adview.SellerInfoFragment
import adview.AdViewLocationFragment
import adview2.AdViewParametersFragment as AdFeaturesFragment
import app.adview.share.ShareSheetFragment
import app.adview.ui.AdViewFragment as AdSummaryFragment
import app.adview.ui2.AdDescriptionFragment
import app.teltevo.AdViewNoteSectionFragment
import app.brinedex.BrineDexFragment
import app.language.LanguageFragment
import jaldador.JaldaDorFragment
import adview3.AdTagsFragment
import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.sections.calendar.AdViewCalendarSectionFragment
import pt.soldatro.soldatro.adview.sections.similarAds.SimilarAdsFragment

/**
 * Factory for creating AdView section fragments from JaldaDorType.
 */
object JaldaDorFactory {

    /**
     * The when has no else branch, so a new JaldaDorType object will not compile until it is
     * mapped here. Each call returns a new fragment, never a shared one.
     */
    fun createSection(adViewUIModel: AdViewUIModel, type: JaldaDorType): AdViewFragment {
        // Every JaldaDorType is a singleton object, so the branch is chosen by identity. The
        // fragment class comes from this table, not from the type's name: Reports yields a
        // SellerInfoFragment, for example, and Description yields an AdViewLocationFragment.
        return when (type) {
            JaldaDorType.Photos -> AdViewGalleryFragment()
            JaldaDorType.Summary -> AdSummaryFragment()
            JaldaDorType.Features -> AdFeaturesFragment()
            JaldaDorType.Specifications -> AdTagsFragment()
            JaldaDorType.Attributes -> AdDescriptionFragment()
            JaldaDorType.CreditSimulation -> BrineDexFragment()
            JaldaDorType.Reports -> SellerInfoFragment()
            JaldaDorType.Calendar2 -> AdViewCalendarSectionFragment()
            // SimilarAds is the only kind built through newInstance instead of a constructor, so
            // any setup inside that factory method applies to this section.
            JaldaDorType.SimilarAds -> SimilarAdsFragment.newInstance()
            JaldaDorType.Seller -> JaldaDorFragment()
            JaldaDorType.Ratings -> LanguageFragment()
            JaldaDorType.Prices -> ShareSheetFragment()
            JaldaDorType.Video -> AdViewNoteSectionFragment()
            JaldaDorType.Description -> AdViewLocationFragment()
        }
    }

}
