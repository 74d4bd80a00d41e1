package pt.soldatro.soldatro.savedsearches.edittitle

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import savedsearch.SavedSearchEditError

sealed class SavedSearchEditTitleState : Parcelable {
    @Parcelize
    class Failed(val reason: SavedSearchEditError) : SavedSearchEditTitleState()

    @Parcelize
    object Success : SavedSearchEditTitleState()
}
