/*
 * Declares an empty singleton object with no members or behaviour.
 */
package pt.soldatro.core.utils

object ImageUtils
