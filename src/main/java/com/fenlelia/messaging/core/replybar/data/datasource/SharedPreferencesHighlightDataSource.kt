/*
 * Stores the highlight flag in SharedPreferences. It reads true until persistHighlight writes
 * false, and after that it stays false.
 */
package com.fenlelia.messaging.core.replybar.data.datasource

import android.content.SharedPreferences
import androidx.core.content.edit

const val SHARED_PREFERENCES_TOOL_TIP_HAS_TO_SHOW = "SHARED_PREFERENCES_TOOL_TIP_HAS_TO_SHOW"

internal class SharedPreferencesHighlightDataSource(
    private val sharedPreferences: SharedPreferences
) : HighlightDataSource {

    /**
     * Defaults to true when the key has never been written.
     */
    override fun hasToShowHighlight() = sharedPreferences.getBoolean(SHARED_PREFERENCES_TOOL_TIP_HAS_TO_SHOW, true)

    override fun persistHighlight() {
        sharedPreferences.edit {
            putBoolean(SHARED_PREFERENCES_TOOL_TIP_HAS_TO_SHOW, false)
        }
    }
}
