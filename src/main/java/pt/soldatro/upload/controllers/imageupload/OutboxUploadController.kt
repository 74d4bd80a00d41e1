/*
 * Runs item uploads through a queue and reports each item's state, the failure list, progress
 * counts and a final outcome on the actions flow. addAsync wraps an item in a QueueOperation,
 * forwards its progress as Progress actions and runs it on concurrentQueue. It then hands the
 * completion bookkeeping to singleQueue, built with a limit of 1. finish retries failed items,
 * waits for concurrentQueue, sets Stopped and emits UploadFinish, while stop cancels
 * concurrentQueue without emitting UploadFinish.
 */
package pt.soldatro.upload.controllers.imageupload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import pt.soldatro.upload.controllers.upload.QueueOperation
import pt.soldatro.upload.controllers.upload.UploadItem
import pt.soldatro.upload.controllers.upload.UploadOperation
import pt.soldatro.upload.controllers.upload.UploadResult
import pt.soldatro.upload.models.UploadState
import pt.soldatro.upload.operationqueue.AQueue

internal class OutboxUploadController(
    private val uploadOperation: UploadOperation,
    private val coroutineScope: CoroutineScope,
    concurrentUploads: Int,
    alreadyUploaded: Map<UploadItem, UploadResult>? = null
) : UploadController {
    private val actionFlow = MutableSharedFlow<UploadControllerAction>()
    override val actions: SharedFlow<UploadControllerAction> = actionFlow

    private val concurrentQueue = AQueue(concurrentUploads)
    private val singleQueue = AQueue(1)

    private val failedOperations = mutableListOf<UploadItem>()
    private val uploadResults = mutableMapOf<UploadItem, UploadResult>()
    private val excludedItems = mutableListOf<UploadItem>()

    /**
     * addAsync moves WaitingStart or Stopped to Started, so adding an item after finish or stop
     * restarts the controller.
     */
    override var state: UploadControllerState = UploadControllerState.WaitingStart

    init {
        // Preloaded results count toward progress and appear in UploadFinish unless the item is
        // excluded.
        alreadyUploaded?.let { map -> uploadResults.putAll(map) }
    }

    private suspend fun onOperationFinished(operation: QueueOperation) {
        // Dropping an earlier failure entry first means a retried item is listed at most once; it
        // is re-added only if it fails again.
        val failedIndex = failedOperations.indexOf(operation.uploadItem)
        if (failedIndex != -1) failedOperations.removeAt(failedIndex)

        if (operation.isSuccessful()) {
            // A successful operation must carry a result, because the !! throws
            // NullPointerException on null.
            uploadResults[operation.uploadItem] = operation.result!!
            actionFlow.emit(
                UploadControllerAction.UploadDidChangeState(operation.uploadItem, UploadState.Success)
            )
        } else {
            failedOperations.add(operation.uploadItem)
            actionFlow.emit(
                UploadControllerAction.UploadDidChangeState(operation.uploadItem, UploadState.Failed)
            )
        }
        // The whole failure list is sent after every completion, including successes, so listeners
        // can see items leave it.
        actionFlow.emit(UploadControllerAction.UploadFailedUpdate(failedOperations.toList()))
        // Once stop or finish has set Stopped, late completions still update item state and
        // failures but send no progress count.
        if (state != UploadControllerState.Started) return
        emitProgressUpdate()
    }

    private suspend fun emitFinishAction() {
        if (failedOperations.size > 0) {
            print("Failed operations:")
            print(failedOperations)
            actionFlow.emit(UploadControllerAction.UploadFinish(null, Exception("Some operations failed")))
        } else {
            actionFlow.emit(UploadControllerAction.UploadFinish(getUploadResults(), null))
        }
    }

    private suspend fun emitProgressUpdate() {
        // The count skips excluded items, so five results with one excluded reports 4.
        actionFlow.emit(UploadControllerAction.UploadProgressUpdate(getUploadResults().size))
    }

    override fun addAsync(input: UploadItem): Deferred<QueueOperation> {
        // Any other state throws IllegalStateException before anything is queued.
        if (state == UploadControllerState.Started || state == UploadControllerState.WaitingStart || state == UploadControllerState.Stopped) {
            state = UploadControllerState.Started
        } else {
            throw IllegalStateException("Invalid state $state")
        }
        val progressFlow = MutableStateFlow(input to 0f)

        // collectLatest turns each progressFlow value into a Progress action until the job is
        // cancelled after execute.
        val progressJob = coroutineScope.launch {
            progressFlow.collectLatest {
                actionFlow.emit(
                    UploadControllerAction.UploadDidChangeState(it.first, UploadState.Progress(it.second))
                )
            }
        }
        val operation = QueueOperation(input, uploadOperation, progressFlow)
        val deferred = coroutineScope.async {
            concurrentQueue.addOperation {
                operation.execute()
                progressJob.cancel()

                // Completion is passed to singleQueue instead of being handled inside the
                // concurrent slot.
                singleQueue.addOperation {
                    onOperationFinished(operation)
                }
            }
            operation
        }
        return deferred
    }

    fun getUploadResults(): Map<UploadItem, UploadResult> {
        val results = mutableMapOf<UploadItem, UploadResult>()

        uploadResults.forEach { (key, value) ->
            if (!excludedItems.contains(key)) results[key] = value
        }
        return results
    }

    override fun excludeItem(input: UploadItem) {
        // Exclusion only filters what getUploadResults returns, so the stored result is kept.
        excludedItems.add(input)
    }

    override fun finish() {
        coroutineScope.launch {
            // Every item failed so far is queued again through addAsync, and awaitAll waits for
            // all the new deferreds.
            singleQueue.addAndAwait {
                // retry failed operations
                failedOperations.map { input -> addAsync(input) }.awaitAll()
            }

            // Stopped and UploadFinish come only after concurrentQueue reports completion.
            concurrentQueue.waitForCompletion()
            state = UploadControllerState.Stopped
            emitFinishAction()
        }
    }

    override fun stop() {
        coroutineScope.launch {
            concurrentQueue.cancel()
            state = UploadControllerState.Stopped
        }
    }
}
