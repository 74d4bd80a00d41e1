/*
 * Parses a URL and returns it with the callback URL added as query parameter mc_callback_url.
 */
package app.conversation

import android.net.Uri

class CallbackUrlBuilder {
    fun appendCallbackUrl(url: String?, callbackUrl: String?): String {
        val builder: Uri.Builder = Uri.parse(url).buildUpon()
        builder.appendQueryParameter("mc_callback_url", callbackUrl)
        return builder.build().toString()
    }

    companion object
}
