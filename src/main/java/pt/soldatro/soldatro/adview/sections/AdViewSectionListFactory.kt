/*
 * Builds the ordered list of sections to show for an AdViewUIModel. It first adds all fourteen
 * types in a fixed order. It then removes sections whose data is empty, sections that must not
 * appear on the user's own ad, and sections whose feature toggle in Container.featureToggles is
 * off. Removing entries keeps the remaining ones in their original relative order.
 */
package pt.soldatro.soldatro.adview.sections

import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.adview.model.AdCategory
import pt.soldatro.soldatro.adview.model.AdViewUIModel

internal object AdViewSectionListFactory {

    fun createSectionList(adViewUIModel: AdViewUIModel): List<AdViewSectionType> {
        // The when has no else branch, so All must be the only AdCategory value and every model
        // takes this branch.
        return when (adViewUIModel.category) {
            AdCategory.All -> {
                // Each remove drops the single entry of its type. For example, an own ad with no
                // images still starts with Title and ends with Pub, but has no Gallery, SimilarAds
                // or Report.
                val list = mutableListOf<AdViewSectionType>()
                list.add(AdViewSectionType.Gallery)
                list.add(AdViewSectionType.Title)
                list.add(AdViewSectionType.Parameters)
                list.add(AdViewSectionType.Description)
                list.add(AdViewSectionType.BrineDex)
                list.add(AdViewSectionType.Tags)
                list.add(AdViewSectionType.Calendar)
                list.add(AdViewSectionType.Seller)
                list.add(AdViewSectionType.Notes)
                list.add(AdViewSectionType.Location)
                list.add(AdViewSectionType.Share)
                list.add(AdViewSectionType.Report)
                list.add(AdViewSectionType.SimilarAds)
                list.add(AdViewSectionType.Pub)

                if (adViewUIModel.hasNotes.not()) {
                    list.remove(AdViewSectionType.Notes)
                }

                // Location needs a non-empty location and the AdViewLocationSection toggle; if
                // either is missing, it is removed.
                if (adViewUIModel.location.isEmpty() || Container.featureToggles.isEnabled(FeatureKey.AdViewLocationSection).not()) {
                    list.remove(AdViewSectionType.Location)
                }

                if (adViewUIModel.images.isEmpty()) {
                    list.remove(AdViewSectionType.Gallery)
                }

                if (adViewUIModel.parameters.isEmpty()) {
                    list.remove(AdViewSectionType.Parameters)
                }

                if (adViewUIModel.tags.isEmpty()) {
                    list.remove(AdViewSectionType.Tags)
                }

                // Own ads show neither similar ads nor the report option
                if (adViewUIModel.isOwnAd) {
                    list.remove(AdViewSectionType.SimilarAds)
                    list.remove(AdViewSectionType.Report)
                }

                // Calendar is removed if the AdCalendar toggle is off or the model has no
                // calendar, so an off toggle hides even a calendar that is present.
                if ((Container.featureToggles.isEnabled(FeatureKey.AdCalendar).not()) || (adViewUIModel.calendar == null)) {
                    list.remove(AdViewSectionType.Calendar)
                }

                // BrineDex depends only on the CreditSimulation toggle and never on model data.
                if (Container.featureToggles.isEnabled(FeatureKey.CreditSimulation).not()) {
                    list.remove(AdViewSectionType.BrineDex)
                }

                return list
            }
        }
    }

}
