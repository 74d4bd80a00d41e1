/*
 * Decides whether to show the rating popup: only when the delete reason's code is "1" and the
 * boolean preference under the given key is not true, with a missing preference read as false.
 */
package pt.soldatro.core.backend.usecases

import android.content.Context
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences
import pt.soldatro.legacy.models.submodels.DeleteReason

class ShouldShowRatingPopupUseCase {

    fun shouldShowRatingPopup(deleteReason: DeleteReason, context: Context, key: String): Boolean {
        return if (deleteReason.code == "1") {
            !CJSharedPreferences.getBoolean(context, key, false)
        } else {
            false
        }
    }
}
