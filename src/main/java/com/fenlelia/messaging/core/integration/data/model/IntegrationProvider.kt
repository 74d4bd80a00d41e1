package com.fenlelia.messaging.core.integration.data.model

import androidx.fragment.app.DialogFragment

/**
 * An integration as the reply bar and the input actions show it, with the screen it opens.
 */
interface IntegrationProvider {
    val iconUrl: String?
    val customClientIcon: Int?
    val name: String
    val displayName: String?
    val isHtml: Boolean
    val initialCtaText: String?
    val style: String?
    val presentationStyle: String?
    val provideIntegrationFragment: DialogFragment
}
