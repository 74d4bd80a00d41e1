/*
 * Marks one section in a diff as added (with the model and type to build it from), removed, or
 * unchanged.
 */
package adview.sections

import app.adview.sections.JaldaDorType
import pt.soldatro.soldatro.adview.model.AdViewUIModel

sealed class SectionDiff {
    class Added(val uiModel: AdViewUIModel, val sectionType: JaldaDorType) : SectionDiff()
    object Removed : SectionDiff()
    class Unchanged(private val uiModel: AdViewUIModel) : SectionDiff()
}
