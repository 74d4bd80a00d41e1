/*
 * Uploads a profile image through the repository and reduces the outcome to either Success with a
 * URL or Failed.
 */
package pt.soldatro.core.backend.usecases.account

import android.net.Uri
import app.state2.UiEvent
import pt.soldatro.core.backend.repositories.account.AccountRepository
import pt.soldatro.core.backend.usecases.account.models.ModelUpdateProfileImageResult

class UpdateProfileImageUseCase(
    private val repository: AccountRepository
) {
    suspend fun uploadProfileImage(uri: Uri, userId: String, token: String): ModelUpdateProfileImageResult {
        return try {
            val response = repository.uploadProfileImage(uri, userId, token)
            // The cast to UiEvent.OpenLink is inside the try, so any other model type throws
            // ClassCastException and is reported as Failed.
            ModelUpdateProfileImageResult.Success((response.toModel() as UiEvent.OpenLink).url)
        } catch (e: Exception) {
            ModelUpdateProfileImageResult.Failed
        }
    }
}
