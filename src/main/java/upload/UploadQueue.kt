/*
 * Runs uploads as coroutines in the given scope and publishes their outcomes as UploadState events
 * on a shared flow. Each upload call builds an UploadTask with its own progress flow and forwards
 * that flow as progress ItemUpdate events. The task runs inside the permits pool; when it
 * finishes, the forwarding job is cancelled and processItem records the outcome inside the
 * one-slot mutex pool. Failed items gather in queuedItems, and excluded items are left out of
 * pendingResults and the Progress count.
 */
package upload

import app.queue.ConsumerPool
import pt.soldatro.upload.controllers.upload.UploadResult
import pt.soldatro.upload.controllers.upload.UploadItem
import pt.soldatro.upload.controllers.upload.UploadOperation
import app.upload2.UploadTask
import app.uploadstate.ItemState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UploadQueue(
    private val uploadOperation: UploadOperation,
    private val coroutineScope: CoroutineScope,
    poolSize: Int,
    initialResults: Map<UploadItem, UploadResult>? = null
) {
    /**
     * Default MutableSharedFlow has no replay, so a collector that subscribes late misses earlier
     * events.
     */
    private val mutableState = MutableSharedFlow<UploadState>()
    val stateFlow : SharedFlow<UploadState> = mutableState

    private val permits = ConsumerPool(poolSize)
    private val mutex = ConsumerPool(1)
    private val queuedItems = mutableListOf<UploadItem>()
    private val resultsByItem = mutableMapOf<UploadItem, UploadResult>().apply {
        initialResults?.let(::putAll)
    }
    private val excludedItems = mutableListOf<UploadItem>()
    var state = QueueState.WaitingStart

    /**
     * Recomputed on each read, so excluding an item that already succeeded lowers later Progress
     * counts; for example, three results with one excluded gives 2.
     */
    val pendingResults : Map<UploadItem, UploadResult> get() {
        return resultsByItem.filterKeys { key -> key !in excludedItems }
    }

    fun upload(input: UploadItem): Deferred<UploadTask> {
        // Only these three states allow a new upload; any other state throws, and an accepted call
        // moves the queue to Started.
        if (state !in arrayOf(QueueState.Started, QueueState.WaitingStart, QueueState.Stopped))
            throw IllegalStateException("Invalid state $state")
        state = QueueState.Started
        val progress = MutableStateFlow(Pair(input, 0f))
        val progressCollectingJob = coroutineScope.launch {
            progress.collect { progress ->
                mutableState.emit(UploadState.ItemUpdate(progress.first, ItemState.Progress(progress.second)))
            }
        }
        val task = UploadTask(
            input = input,
            operation = uploadOperation,
            progress = progress
        )
        val taskDeferred : Deferred<UploadTask> = coroutineScope.async {
            permits.submit {
                task.upload()
                progressCollectingJob.cancel()
                mutex.submit {
                    processItem(task)
                }
            }

            task
        }

        return taskDeferred
    }

    private suspend fun processItem(task: UploadTask) {
        // Removes one earlier entry for the item, so a retry that fails again stays listed once
        // and a retry that succeeds leaves the list.
        queuedItems.indexOf(task.uploadItem).let { if (it != -1) queuedItems.removeAt(it) }
        if (task.isSucceeded) {
            resultsByItem[task.uploadItem] = task.result!!
            mutableState.emit(UploadState.ItemUpdate(task.uploadItem, ItemState.Succeeded))
        } else {
            queuedItems.add(task.uploadItem)
            mutableState.emit(UploadState.ItemUpdate(task.uploadItem, ItemState.Failed))
        }

        // Sends the full failed list after every outcome, whether the item succeeded or failed.
        mutableState.emit(UploadState.ItemsFailed(queuedItems.toList()))

        // Only report progress while the queue is running
        if (state != QueueState.Started) return

        emitProgress()
    }

    private suspend fun emitProgress() {
        mutableState.emit(UploadState.Progress(pendingResults.size))
    }

    fun exclude(input: UploadItem) {
        excludedItems.add(input)
    }
}
