/*
 * Checks whether a permission appears in the app's own manifest.
 */
package com.fenlelia.messaging.core.common.ui.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object PermissionChecker {
    /**
     * True when the app's manifest declares the permission.
     */
    fun execute(context: Context, permission: String): Boolean {
        // GET_PERMISSIONS is what fills requestedPermissions.
        val info: PackageInfo = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
        // requestedPermissions is null when the manifest declares none. This checks that the
        // permission is declared, not that the user has granted it.
        return info.requestedPermissions?.contains(permission) == true
    }
}
