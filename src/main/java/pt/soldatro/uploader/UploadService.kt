/*
 * Defines a suspending upload of one UploadItem that returns an UploadResult, taking a mutable
 * flow that pairs the item with a Float progress value.
 */
package pt.soldatro.uploader

import kotlinx.coroutines.flow.MutableStateFlow
import pt.soldatro.upload.controllers.upload.UploadItem
import pt.soldatro.upload.controllers.upload.UploadResult

interface UploadService {
    suspend fun upload(
        item: UploadItem,
        progress: MutableStateFlow<Pair<UploadItem, Float>>
    ): UploadResult
}
