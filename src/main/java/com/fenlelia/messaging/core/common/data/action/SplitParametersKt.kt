/*
 * Separator constants and the charset name used when splitting and decoding query parameters.
 */
package com.fenlelia.messaging.core.common.data.action

import java.nio.charset.Charset

internal const val EQUAL_SEPARATOR = '='
internal const val PARAMETER_SEPARATOR = "&"
internal const val PAGE_HASH = "pageHash"
internal val UTF_8: String = Charset.forName("UTF-8").name()
