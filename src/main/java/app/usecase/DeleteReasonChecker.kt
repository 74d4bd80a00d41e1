/*
 * Returns true only when the delete reason's code is the string "1" and the boolean preference
 * stored under the given key is not set.
 */
package app.usecase

import android.content.Context
import pt.soldatro.core.backend.sharedpreferences.CJSharedPreferences
import pt.soldatro.legacy.models.submodels.DeleteReason

class DeleteReasonChecker {
    fun shouldPromptForReason(deleteReason: DeleteReason, context: Context, key: String): Boolean {
        // A missing preference reads as false, so the first such deletion prompts.
        return (deleteReason.code == "1")
                &&
                !CJSharedPreferences.getBoolean(
                    context,
                    key,
                    false
                )
    }
}
