/*
 * Fetches upload credentials for a user and an optional content type by handing the request
 * straight to the API credentials data source.
 */
package com.fenlelia.messaging.core.attachment.data

import com.fenlelia.messaging.core.attachment.data.credentials.ApiClientCredentialsDataSource
import com.fenlelia.messaging.core.attachment.data.credentials.CredentialsDTO

internal class CredentialsRepository(
    private val apiClient: ApiClientCredentialsDataSource,
) {
    suspend fun getCredentials(
        userId: String,
        contentType: String?,
    ): CredentialsDTO {
        return apiClient.getCredentials(userId, contentType)
    }
}
