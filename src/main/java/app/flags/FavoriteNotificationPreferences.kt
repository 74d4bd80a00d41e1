/*
 * Stores two booleans in a private SharedPreferences file and looks the file up again on each
 * access. Both flags read false until they are written.
 */
package app.flags

import android.content.Context
import android.content.SharedPreferences
import app.cache2.ServiceLocator

/**
 * The user's answer to the favourite notify-me prompt, kept across launches.
 */
object FavoriteNotificationPreferences {
    private const val KEY_ANSWERED = "FavoriteNotificationPreferences_ANSWERED"
    private const val KEY_NOTIFICATION_ENABLED = "FavoriteNotificationPreferences_NOTIFICATION_ENABLED"

    /**
     * A computed getter, not a stored value: each read or write goes through ServiceLocator, so
     * the app context must be available whenever a flag is used.
     */
    private val preferences: SharedPreferences
        get() = ServiceLocator.getAppContext()
            .getSharedPreferences("FavoriteNotificationPreferences", Context.MODE_PRIVATE)

    /**
     * apply() saves in the background, so the new value can be read at once but may not yet be on
     * disk.
     */
    var isAnswered: Boolean
        get() = preferences.getBoolean(KEY_ANSWERED, false)
        set(value) = preferences.edit().putBoolean(KEY_ANSWERED, value).apply()

    var isNotificationEnabled: Boolean
        get() = preferences.getBoolean(KEY_NOTIFICATION_ENABLED, false)
        set(value) = preferences.edit().putBoolean(KEY_NOTIFICATION_ENABLED, value).apply()
}
