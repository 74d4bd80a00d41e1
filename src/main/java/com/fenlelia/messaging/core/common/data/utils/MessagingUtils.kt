/*
 * Stateless helpers for the messaging code: checks that treat null as empty, parsing of server
 * dates and XMPP addresses, copying a stream into a file, and name lookups in integration lists.
 */
package com.fenlelia.messaging.core.common.data.utils

import com.fenlelia.messaging.core.integration.data.model.IntegrationContext
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import java.io.File
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Any?.isNull(): Boolean = this == null

fun Any?.isNotNull(): Boolean = this != null

fun CharSequence?.isNotEmpty(): Boolean = !isNullOrEmpty()

fun Collection<*>?.isNotEmpty(): Boolean = !isNullOrEmpty()

fun Map<*, *>?.isNotEmpty(): Boolean = !isNullOrEmpty()

fun CharSequence?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/**
 * The user id of an XMPP address: "1234_site@host" gives "1234". Anything else comes back as it is.
 */
fun String?.dotlessStripEmailSuffix(): String = "$this".replace("(.*)_[0-9a-zA-Z-]*@.*".toRegex(), "$1")

/**
 * Parses a server date (ISO 8601, with or without milliseconds); null when absent or unreadable.
 */
fun String?.getDate(): Date? {
    this ?: return null
    // The Z pattern letter reads offsets such as "+0000", not a literal "Z", so the UTC marker is
    // rewritten first; ignoreCase also rewrites a lowercase "z".
    val iso = replace("Z", "+0000", true)
    // A dot means fractional seconds, so the millisecond pattern is chosen.
    val pattern = if (iso.contains(".")) "yyyy-MM-dd'T'HH:mm:ss.SSSZ" else "yyyy-MM-dd'T'HH:mm:ssZ"
    return try {
        SimpleDateFormat(pattern, Locale.US).parse(iso)
    } catch (e: ParseException) {
        null
    }
}

/**
 * Returns the number of bytes copied; use closes only the file's stream, not this input stream.
 */
fun InputStream.copyToFile(file: File): Long = file.outputStream().use { copyTo(it) }

/**
 * True when any context carries the name itself or in one of its actions.
 */
fun List<IntegrationContext>.containsIntegrationName(integrationName: String): Boolean =
    any { context -> context.integrationActionList.any { it.integrationName == integrationName } || context.integrationName == integrationName }

/**
 * A null name matches only a provider whose name is null; the first match is returned.
 */
fun List<IntegrationProvider>.filterByName(integrationName: String?): IntegrationProvider? =
    firstOrNull { it.name == integrationName }
