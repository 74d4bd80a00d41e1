/*
 * Describes three outcomes of a credit simulation: a ModelBrineDex result, a failure code with an
 * optional label, or Empty with no data.
 */
package app.dorberex

import pt.soldatro.core.models.ModelBrineDex

sealed class CreditSimulationResult {

    class Success(val res: ModelBrineDex) : CreditSimulationResult()
    class Failure(val failureCode: String, val failureLabel: String?) : CreditSimulationResult()

    object Empty : CreditSimulationResult()

}
