/*
 * Builds the ordered list of attachment sources from a configuration. The list holds camera and
 * images when images are supported, then files when documents are supported, then any extra
 * sources.
 */
package conversation

import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider
import com.fenlelia.messaging.core.common.data.model.Configuration

class AttachmentSourceBuilder(
    private val cameraProvider: AttachmentProvider,
    private val imageProvider: AttachmentProvider,
    private val fileProvider: AttachmentProvider,
    private val extraSources: List<AttachmentProvider>? = null
) {
    fun buildSources(configuration: Configuration): List<AttachmentProvider> {
        val sources = ArrayList<AttachmentProvider>()
        if (configuration.isSupportImages) {
            sources.add(cameraProvider)
            // addAll adds to the provider's existing list rather than replacing it, so every call
            // appends the configured types again; the camera provider gets no MIME types.
            imageProvider.getMimeTypes().addAll(configuration.mimeTypesPictures)
            sources.add(imageProvider)
        }
        if (configuration.isSupportDocuments) {
            fileProvider.getMimeTypes().addAll(configuration.mimeTypesDocuments)
            sources.add(fileProvider)
        }
        // Extras are always appended last, even when both flags are off; with no flags and no
        // extras the result is empty.
        extraSources?.let {
            sources.addAll(extraSources)
        }
        return sources
    }
}
