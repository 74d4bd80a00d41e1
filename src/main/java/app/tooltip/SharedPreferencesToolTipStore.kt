/*
 * Keeps a one-time tooltip flag in SharedPreferences: the tooltip shows until the flag is marked
 * shown.
 */
package app.tooltip

import android.content.SharedPreferences
import androidx.core.content.edit

 class SharedPreferencesToolTipStore(
    private val preferences: SharedPreferences
): ToolTipStore {

   /**
    * Defaults to true when the key is missing, so a fresh install shows the tooltip.
    */
   override fun shouldShowToolTip() = preferences.getBoolean(SHARED_PREFERENCES_TOOL_TIP_HAS_TO_SHOW, true)

   override fun markToolTipShown() = preferences.edit { putBoolean(SHARED_PREFERENCES_TOOL_TIP_HAS_TO_SHOW, false) }

   private companion object {
        private const val SHARED_PREFERENCES_TOOL_TIP_HAS_TO_SHOW = "SHARED_PREFERENCES_TOOL_TIP_HAS_TO_SHOW"
    }
}
