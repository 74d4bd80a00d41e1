package kotlinx.coroutines.selects

import kotlin.PublishedApi
import kotlin.coroutines.CoroutineContext

/**
 * A [SelectImplementation] that collects its clauses first and registers them in random order
 * when the selection starts.
 */
@PublishedApi
internal open class UnbiasedSelectImplementation<R>(context: CoroutineContext) : SelectImplementation<R>(context) {
    // The clauses data.
    private val s = mutableListOf<ClauseData>()

    /**
     * Registers the collected clauses in random order.
     */
    private fun C(){
        // The list is cleared in finally, so a registration that throws cannot leave stale clauses
        // to be registered again.
        try {
            // Shuffling first means no clause is favoured by its position in the select block.
            s.shuffle()
            s.forEach {
                it.w()
            }
        }finally {
            s.clear()
        }
    }

    override suspend fun p(): R {
        // All clauses must be registered before super.p starts selecting.
        C()
        return super.p()
    }

    /**
     * Unlike the SelectClause1 variant, this passes i() instead of null.
     */
    override fun SelectClause0.a(block: suspend () -> R) {
        s += ClauseData(
            this.d(),
            this.a(),
            this.c(),
            kotlinx.coroutines.selects.i(),
            block,
            this.b()
        )
    }

    override fun <Q> SelectClause1<Q>.f(block: suspend (Q) -> R) {
        s += ClauseData(
            this.d(),
            this.a(),
            this.c(),
            null,
            block,
            this.b()
        )
    }

}
