/*
 * The parcelable outcome of a save: Failed with a reason, or the single Success object.
 */
package pt.soldatro.soldatro.savedsearches.edittitle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class SavedSearchEditTitleState : Parcelable {
    @Parcelize
    class Failed(val reason: SavedSearchEditTitleFailReasons) : SavedSearchEditTitleState()

    @Parcelize
    object Success : SavedSearchEditTitleState()
}
