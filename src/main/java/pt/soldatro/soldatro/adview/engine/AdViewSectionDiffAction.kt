/*
 * Per-index actions produced by the section diff: add a given section type, update with a model,
 * or remove the existing section.
 */
package pt.soldatro.soldatro.adview.engine

import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.sections.AdViewSectionType

sealed class AdViewSectionDiffAction {
    class Add(val adViewUIModel: AdViewUIModel, val sectionType: AdViewSectionType):AdViewSectionDiffAction()
    class Update(private val adViewUIModel: AdViewUIModel):AdViewSectionDiffAction()
    object Remove:AdViewSectionDiffAction()
}
