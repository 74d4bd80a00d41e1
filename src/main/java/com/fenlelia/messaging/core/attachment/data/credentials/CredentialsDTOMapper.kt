/*
 * Copies the credentials block of a GetCredentialsResponse into a CredentialsDTO, which then
 * applies its own null defaults.
 */
package com.fenlelia.messaging.core.attachment.data.credentials

import com.fenlelia.messaging.core.attachment.data.credentials.model.GetCredentialsResponse

object CredentialsDTOMapper {
    fun map(getCredentialsResponse: GetCredentialsResponse): CredentialsDTO {
        // Field names differ between the two types: objectContentType becomes contentType and
        // credentialsDetail becomes credentialsDetails.
        return CredentialsDTO(
            contentType = getCredentialsResponse.credentials.objectContentType,
            uuid = getCredentialsResponse.credentials.uuid,
            uploadUrl = getCredentialsResponse.credentials.uploadUrl,
            objectPath = getCredentialsResponse.credentials.objectPath,
            credentialsDetails = getCredentialsResponse.credentials.credentialsDetail,
        )
    }
}
