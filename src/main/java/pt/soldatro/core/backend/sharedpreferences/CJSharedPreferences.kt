package pt.soldatro.core.backend.sharedpreferences

import android.content.Context

/**
 * Flags the app keeps across launches (for example whether the rating popup was shown), in the
 * app's private preferences.
 */
object CJSharedPreferences {
    private const val NAME = "CJSharedPreferences"

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue)

    fun putBoolean(context: Context, key: String, value: Boolean) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
    }
}
