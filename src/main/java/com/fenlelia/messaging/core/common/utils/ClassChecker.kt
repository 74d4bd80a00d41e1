/*
 * Reports whether a class with the given fully qualified name can be loaded, returning false on
 * ClassNotFoundException.
 */
package com.fenlelia.messaging.core.common.utils

object ClassChecker {
    fun isPresent(classPath: String): Boolean {
        return try {
            Class.forName(classPath)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
