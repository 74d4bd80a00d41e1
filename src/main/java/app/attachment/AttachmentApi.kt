/*
 * Fetches an attachment's AttachmentInfo by passing the conversation and attachment ids straight
 * to the credentials use case and returning its result unchanged.
 */
package app.attachment

import app.attachments.network.AttachmentInfo
import app.attachments.network.GetCredentialsUseCase

class AttachmentApi(
    private val apiClient: GetCredentialsUseCase
) {
    suspend fun fetchAttachment(conversationId: String, attachmentId: String): AttachmentInfo {
        return apiClient.getCredentials(conversationId, attachmentId)
    }
}
