/*
 * Runs suspend operations on a fixed number of consumer coroutines that pull from one unlimited
 * channel. addOperation enqueues under operationMutex. Each consumer runs an operation, records
 * whether it was cancelled or threw, and then completes its deferred. waitForCompletion closes the
 * channel and joins the consumers, while cancel cancels the channel and the consumers. After
 * either call, the next addOperation finds that the channel refuses work, so it builds a new
 * channel and a new set of consumers, which lets the queue be used again.
 */
package pt.soldatro.upload.operationqueue

import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AQueue
    (
    maxConcurrentOperationCount: Int = 1,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob()),
    private val logEnabled: Boolean = false,
) {
    // Serializes addOperation with waitForCompletion, so no operation is enqueued between closing
    // the channel and joining the consumers.
    private val operationMutex = Mutex()
    // This is a var because addOperation swaps in a new channel once the current one is closed or
    // cancelled.
    private var channel = createChannel()
    private val consumers = mutableListOf<Job>()
    private val consumersMutex = Mutex()
    // Clamped to at least one: 0 or -2 gives one consumer, and 3 gives three.
    private val maxConcurrentOperations = max(1, maxConcurrentOperationCount)

    init {
        launchConsumers(this.maxConcurrentOperations)
    }

    private fun createChannel() = Channel<Op>(
        Channel.UNLIMITED
    )

    sealed class Op(val id: Int) {
        class Run(val runnable: suspend () -> Unit, id: Int) : Op(id)

        fun cancel() {
            this.cancelled = true
        }

        fun setException(exception: Exception) {
            this.exception = exception
        }

        // Consumers call this in a finally block, so deferred completes normally even when the
        // operation threw or was cancelled.
        fun complete() {
            this.completed = true
            deferred.complete(Unit)
        }

        private var exception: Exception? = null
        private var cancelled: Boolean = false
        private var completed: Boolean = false
        val deferred = CompletableDeferred<Unit>()
    }

    private suspend fun runConsumer(id: Int) {
        // The loop ends once the channel is closed and drained, and only then is the farewell
        // message logged.
        for (op in channel) {
            try {
                log("Consumer #$id is working on operation #${op.id}")

                if (op is Op.Run) {
                    op.runnable()
                }
            } catch (e: Exception) {
                // Coroutine cancellation inside the runnable marks the operation as cancelled
                // instead of storing it as an exception.
                if (e is CancellationException) {
                    log("Operation #${op.id} was cancelled")
                    op.cancel()
                } else {
                    log("Consumer #$id detected crash on operation #${op.id}")
                    op.setException(e)
                }
            } finally {
                log("Consumer #$id end work on operation #${op.id}")
                // Completing here releases any addAndAwait caller whatever the outcome.
                op.complete()
            }
        }
        log("Consumer #$id is out. Bye.")
    }

    private fun launchConsumers(count: Int) {
        repeat(count) { id ->
            val consumer = scope.launch { runConsumer(id) }

            // launchConsumers is not suspending, since init calls it, so registration under the
            // mutex runs in its own coroutine, started undispatched so it lands before this returns
            // unless cancel holds the mutex.
            this.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                this@AQueue.consumersMutex.withLock {
                    consumers.add(consumer)
                }
            }
        }
    }

    private fun log(message: String) {
        if (this.logEnabled) {
            println(message)
        }
    }

    /**
     * Adds an operation to the queue.
     * @param operation Operation to be run.
     */
    suspend fun addOperation(id: Int? = null, operation: suspend () -> Unit): Op.Run {
        operationMutex.lock()
        try {
            // Without an explicit id, the lambda's hash code becomes the id used for logging.
            val currentId = id ?: operation.hashCode()
            val newOp = Op.Run(operation, currentId)
            log("Adding Op #$currentId")
            // An unlimited channel refuses trySend only when it is closed or cancelled.
            val result = channel.trySend(newOp)

            // The channel no longer accepts work (e.g. after cancel or wait), so start over with a fresh one.
            if (!result.isSuccess) {
                channel = createChannel()
                launchConsumers(this@AQueue.maxConcurrentOperations)

                log("Recreated channel and consumers; wasClosed=${result.isClosed}; wasFailure=${result.isFailure}")
                // The fresh channel is open, so this attempt fails only in unusual cases, and then
                // the caller gets an exception.
                val secondAttemptResult = channel.trySend(newOp)
                if (!secondAttemptResult.isSuccess) {
                    throw Exception("Channel did not accept operation; isClosed=${secondAttemptResult.isClosed}; isFailure=${secondAttemptResult.isFailure}")
                }
            }

            log("Op #$currentId added")
            return newOp
        } finally {
            operationMutex.unlock()
        }
    }

    suspend fun add2(id: Int? = null, operation: suspend () -> Unit): Op.Run {
        return addOperation(id, operation)
    }

    suspend fun cancel() {
        log("--- Cancel called ---")
        // The channel is cancelled first so that the consumer loops cannot take further queued
        // operations.
        channel.cancel()
        consumersMutex.withLock {
            consumers.forEach { job -> job.cancel() }
            // Cancel only requests a stop, so joinAll waits until every consumer has actually
            // exited before the list is cleared.
            consumers.joinAll()
            consumers.clear()
        }
        log("All consumers are out after cancelling.")
    }

    // Returns once the operation has finished, failed or been cancelled, because complete always
    // runs in the consumers' finally block.
    suspend fun addAndAwait(id: Int? = null, operation: suspend () -> Unit) {
        val op = addOperation(id, operation)
        op.deferred.await()
    }

    suspend fun waitForCompletion() {
        // Holding operationMutex makes concurrent addOperation calls wait until every consumer has
        // drained the remaining work.
        operationMutex.withLock {
            log("--- Wait called ---")

            channel.close()
            // A copy is joined outside the lock, so cancel can still stop the running consumers.
            consumersMutex.withLock { consumers.toList() }.joinAll()

            consumersMutex.withLock {
                // Clearing the list drops the finished jobs, so it holds only the consumers that
                // the next addOperation launches.
                consumers.clear()
            }

            log("All consumers are out.")
        }
    }
}
