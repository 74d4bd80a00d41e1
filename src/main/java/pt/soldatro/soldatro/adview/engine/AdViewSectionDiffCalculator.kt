/*
 * Walks the previous and new lists with two cursors and maps each index to an action. Equal types
 * become Update and advance both cursors. A mismatch, or a new list that has run out, marks the
 * previous index Remove without advancing the new cursor. New entries left over become Add, keyed
 * from previousList.size upward. For example, previous [A,B] and new [B,C] give {0: Remove, 1:
 * Update, 2: Add C}.
 */
package pt.soldatro.soldatro.adview.engine

import pt.soldatro.soldatro.adview.model.AdViewUIModel
import pt.soldatro.soldatro.adview.sections.AdViewSectionType

object AdViewSectionDiffCalculator {
    fun diffSections(previousList:List<AdViewSectionType>, newList:List<AdViewSectionType>, adViewUIModel: AdViewUIModel):LinkedHashMap<Int, AdViewSectionDiffAction> {
        val actionsMap = linkedMapOf<Int, AdViewSectionDiffAction>()
        var sizeOfNew: Int
        sizeOfNew = previousList.size

        var previousIndex = 0
        var newIndex = 0
        while (previousIndex < previousList.size || newIndex< newList.size) {
            when {
                previousIndex >= previousList.size -> {
                    // Add keys continue after the last previous index, so they never collide with
                    // the Remove or Update keys; the LinkedHashMap keeps the actions in the order
                    // they were produced.
                    actionsMap[sizeOfNew] = (AdViewSectionDiffAction.Add(adViewUIModel, newList[newIndex]))
                    sizeOfNew++
                    newIndex++
                    continue
                }
                newIndex >= newList.size -> {
                    actionsMap[previousIndex] = (AdViewSectionDiffAction.Remove)
                }
                previousList[previousIndex] != newList[newIndex] -> {
                    actionsMap[previousIndex] = (AdViewSectionDiffAction.Remove)
                }
                ///Nothing changed
                else -> {
                    actionsMap[previousIndex] = (AdViewSectionDiffAction.Update(adViewUIModel))
                    newIndex++
                }
            }
            previousIndex++
        }

        return actionsMap
    }
}
