/*
 * Fetches upload credentials for a content type and extension from the API and maps them to
 * AttachmentInfo; any API exception propagates to the caller.
 */
package app.attachments.network

class GetCredentialsUseCase(
    private val credentialsApiRest: CredentialsApi
) {

    suspend fun getCredentials(
        contentType: String,
        extension: String
    ): AttachmentInfo {
        val credentialsResponse = credentialsApiRest.getCredentials(contentType, extension)
        return CredentialsMapper.map(credentialsResponse)
    }
}
