package pt.soldatro.global.core.utils

import java.net.URI

/**
 * When the system property app.backend.url is set (for example http://localhost:8080), returns
 * this back-end URL with that scheme, host and port and its own path and query; otherwise returns
 * it unchanged.
 */
fun String.withBackendHost(): String {
    val host = System.getProperty("app.backend.url")?.trimEnd('/') ?: return this
    val uri = URI(this)
    return host + (uri.rawPath ?: "") + (uri.rawQuery?.let { "?$it" } ?: "")
}
