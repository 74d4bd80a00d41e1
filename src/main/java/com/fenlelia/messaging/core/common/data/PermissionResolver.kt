/*
 * Checks whether one permission or a group of permissions is granted, with or without an explicit
 * Context.
 */
package com.fenlelia.messaging.core.common.data

import android.content.Context

interface PermissionResolver {

    fun isPermissionGranted(permission: String, context: Context): Boolean

    fun isPermissionGranted(permission: String): Boolean

    fun arePermissionsGranted(permissions: Array<out String>?, context: Context): Boolean

    fun arePermissionsGranted(permissions: Array<out String>?): Boolean
}
