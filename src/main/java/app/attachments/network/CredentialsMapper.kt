/*
 * Converts a credentials response into an AttachmentInfo by copying the five fields of its nested
 * credentials in constructor order, with no checks or defaults.
 */
package app.attachments.network

import com.fenlelia.messaging.core.attachment.data.credentials.model.GetCredentialsResponse

object CredentialsMapper {
    fun map(getCredentialsResponse: GetCredentialsResponse): AttachmentInfo {
        return AttachmentInfo(
            getCredentialsResponse.credentials.objectContentType,
            getCredentialsResponse.credentials.uuid,
            getCredentialsResponse.credentials.uploadUrl,
            getCredentialsResponse.credentials.objectPath,
            getCredentialsResponse.credentials.credentialsDetail
        )
    }
}
