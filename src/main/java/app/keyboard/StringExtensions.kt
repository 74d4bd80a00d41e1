/*
 * Turns blank or empty strings into null; the static form also passes a null string through.
 */
package app.keyboard

fun String.nullIfBlank(): String? {
  return takeUnless { it.isBlank() }
}

fun String.nullIfEmpty(): String? {
  return takeUnless { it.isEmpty() }
}

object StringExtensions {
  @JvmStatic
  fun nullIfBlank(text: String?): String? = text?.nullIfBlank()
}
