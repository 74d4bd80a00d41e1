package com.fenlelia.messaging.core.common.data.repositories.model.api

import com.google.gson.annotations.SerializedName

/**
 * One integration of the messaging configuration.
 */
class IntegrationApiResult(
    @SerializedName("name") val name: String? = null,
    @SerializedName("displayName") val displayName: String? = null,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("isHtml") val isHtml: Boolean? = null,
    @SerializedName("initialCtaText") val initialCtaText: String? = null,
    @SerializedName("style") val style: String? = null,
    @SerializedName("presentationStyle") val presentationStyle: String? = null,
)
