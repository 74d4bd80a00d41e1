/*
 * Looks up vehicle data for a licence string through the repository and wraps the mapped result in
 * a Success, or turns any exception into a RecoverableError.
 */
package pt.soldatro.adinsertionshared.usecases

import pt.soldatro.adinsertionprivate.repositories.AdInsertionRepository
import pt.soldatro.adinsertionshared.models.ModelAutoFilLicenseResult
import pt.soldatro.adinsertionshared.models.toModelAutoLicenseFill

class AutoLicenseInfoUseCase(private val repository: AdInsertionRepository) {
    suspend fun fetchLicenseInfo(vehicleLicense: String): ModelAutoFilLicenseResult {
        return try {
            ModelAutoFilLicenseResult.Success(
                repository.fetchAutoLicenseInfo(vehicleLicense).toModelAutoLicenseFill(),
            )
        } catch (e: Exception) {
            // The exception message is passed on unchanged and may be null; every failure counts
            // as recoverable, whatever the exception type.
            ModelAutoFilLicenseResult.RecoverableError(e.message)
        }
    }
}
