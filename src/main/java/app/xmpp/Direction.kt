/*
 * Maps "in" to "in" and every other value to "out".
 */
package app.xmpp

fun String.invertDirection() = if ("in" == this) "in" else "out"
