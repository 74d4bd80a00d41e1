/*
 * Builds the ordered attachment provider list from a configuration. Camera and image providers
 * come first when images are supported, then the file provider when documents are, then any extra
 * providers.
 */
package com.fenlelia.messaging.core.replybar.data.usecase

import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider
import com.fenlelia.messaging.core.common.data.model.Configuration

class ListAttachmentMapper(
    private val cameraProvider: AttachmentProvider,
    private val imageProvider: AttachmentProvider,
    private val fileProvider: AttachmentProvider,
    private val otherProviders: List<AttachmentProvider>? = null
) {
    fun map(configuration: Configuration): List<AttachmentProvider> {
        val providerList = arrayListOf<AttachmentProvider>()

        if (configuration.isSupportImages) {
            providerList.add(cameraProvider)
            // Replaces the provider's own mimeTypes with the current configuration's types.
            imageProvider.mimeTypes.clear()
            imageProvider.mimeTypes.addAll(configuration.mimeTypesPictures)
            providerList.add(imageProvider)
        }
        if (configuration.isSupportDocuments) {
            // The same in-place replacement applies to documents. The provider instances are
            // shared, so lists returned by earlier calls also see the latest configuration's
            // types.
            fileProvider.mimeTypes.clear()
            fileProvider.mimeTypes.addAll(configuration.mimeTypesDocuments)
            providerList.add(fileProvider)
        }

        // Appended last whatever the flags say; a null list adds nothing.
        otherProviders?.let { providerList.addAll(it) }

        return providerList
    }
}
