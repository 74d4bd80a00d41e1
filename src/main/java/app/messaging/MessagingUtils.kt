/*
 * Small helpers for integration lookups, stream copying, email cleanup and null-or-empty checks on
 * strings, maps and collections.
 */
package app.messaging

import com.fenlelia.messaging.core.integration.data.model.IntegrationContext
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import java.io.File
import java.io.InputStream

/**
 * Returns true if any action in any context has the given name; break leaves only the inner loop,
 * so the outer loop keeps scanning.
 */
fun List<IntegrationContext>.containsIntegration(integrationName: String): Boolean {
    var containsIntegration = false
    for (integrationContext in this) {
        for (integrationAction in integrationContext.integrationActionList) {
            if (integrationAction.integrationName == integrationName) {
                containsIntegration = true
                break
            }
        }
    }
    return containsIntegration
}

fun InputStream.copyToFile(file: File): Long {
    // Returns the number of bytes copied; the output file is closed afterwards, but this input
    // stream is not.
    return file.outputStream().use { copyTo(it) }
}

/**
 * Removes an underscore-led suffix together with the @ and domain, so "ann_x1@host" becomes "ann";
 * null input becomes the text "null".
 */
fun stripEmailSuffix(inputEmail: String?): String = "$inputEmail".replace("(.*)_[0-9a-zA-Z-]*@.*".toRegex(), "$1")

fun List<IntegrationProvider>.findProviderByName(integrationName: String?): IntegrationProvider? {
    return this.firstOrNull { it.name == integrationName }
}

fun CharSequence?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}
fun Map<*, *>?.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

fun CharSequence?.isNotNullOrEmpty(): Boolean {
    return !this.isNullOrEmpty()
}

fun <T> Collection<T>?.isNotEmptyCollection() = !this.isNullOrEmpty()
fun <T, V> Map<T, V>?.isNotEmpty() = !this.isNullOrEmpty()
fun Any?.isNotNull() = !this.isNull()
fun Any?.isNull() = this == null
