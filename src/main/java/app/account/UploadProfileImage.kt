/*
 * Uploads a profile image Uri with the account's id and token and maps the reply to a UiEvent. Any
 * exception yields UiEvent.Dismiss instead.
 */
package app.account

import account.service.AccountApi
import android.net.Uri
import app.state2.UiEvent

class UploadProfileImage(
    private val accountRepository: AccountApi
) {
    suspend fun uploadProfileImage(
        uri: Uri,
        accountId: String,
        accountToken: String
    ): UiEvent =
        try {
            accountRepository.uploadProfileImage(
                uri,
                accountId,
                accountToken
            ).toModel()
        } catch (e: Exception) {
            UiEvent.Dismiss
        }
}
