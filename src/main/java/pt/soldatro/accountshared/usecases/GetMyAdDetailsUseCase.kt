/*
 * Loads one ad's details from the repository. On any exception it sends GlobalErrorsEvent.Unknown
 * to the core error manager, with the ad id and full stack trace attached, and returns null.
 * Callers therefore get null rather than an exception.
 */
package pt.soldatro.accountshared.usecases

import kotlinx.serialization.ExperimentalSerializationApi
import pt.soldatro.accountprivate.models.ModelMyAdDetails
import pt.soldatro.accountprivate.repositories.AccountRepository
import pt.soldatro.global.core.container.CoreContainer
import pt.soldatro.global.core.eventmanager.GlobalErrorsEvent

@ExperimentalSerializationApi
class GetMyAdDetailsUseCase(private val repository: AccountRepository) {
    suspend fun getMyAdDetails(id: String): ModelMyAdDetails? {
        return try {
            repository.getMyAdDetails(id)
        } catch (error: Exception) {
            // The error manager is looked up from the CoreContainer singleton only when a failure
            // occurs.
            val errorsManager = CoreContainer.getInstance().globalErrorsEventsManager
            errorsManager.sendEvent(
                GlobalErrorsEvent.Unknown,
                error,
                additionalInfo = mapOf(
                    "id" to id,
                    "exception" to error.stackTraceToString()
                )
            )

            null
        }
    }
}
