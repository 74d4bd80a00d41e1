/*
 * Appends a callback URL as a query parameter to a given URL.
 */
package com.fenlelia.messaging.core.conversation.data.usecase

import android.net.Uri

class GenerateWebViewUrlWithCallback {

    /**
     * buildUpon keeps the URL's existing query and adds this parameter after it, with the key and
     * value encoded.
     */
    operator fun invoke(url: String?, callbackUrl: String?): String {
        return Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(CALLBACK_URL_KEY, callbackUrl)
            .build()
            .toString()
    }

    companion object {
        private const val CALLBACK_URL_KEY = "mc_callback_url"
    }
}
