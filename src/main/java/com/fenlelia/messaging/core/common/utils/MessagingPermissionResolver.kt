/*
 * Checks Android runtime permissions through ContextCompat, with overloads that fall back to the
 * stored application context when no context is passed.
 */
package com.fenlelia.messaging.core.common.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.fenlelia.messaging.core.common.data.PermissionResolver

class MessagingPermissionResolver(private val applicationContext: Context) :
    PermissionResolver {
    override fun isPermissionGranted(permission: String): Boolean {
        return isPermissionGranted(permission, applicationContext)
    }

    override fun isPermissionGranted(permission: String, context: Context): Boolean {
        // An empty permission name counts as granted without asking the system.
        return if (permission.isEmpty()) {
            true
        } else ContextCompat.checkSelfPermission(
            context, permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    override fun arePermissionsGranted(permissions: Array<out String>?): Boolean {
        return arePermissionsGranted(permissions, applicationContext)
    }

    override fun arePermissionsGranted(permissions: Array<out String>?, context: Context): Boolean {
        // A null or empty array yields true; with [A, B] and A denied, the loop returns false
        // without checking B.
        if (permissions != null) {
            for (permission in permissions) {
                if (!isPermissionGranted(permission, context)) return false
            }
        }

        return true
    }
}
