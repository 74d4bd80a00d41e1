/*
 * Return null for empty or blank strings, and otherwise the string itself.
 */
package pt.soldatro.common.extensions

fun String.nullIfBlank(): String? =
    takeUnless { it.isEmpty() || it.isBlank() }

fun String.nullIfEmpty(): String? {
    return takeUnless { it.isEmpty() }
}
