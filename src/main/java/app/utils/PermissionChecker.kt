/*
 * Checks runtime permissions through ContextCompat against the context passed to each call. A null
 * array, or an empty permission string, counts as granted.
 */
package app.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.error.PermissionResolver

class PermissionChecker(
    private val applicationContext: Context
) : PermissionResolver {
    override fun arePermissionsGranted(permissions: Array<String>?, context: Context): Boolean {
        // Stops at the first permission not granted, so later entries are not queried.
        permissions?.let {
            for (permission in it) {
                if (!isPermissionGranted(permission, context)) {
                    return false
                }
            }
        }

        // Reached for a null array, an empty array, or when every entry passed.
        return true
    }

    /**
     * An empty string short-circuits to true without asking the system.
     */
    fun isPermissionGranted(permission: String, context: Context): Boolean =
        permission.isEmpty() || (ContextCompat.checkSelfPermission(
            context,
            permission
        ) == PackageManager.PERMISSION_GRANTED)
}
