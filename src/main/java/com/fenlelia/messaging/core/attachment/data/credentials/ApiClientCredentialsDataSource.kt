/*
 * Asks the REST interface for a user's upload credentials, optionally for one content type, and
 * maps the response into a CredentialsDTO.
 */
package com.fenlelia.messaging.core.attachment.data.credentials

class ApiClientCredentialsDataSource(
    private val credentialsApiRest: CredentialsApiRest
) {

    suspend fun getCredentials(userId: String, contentType: String?): CredentialsDTO {
        val responseData = credentialsApiRest.getCredentials(userId, contentType)
        return CredentialsDTOMapper.map(responseData)
    }
}
