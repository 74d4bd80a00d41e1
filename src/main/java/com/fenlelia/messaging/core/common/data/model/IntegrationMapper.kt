/*
 * Turns the configuration's integration list into Integration objects: a null list gives an empty
 * result, an entry without a name is skipped, and a missing isHtml becomes false.
 */
package com.fenlelia.messaging.core.common.data.model

import com.fenlelia.messaging.core.common.data.repositories.model.api.IntegrationApiResult
import com.fenlelia.messaging.core.integration.data.model.Integration

/**
 * Integrations without a name are dropped.
 */
class IntegrationMapper {
    /**
     * For example, entries named "a" and null give a one-element list holding "a", with every
     * other field copied as it stands.
     */
    fun apply(apiList: List<IntegrationApiResult>?): List<Integration> =
        apiList.orEmpty().mapNotNull { api ->
            api.name?.let { name ->
                Integration(
                    name = name,
                    displayName = api.displayName,
                    iconUrl = api.iconUrl,
                    isHtml = api.isHtml ?: false,
                    initialCtaText = api.initialCtaText,
                    style = api.style,
                    presentationStyle = api.presentationStyle,
                )
            }
        }
}
