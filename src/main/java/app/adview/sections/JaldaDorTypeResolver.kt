/*
 * Decides which ad-view sections an ad shows. It starts from the full ordered list of JaldaDorType
 * kinds and drops each one the ad has no data for or that a feature toggle rules out. The checks
 * read the ad model's category, location, media, parameters, tags, favorite and own-ad flags,
 * calendar and category code. They also read the AdCalendar and CreditSimulation toggles from
 * AppServices.features. Only AdCategory.All is handled.
 */
package app.adview.sections

import app.flags.FeatureToggle
import app.services2.AppServices
import kotlin.NoWhenBranchMatchedException
import pt.soldatro.soldatro.adview.model.AdCategory
import pt.soldatro.soldatro.adview.model.AdViewUIModel

/**
 * Holds no state, so the result depends only on the model and the current toggle values.
 */
object JaldaDorTypeResolver {

    /**
     * Starts from a fixed ordered list and only removes entries, so the result keeps that order
     * and holds at most 14 sections.
     */
    fun getSectionType(adViewUIModel: AdViewUIModel) : List<JaldaDorType> {


        // Summary, Attributes, Reports, Prices and Seller are never removed, so at least these
        // five are returned; the location (Description) stays for an ad with a location.
        val sections = mutableListOf<JaldaDorType>(
            JaldaDorType.Photos,
            JaldaDorType.Summary,
            JaldaDorType.Features,
            JaldaDorType.Attributes,
            JaldaDorType.CreditSimulation,
            JaldaDorType.Specifications,
            JaldaDorType.Calendar2,
            JaldaDorType.Reports,
            JaldaDorType.Description,
            JaldaDorType.Video,
            JaldaDorType.Prices,
            JaldaDorType.Ratings,
            JaldaDorType.SimilarAds,
            JaldaDorType.Seller)

        // Any category other than All throws NoWhenBranchMatchedException, and no list is
        // returned.
        when (adViewUIModel.category) {
            AdCategory.All -> {
                // Video is kept only when isFavorite is true.
                if (!adViewUIModel.isFavorite) sections.remove(JaldaDorType.Video)
                // A null location and an empty location both drop Description.
                if (adViewUIModel.location == null || adViewUIModel.location?.isEmpty() == true) sections.remove(
                    JaldaDorType.Description
                )

                if (adViewUIModel.mediaList.isEmpty()) sections.remove(JaldaDorType.Photos)

                if (adViewUIModel.parameters.isEmpty()) sections.remove(JaldaDorType.Features)

                if (adViewUIModel.tags.isEmpty()) sections.remove(JaldaDorType.Specifications)

                // When isMyAd is true, both SimilarAds and Ratings are dropped together.
                if (adViewUIModel.isMyAd){
                    sections.remove(JaldaDorType.SimilarAds)
                    sections.remove(JaldaDorType.Ratings)
                }

                // Calendar2 needs both the AdCalendar toggle on and a non-null calendar; if either
                // is missing, it is dropped.
                if (!AppServices.features.isEnabled(FeatureToggle.AdCalendar) || adViewUIModel.calendar == null){
                    sections.remove(JaldaDorType.Calendar2)
                }

                // Credit simulation is only kept for the listed category codes
                if (!(AppServices.features.isEnabled(FeatureToggle.CreditSimulation) &&
                    ((adViewUIModel.categoryInfo.code == "2000" || adViewUIModel.categoryInfo.code == "2021" || adViewUIModel.categoryInfo.code == "2143" || adViewUIModel.categoryInfo.code == "2041" || adViewUIModel.categoryInfo.code == "2184" || adViewUIModel.categoryInfo.code == "2065" || adViewUIModel.categoryInfo.code == "2080" || adViewUIModel.categoryInfo.code == "2100" ||

                            adViewUIModel.categoryInfo.code == "2024" || adViewUIModel.categoryInfo.code == "2025" || adViewUIModel.categoryInfo.code == "2026" || adViewUIModel.categoryInfo.code == "2022" || adViewUIModel.categoryInfo.code == "2023" || adViewUIModel.categoryInfo.code == "2027" || adViewUIModel.categoryInfo.code == "2028" ||

                            adViewUIModel.categoryInfo.code == "2042" || adViewUIModel.categoryInfo.code == "2043" || adViewUIModel.categoryInfo.code == "2044" || adViewUIModel.categoryInfo.code == "2045")))

                ) {
                    // Dropped when the toggle is off or the code is not listed. With the toggle
                    // on, code "2000" keeps the section and code "2001" drops it.
                    sections.remove(JaldaDorType.CreditSimulation)
                }

            }
            else -> throw NoWhenBranchMatchedException()
        }

        return sections
    }

}
