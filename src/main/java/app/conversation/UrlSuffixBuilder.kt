/*
 * Returns whatever IntegrationResourceKeys.withSuffix builds from the given suffix.
 */
package app.conversation

class UrlSuffixBuilder {
    fun appendSuffix(suffix: String = ""): String {
        return IntegrationResourceKeys.withSuffix(suffix)
    }

    companion object
}
