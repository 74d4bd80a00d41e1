package app.solvetec

import app.conversation.mapping.SolveTecMapper
import com.fenlelia.messaging.core.conversation.data.model.SolveTec

/**
 * Both the class and fetchSolveTec are open, so subclasses can override them.
 */
open class SolveTecRepository(
    private val solveTecApiRest: SolveTecApi,
    private val solveTecMapper: SolveTecMapper,
) {
    open suspend fun fetchSolveTec(id: String): SolveTec {
        val solveTec = solveTecApiRest.getSolveTec(id)
        // The requested id goes to the mapper together with the API response.
        return solveTecMapper.toSolveTec(solveTec ,id)
    }
}
