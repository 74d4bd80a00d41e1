/*
 * Fetches a simulation from AdRepository by its string key and maps it with toModel into a
 * Success. An ApiRequestError becomes a Failure only if it carries an error model with a code;
 * otherwise the result is Empty.
 */
package app.dorberex

import app.ad.remote.AdRepository
import app.network2.ApiRequestError

class BrineDexUseCase(private val adRepository: AdRepository) {

    suspend fun simulate(simulation: String): CreditSimulationResult {
        try {
            val simulator = adRepository.getBrineDex(simulation).toModel()
            return CreditSimulationResult.Success(simulator)
        } catch (e: ApiRequestError) {
            val errorModel = e.errorModel ?: return CreditSimulationResult.Empty

            // A null code returns Empty from inside the argument list, so no Failure is built.
            // Exceptions other than ApiRequestError are not caught here and reach the caller.
            return CreditSimulationResult.Failure(
                failureCode = errorModel.code ?: return CreditSimulationResult.Empty,
                failureLabel = errorModel.label,
            )
        }
    }

}
