/*
 * A factory function that builds a new MessagingCameraAttachmentProvider each time it is invoked.
 * It takes the URI provider, authority, temporary-file provider, camera file extension and message
 * generator from the given locator when the call is made.
 */
package com.fenlelia.messaging.core.common.ui

import com.fenlelia.messaging.core.attachment.ui.MessagingCameraAttachmentProvider

internal class MessagingUIObjectLocatorCameraAttachmentProvider(private val locator: MessagingUIObjectLocator) : () -> MessagingCameraAttachmentProvider {
    override fun invoke(): MessagingCameraAttachmentProvider = MessagingCameraAttachmentProvider(
            uriProvider = locator.provideUriProvider(),
            authority = locator.provideAuthority(),
            temporaryFileProvider = locator.provideTemporaryFileProvider(),
            cameraFileExtension = locator.provideFileCameraExtension(),
            generateMessage = locator.provideGenerateMessage(),
    )
}
