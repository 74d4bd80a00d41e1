package com.fenlelia.messaging.core.integration.data.model

/**
 * An integration the messaging configuration offers.
 */
data class Integration(
    val name: String,
    val displayName: String? = null,
    val iconUrl: String? = null,
    val isHtml: Boolean = false,
    val initialCtaText: String? = null,
    val style: String? = null,
    val presentationStyle: String? = null,
)
