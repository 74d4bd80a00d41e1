/*
 * Returns the URL-decoded pageHash value of an ampersand-separated query string, or null for null
 * or empty input or when the key is absent.
 */
package com.fenlelia.messaging.core.common.data.action

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import timber.log.Timber

class SplitParameters {

    fun extractPageHash(previousParams: String?) = if (previousParams == null || previousParams.isEmpty()) {
        null
    } else {
        val matchMap = mutableMapOf<String, String>()
        for (kv in previousParams.split(PARAMETER_SEPARATOR.toRegex()).dropLastWhile { it.isEmpty() }) {
            // Splits at the first '=', so values may contain '='; pieces without one are skipped,
            // and a repeated key keeps its last value.
            val splitIndex = kv.indexOf(EQUAL_SEPARATOR)
            if (splitIndex < 0) continue
            try {
                matchMap[URLDecoder.decode(kv.substring(0, splitIndex), UTF_8)] = URLDecoder
                    .decode(kv.substring(splitIndex + 1), UTF_8)
            } catch (unsupportedEncodingException: UnsupportedEncodingException) {
                Timber.tag("MESSAGING_TAG")
                    .e(unsupportedEncodingException, "UnsupportedEncodingException")
            }
        }

        // For "a=1&pageHash=x%20y" this gives "x y".
        matchMap[PAGE_HASH]
    }
}
