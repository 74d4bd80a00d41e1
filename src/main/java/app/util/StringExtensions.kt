/*
 * Turn empty strings, or with nullIfBlank also whitespace-only strings, into null and return other
 * strings unchanged.
 */
package app.util

fun String.nullIfBlank(): String? {
    return if (this.isEmpty() || this.isBlank()) {
        null
    } else {
        this
    }
}

fun String.nullIfEmpty(): String? {
    return if (this.isEmpty()) {
        null
    } else {
        this
    }
}
