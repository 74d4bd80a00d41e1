/*
 * Wraps the ad insertion service so that submit and edit return HTTP error responses as typed
 * outcomes instead of exceptions. A normal reply becomes Success with its results. A
 * ResponseException becomes Failure, built by reading the error response body as the submit
 * response type and taking its results. Any other exception is rethrown unchanged, and license
 * info lookup passes straight through.
 */
package pt.soldatro.adinsertionprivate.repositories

import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import pt.soldatro.adinsertionprivate.dtos.AdInsertionSubmitResponseTypeDTO
import pt.soldatro.adinsertionprivate.services.AdInsertionService
import pt.soldatro.adinsertionprivate.services.api.AdInsertionSubmitApiDTO
import pt.soldatro.adinsertionprivate.services.api.AdInsertionSubmitResponseApiDTO
import pt.soldatro.adinsertionprivate.services.api.AutoLicenseInfoApiDTO

class AdInsertionRepositoryImpl(private val service: AdInsertionService) : AdInsertionRepository {
    override suspend fun submit(dto: AdInsertionSubmitApiDTO): AdInsertionSubmitResponseTypeDTO =
        try {
            val response = service.submit(dto)

            AdInsertionSubmitResponseTypeDTO.Success(response.results)
        } catch (e: Exception) {
            // Only Ktor response errors are converted, so exceptions such as connection failures
            // still reach the caller.
            if (e !is ResponseException) throw e

            // An error response carries the same body shape; its results are the errors
            val response = e.response.body<AdInsertionSubmitResponseApiDTO>()

            AdInsertionSubmitResponseTypeDTO.Failure(response.results)
        }

    /**
     * There is no error mapping here, so a ResponseException propagates to the caller.
     */
    override suspend fun fetchAutoLicenseInfo(id: String): AutoLicenseInfoApiDTO =
        service.fetchAutoLicenseInfo(id)

    override suspend fun edit(
        id: String,
        dto: AdInsertionSubmitApiDTO
    ): AdInsertionSubmitResponseTypeDTO = try {
        val response = service.edit(id, dto)

        AdInsertionSubmitResponseTypeDTO.Success(response.results)
    } catch (e: Exception) {
        if (e !is ResponseException) throw e

        // If the error body cannot be read as this type, body throws from inside the catch block
        // and the caller gets that exception.
        val response = e.response.body<AdInsertionSubmitResponseApiDTO>()

        AdInsertionSubmitResponseTypeDTO.Failure(response.results)
    }
}
