/*
 * Declares an empty class whose unused warnings are suppressed.
 */
package pt.soldatro.authenticationshared

@Suppress("unused")
class Greeting
