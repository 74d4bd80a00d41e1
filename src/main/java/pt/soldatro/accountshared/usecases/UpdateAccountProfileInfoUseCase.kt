/*
 * Sends profile changes to the repository as an API DTO. The outcome becomes a Success or Failed
 * response, so callers get a result instead of an exception.
 */
package pt.soldatro.accountshared.usecases

import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import pt.soldatro.accountprivate.models.ModelUpdateAccountProfileInfo
import pt.soldatro.accountprivate.models.UpdateAccountProfileInfoResponse
import pt.soldatro.accountprivate.repositories.AccountRepository
import pt.soldatro.accountprivate.services.api.UpdateAccountErrorResultsApiDTO

class UpdateAccountProfileInfoUseCase(
    private val accountRepository: AccountRepository,
) {

    suspend fun updateAccountProfileInfo(data: ModelUpdateAccountProfileInfo): UpdateAccountProfileInfoResponse {
        return try {
            accountRepository.updateAccountProfileInfo(
                dto = data.toUpdateAccountProfileApiDTO()
            )
            UpdateAccountProfileInfoResponse.Success
        } catch (exception: Exception) {
            when (exception) {
                is ClientRequestException -> {
                    // A ClientRequestException carries the server's error response, and its body
                    // is read as the error results DTO so the caller receives the server's errors.
                    UpdateAccountProfileInfoResponse.Failed(
                        errors = exception.response.call.body<UpdateAccountErrorResultsApiDTO>()
                    )
                }

                else -> {
                    // Any other exception, such as a network failure, gives a Failed response with
                    // an empty results list.
                    UpdateAccountProfileInfoResponse.Failed(
                        errors = UpdateAccountErrorResultsApiDTO(
                            results = emptyList()
                        )
                    )
                }
            }
        }
    }

}
