package app.whatsapp

import android.content.Intent

/**
 * Sends a shared ad's title and link to WhatsApp.
 */
object WhatsAppShare {
    private const val WHATSAPP_PACKAGE = "com.whatsapp"

    fun createIntent(title: String, link: String): Intent =
        Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            setPackage(WHATSAPP_PACKAGE)
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, "$title\n$link")
        }
}
