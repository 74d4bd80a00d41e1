package adview.sections

import app.adview.sections.JaldaDorType
import pt.soldatro.soldatro.adview.model.AdViewUIModel

object SectionDiffer {

    /**
     * Compares the previous and the new list of sections and marks every entry as added, removed or unchanged.
     *
     * Previous entries are keyed by their index in the previous list; added entries are keyed by consecutive
     * indexes starting after the last previous entry. An empty previous list marks every new entry as added.
     */
    fun diff(
        previousList: List<JaldaDorType>,
        newList: List<JaldaDorType>,
        adViewUIModel: AdViewUIModel
    ): LinkedHashMap<Int, SectionDiff> {
        val diff = linkedMapOf<Int, SectionDiff>()
        var indexOffset: Int = previousList.size
        var previousPointer = 0
        var newPointer = 0
        while (previousPointer < previousList.size || newPointer < newList.size) {
            when {
                previousPointer >= previousList.size -> {
                    diff[indexOffset++] = SectionDiff.Added(
                        adViewUIModel,
                        newList[newPointer++]
                    )
                }

                newPointer >= newList.size -> {
                    diff[previousPointer] = SectionDiff.Removed
                }

                // On a mismatch only the previous entry advances, so the same new entry is tried
                // against the next previous one; e.g. previous [A,B], new [B,C] gives 0 Removed, 1
                // Unchanged, 2 Added(C).
                previousList[previousPointer] != newList[newPointer] -> {
                    diff[previousPointer] = SectionDiff.Removed
                }

                else -> {
                    diff[previousPointer] = SectionDiff.Unchanged(adViewUIModel)
                    newPointer++
                }
            }
            // Runs on every pass, including additions, where it only counts iterations.
            previousPointer++
        }
        return diff
    }
}
