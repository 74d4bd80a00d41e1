/*
 * Supplies a finished header value string to attach to messaging requests.
 */
package com.fenlelia.messaging.core.common.data.repositories.source.headers

interface VersionHeader {
    val versionHeaderValue: String
}
