/*
 * Declares a singleton object in this package with no members.
 */
package pt.soldatro.shared.utils

object Formatters
