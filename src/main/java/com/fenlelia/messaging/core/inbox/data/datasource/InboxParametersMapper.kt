/*
 * Builds the query map for an inbox page: reverse and inclusive are always present, and a page
 * position is added only when both its parts are given.
 */
package com.fenlelia.messaging.core.inbox.data.datasource

internal class InboxParametersMapper {
    fun apply(
        pageHash: String? = null,
        next: Boolean? = null,
        reverse: Boolean,
        inclusive: Boolean,
    ): Map<String, String> {
        val parameters = mutableMapOf(
            API_OPTION_REVERSE to reverse.toString(),
            API_OPTION_INCLUSIVE to inclusive.toString(),
        )

        // The hash and next are added together or not at all. For example, apply("h", false,
        // false, false) gives reverse=false, inclusive=false, next=false, pageHash=h, while a hash
        // without next gives only the first two.
        if (pageHash != null && next != null) {
            parameters[API_OPTION_NEXT] = next.toString()
            parameters[API_OPTION_PAGE_HASH] = pageHash
        }

        return parameters
    }
}

const val API_OPTION_PAGE_HASH = "pageHash"

const val API_OPTION_NEXT = "next"

const val API_OPTION_REVERSE = "reverse"

const val API_OPTION_INCLUSIVE = "inclusive"
