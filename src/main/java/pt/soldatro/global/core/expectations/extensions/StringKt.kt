/*
 * Checks that a string is non-empty and matches Android's email address pattern.
 */
package pt.soldatro.global.core.expectations.extensions

fun String.isValidEmail() =
    this.isNotEmpty() && android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()
