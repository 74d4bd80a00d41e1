/*
 * nullIfBlank maps empty or whitespace-only strings to null, nullIfEmpty only empty ones;
 * otherwise each returns the string unchanged.
 */
package pt.soldatro.uicomponents.extensions

fun String.nullIfBlank(): String? {
    return if(isEmpty() || this.isBlank()) {
        null
    }else {
        this
    }
}


fun String.nullIfEmpty(): String? {
    return if(isEmpty()) {
        null
    }else {
        this
    }
}
