package com.fenlelia.messaging.core.attachment.data

/**
 * Exception thrown on error when a permission is required
 * @param permission the required permission.
 */
class MissingPermissionException(val permission: String) :
    RuntimeException("The permission $permission is required")
