/*
 * Runs submitted suspend actions on a pool of coroutine consumers that read from one unbounded
 * channel. Construction launches the consumers in the given scope. submit wraps each action in an
 * operation and sends it while holding a mutex. If the channel refuses the send, a new channel and
 * a new set of consumers are created and the send is retried once. Consumers record a cancellation
 * or a failure on the operation and then complete it.
 */
package app.queue

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConsumerPool(
    requestedConsumers: Int = 1,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
    private val verbose: Boolean = false
) {
    /**
     * The private constructor means only the nested FunctionOperation can subclass Operation.
     */
    abstract class Operation private constructor(private val operationId: Int) {
        class FunctionOperation(
            private val runnable: suspend () -> Unit,
            operationId: Int
        ) : Operation(operationId) {
            fun getAction(): suspend () -> Unit = runnable
        }

        private var failure: Exception? = null

        private var completed: Boolean = false

        private var cancelled: Boolean = false

        /**
         * Completed only by complete(), which consumers call after each run.
         */
        private val completion = CompletableDeferred<Unit>()

        fun getOperationId(): Int = operationId

        fun cancel() {
            cancelled = true
        }

        fun fail(exception: Exception) {
            failure = exception
        }

        fun complete() {
            completed = true
            completion.complete(Unit)
        }

    }

    /**
     * Any request below one is raised to one, so -3 yields a single consumer.
     */
    private val consumerCount = maxOf(1, requestedConsumers)
    private val submitLock = Mutex()
    private val jobsLock = Mutex()
    /**
     * This is a var because submit swaps in a new channel; a running consumer keeps iterating the
     * channel it read when its loop began.
     */
    private var operations: Channel<Operation> = createChannel()
    private val consumerJobs = mutableListOf<Job>()

    init {
        startConsumers(consumerCount)
    }

    private fun createChannel(): Channel<Operation> = Channel(Channel.UNLIMITED)

    private fun startConsumers(count: Int) {
        repeat(count) { consumerId ->
            val job = scope.launch { consume(consumerId) }
            // The job is added to the list in a separate coroutine, so it may appear there some
            // time after the consumer starts.
            scope.launch { jobsLock.withLock { consumerJobs.add(job) } }
        }
    }

    private suspend fun consume(consumerId: Int) {
        // The loop ends only once the channel is closed and drained.
        for (operation in operations) {
            log("Consumer #$consumerId is working on operation #${operation.getOperationId()}")
            try {
                if (operation is Operation.FunctionOperation) {
                    operation.getAction().invoke()
                }
            } catch (exception: Exception) {
                // Coroutine cancellation throws this exception type, so a cancelled action is
                // marked cancelled rather than failed.
                if (exception is CancellationException) {
                    log("Operation #${operation.getOperationId()} was cancelled")
                    operation.cancel()
                } else {
                    log("Consumer #$consumerId detected crash on operation #${operation.getOperationId()}")
                    operation.fail(exception)
                }
            } finally {
                log("Consumer #$consumerId end work on operation #${operation.getOperationId()}")
                // This runs after success, failure or cancellation, so every dequeued operation
                // ends up completed.
                operation.complete()
            }
        }
        log("Consumer #$consumerId is out. Bye.")
    }

    private fun log(message: String) {
        if (verbose) println(message)
    }

    suspend fun submit(
        operationId: Int?,
        action: suspend () -> Unit
    ): Operation = submitLock.withLock {
        // Without an explicit id, the action's hash code is used, so two operations can share an
        // id.
        val resolvedId = operationId ?: action.hashCode()
        val operation = Operation.FunctionOperation(action, resolvedId)
        log("Adding Op #$resolvedId")
        // An unlimited channel refuses trySend only when it is closed.
        val result = operations.trySend(operation)
        if (!result.isSuccess) {
            // recreate channel and consumers, then retry once
            operations = createChannel()
            startConsumers(consumerCount)
            log("Recreated channel and consumers; wasClosed=${result.isClosed}; wasFailure=${result.isFailure}")
            val retry = operations.trySend(operation)
            if (!retry.isSuccess) {
                throw Exception("Channel did not accept operation; isClosed=${retry.isClosed}; isFailure=${retry.isFailure}")
            }
        }
        log("Op #$resolvedId added")
        operation
    }

    suspend fun enqueue(operationId: Int? = null, action: suspend () -> Unit): Operation {
        return submit(operationId, action)
    }
}
