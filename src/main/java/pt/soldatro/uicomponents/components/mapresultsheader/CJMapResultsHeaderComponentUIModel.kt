/*
 * Parcelable pair of header label texts; createEmpty sets both labels to empty strings, which the
 * one-argument constructor renders.
 */
package pt.soldatro.uicomponents.components.mapresultsheader

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class CJMapResultsHeaderComponentUIModel(val firstLabel: String, val secondLabel: String): Parcelable {
    companion object {
        fun createEmpty() = CJMapResultsHeaderComponentUIModel(
            firstLabel = "",
            secondLabel = "",
        )
    }
}
