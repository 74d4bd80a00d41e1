/*
 * Gson model holding two lists of MIME-type results, one for images and one for documents.
 */
package com.fenlelia.messaging.core.integration.data.datasource.dto

import com.fenlelia.messaging.core.common.data.repositories.model.api.MimeTypeApiResult
import com.google.gson.annotations.SerializedName

data class ImageServiceConfiguration(
    @SerializedName("images")
    val images: List<MimeTypeApiResult>,
    @SerializedName("documents")
    val documents: List<MimeTypeApiResult>
)
