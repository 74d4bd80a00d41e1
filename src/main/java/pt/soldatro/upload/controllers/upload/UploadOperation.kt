/*
 * Uploads one item, publishing item and Float progress pairs to the given flow.
 */
package pt.soldatro.upload.controllers.upload

import kotlinx.coroutines.flow.MutableStateFlow

interface UploadOperation {
    suspend fun execute(uploadItem: UploadItem,progress: MutableStateFlow<Pair<UploadItem, Float>>): Result<UploadResult>
}
