/*
 * Looks up user data for an ad through the user repository, maps it to a phone-number model, and
 * converts API errors into a typed result.
 */
package pt.soldatro.core.backend.usecases.getadphonenumber

import pt.soldatro.core.backend.repositories.user.UserRepository
import pt.soldatro.legacy.backend.network.ApiErrorResponse

/**
 * Gets the ad phone number
 */
class GetAdPhoneNumberUseCase(private val userRepository: UserRepository) {

    suspend fun execute(
        adCleanId: String,
        userId: String?
    ): GetAdPhoneResult {
        try {
            val data = userRepository.getUserData(adCleanId, userId)
            return GetAdPhoneResult.Success(data!!.toModel())
        } catch (apiError: ApiErrorResponse) {
            // With an error model present, a non-null code yields RecoverableError carrying its
            // label; a null code, or no error model at all, yields UnrecoverableError.
            apiError.errorModel?.let {
                return apiError.errorModel.code?.let { errorCode ->
                    GetAdPhoneResult.RecoverableError(
                        errorCode,
                        apiError.errorModel.label
                    )
                } ?: GetAdPhoneResult.UnrecoverableError
            }
            return GetAdPhoneResult.UnrecoverableError
        }
    }
}
