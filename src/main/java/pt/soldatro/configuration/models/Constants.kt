/*
 * Declares an empty singleton object with no members or state.
 */
package pt.soldatro.configuration.models

object Constants
