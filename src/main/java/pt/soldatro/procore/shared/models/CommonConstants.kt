/*
 * Declares a Kotlin singleton object with no members; exactly one instance exists for the whole
 * process.
 */
package pt.soldatro.procore.shared.models

object CommonConstants
