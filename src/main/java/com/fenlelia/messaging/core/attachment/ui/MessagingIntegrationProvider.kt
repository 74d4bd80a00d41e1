package com.fenlelia.messaging.core.attachment.ui

import androidx.fragment.app.DialogFragment
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import com.fenlelia.messaging.core.integration.ui.IntegrationWebViewFragment

data class MessagingIntegrationProvider(
        override val iconUrl: String? = null,
        override val customClientIcon: Int? = null,
        override val name: String,
        override val displayName: String? = null,
        override val isHtml: Boolean = false,
        override val initialCtaText: String? = null,
        override val style: String? = null,
        override val presentationStyle: String? = null,
        private val fragment: Class<out DialogFragment>? = null,
): IntegrationProvider {
    override val provideIntegrationFragment: DialogFragment
        get() {
            // HTML integrations get a new IntegrationWebViewFragment unless the fragment class is
            // one; otherwise a new fragment instance, or the web view when none is set.
            return if (isHtml && !(fragment != null && IntegrationWebViewFragment::class.java.isAssignableFrom(fragment))) IntegrationWebViewFragment() else fragment?.newInstance() ?: IntegrationWebViewFragment()
        }
}
