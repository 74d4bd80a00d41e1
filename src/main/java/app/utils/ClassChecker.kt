/*
 * Reports whether Class.forName can load the named class, returning false when it is not found.
 */
package app.utils

object ClassChecker {
    fun isClassAvailable(classPath: String): Boolean {
        return try {
            Class.forName(classPath)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
