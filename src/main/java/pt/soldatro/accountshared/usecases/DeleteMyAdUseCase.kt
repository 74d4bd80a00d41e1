/*
 * Deletes one of the user's ads through the repository and turns every exception into a result
 * instead of throwing. An HTTP client error with status 412 or 417 becomes a single
 * ERROR/ALREADY_DELETED entry. Any other client status, or any non-HTTP exception, becomes
 * ERROR/UNKNOWN_ERROR. Callers therefore only need to inspect the returned ModelMyAdsAction, never
 * catch.
 */
package pt.soldatro.accountshared.usecases

import io.ktor.client.plugins.ClientRequestException
import pt.soldatro.accountprivate.models.ModelMyAdsAction
import pt.soldatro.accountprivate.models.ModelMyAdsActionResult
import pt.soldatro.accountprivate.repositories.AccountRepository

class DeleteMyAdUseCase(private val repository: AccountRepository) {
    suspend fun deleteMyAd(id: String): ModelMyAdsAction {
        return try {
            repository.deleteMyAd(id)
        } catch (clientRequestException: Exception) {
            when (clientRequestException) {
                is ClientRequestException -> {
                    // Ktor raises ClientRequestException for 4xx responses, so only client-error
                    // statuses are matched here. For example, a 404 does not match 412 or 417 and
                    // falls to UNKNOWN_ERROR.
                    when (clientRequestException.response.status.value) {
                        //If resource has already been deleted or something similar
                        412, 417 -> {
                            ModelMyAdsAction(
                                listOf(
                                    ModelMyAdsActionResult(
                                        field = "ERROR",
                                        value = "ALREADY_DELETED"
                                    )
                                )
                            )
                        }

                        //Other errors
                        else -> {
                            ModelMyAdsAction(
                                listOf(
                                    ModelMyAdsActionResult(
                                        field = "ERROR",
                                        value = "UNKNOWN_ERROR"
                                    )
                                )
                            )
                        }
                    }
                }

                else -> {
                    // Any exception other than ClientRequestException lands here, with the same
                    // UNKNOWN_ERROR result as unmatched statuses.
                    ModelMyAdsAction(
                        listOf(
                            ModelMyAdsActionResult(
                                field = "ERROR",
                                value = "UNKNOWN_ERROR"
                            )
                        )
                    )
                }
            }
        }
    }

    companion object {}
}
