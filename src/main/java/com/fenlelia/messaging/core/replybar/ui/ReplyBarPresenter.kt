/*
 * Drives the reply bar's attachment options. On initialize it loads a configuration and maps it to
 * attachment providers. It then replaces the shared provider and type lists and tells the Ui which
 * icons to enable. A click hides any highlight, tracks the action and asks the Ui to check
 * permissions for the matching provider. Permission callbacks then open providers by request code.
 * Until the loading coroutine refills filteredProviders, lookups see only the list the presenter
 * was built with.
 */
package com.fenlelia.messaging.core.replybar.ui

import android.os.Bundle
import android.view.View

import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_CAMERA
import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_DOCUMENTS
import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_LOCATION
import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_PICTURES
import com.fenlelia.messaging.core.attachment.ui.ATTACHMENT_TYPE_UNDEFINED
import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider
import com.fenlelia.messaging.core.common.data.PermissionResolver
import com.fenlelia.messaging.core.common.data.tracking.TrackerManager
import com.fenlelia.messaging.core.common.data.tracking.events.ReplyBarActionClickedEvent
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingEventStatus
import com.fenlelia.messaging.core.common.data.tracking.events.TrackingReplyBarActionItem
import com.fenlelia.messaging.core.common.data.usecase.GetConfiguration
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.fenlelia.messaging.core.common.ui.base.CoroutineScopePresenter
import com.fenlelia.messaging.core.replybar.data.usecase.ListAttachmentMapper
import com.fenlelia.messaging.core.replybar.data.usecase.PersistHighlightWhenClosed
import com.fenlelia.messaging.core.attachment.ui.AttachmentType

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch

import timber.log.Timber

@Mockable
open class ReplyBarPresenter(
    coroutineContext: CoroutineContext,
    private val configuration: GetConfiguration,
    private val isActiveSendMessageAttachments: Boolean,
    private val listAttachmentMapper: ListAttachmentMapper,
    private val permissionResolver: PermissionResolver,
    private val filteredProviders: MutableList<AttachmentProvider>,
    private val trackerManager: TrackerManager,
    private val persistHighlightWhenClosed: PersistHighlightWhenClosed,
    private val highlightViewDataSource: HighlightViewDataSource,
    private val ui: Ui
) : CoroutineScopePresenter(coroutineContext) {

    /**
     * Holds the types of the loaded providers so verifyAttachmentProviders can test for each one.
     * It stays empty until a configuration load succeeds.
     */
    private val attachmentTypes = mutableListOf<Int>()

    private fun initializeProviders() {
        // When attachments are inactive, nothing loads, both lists keep their initial contents and
        // the Ui gets no icon updates from this presenter.
        if (isActiveSendMessageAttachments) {
            launch {
                configuration.execute()
                    .map { listAttachmentMapper.map(it) }
                    .onSuccess { providers ->
                        filteredProviders.clear()
                        // Both lists are cleared together so that attachmentTypes always mirrors
                        // filteredProviders after a successful load.
                        attachmentTypes.clear()
                        // If the mapper returns no providers, filteredProviders stays empty,
                        // attachmentTypes ends empty, and every icon is disabled.
                        if (providers.isNotEmpty()) {
                            filteredProviders.addAll(providers)
                        }
                        attachmentTypes.addAll(filteredProviders.map { it.type })
                        verifyAttachmentProviders()
                    }.onFailure {
                        // On failure both lists are left as they were and the Ui is not updated.
                        Timber.tag("MESSAGING_TAG").e(it, " initializeProviders: fail the call to get the configuration")
                    }
            }
        }
    }

    private fun trackReplyBarActionClicked(attachmentType: Int) {
        // Maps the attachment type to the tracked element type
        val elementType = when (attachmentType) {
            ATTACHMENT_TYPE_PICTURES -> TrackingReplyBarActionItem.ACTION_ITEM_PICK_PICTURES
            ATTACHMENT_TYPE_DOCUMENTS -> TrackingReplyBarActionItem.ACTION_ITEM_PICK_DOCUMENTS
            ATTACHMENT_TYPE_LOCATION -> TrackingReplyBarActionItem.ACTION_ITEM_SHARE_LOCATION
            ATTACHMENT_TYPE_CAMERA -> TrackingReplyBarActionItem.ACTION_ITEM_CAMERA
            else -> TrackingReplyBarActionItem.ACTION_ITEM_UNDEFINED
        }

        // Always reports STATUS_COMPLETED. It is sent on every click, before it is known whether a
        // matching provider exists.
        trackerManager.trackEvent(
            ReplyBarActionClickedEvent(
                status = TrackingEventStatus.STATUS_COMPLETED,
                actionItem = elementType
            )
        )
    }

    private fun verifyAttachmentProviders() {
        // Each icon is enabled only if a provider of the literal type it checks was loaded. For
        // example, types [0, 3] enable pictures and camera and disable documents and location.
        ui.serverEnablePicturesIcon(attachmentTypes.contains(0))
        ui.serverEnableDocumentsIcon(attachmentTypes.contains(1))
        ui.serverEnableCameraIcon(attachmentTypes.contains(3))
        ui.serverEnableLocation(attachmentTypes.contains(2))
        // Runs after all four icon updates.
        ui.validateAttachmentOptionsButton()
    }

    fun addViewToHighlightDataSource(type: Int, view: View) {
        highlightViewDataSource.add(type, view)
    }

    /**
     * Hides the highlight and tracks the click even when no provider has this type. Only the first
     * provider with a matching type goes to permission validation.
     */
    fun attachmentTypeClick(@AttachmentType attachmentType: Int) {
        ui.hideHighlightIfShown()
        trackReplyBarActionClicked(attachmentType)
        filteredProviders.firstOrNull { it.type == attachmentType }?.let {
            ui.validatePermissionsAndOpen(
                attachmentProvider = it,
                permissionResolver = permissionResolver
            )
        }
    }

    /**
     * Maps a request code back to a provider type. The first provider with that code wins, and
     * ATTACHMENT_TYPE_UNDEFINED is returned when none matches.
     */
    fun getAttachmentProviderType(requestCode: Int): Int {
        return filteredProviders
            .filter { it.requestCode == requestCode }
            .map { it.type }
            .firstOrNull() ?: ATTACHMENT_TYPE_UNDEFINED
    }

    /**
     * savedState is ignored, so every call starts a fresh configuration load.
     */
    override fun initialize(savedState: Bundle?) {
        initializeProviders()
    }

    /**
     * Opens every provider with the given request code, so providers that share a code each open
     * their own activity.
     */
    fun onAllPermissionsGranted(requestCode: Int) {
        val providers = filteredProviders.filter { it.requestCode == requestCode }
        providers.forEach {
            ui.openIntentActivity(it)
        }
    }

    fun onHighlightClosed() {
        persistHighlightWhenClosed.execute()
    }

    /**
     * Only location providers with this request code are opened without the permission. Other
     * providers sharing the code are not opened.
     */
    fun onLocationPermissionsNotGranted(requestCode: Int) {
        val providers = filteredProviders.filter {
            it.requestCode == requestCode && it.type == ATTACHMENT_TYPE_LOCATION
        }
        providers.forEach {
            ui.openIntentActivity(it)
        }
    }

    /**
     * The last four methods have empty default bodies, so implementers may skip them. The first
     * four must be implemented.
     */
    @Suppress("TooManyFunctions")
    interface Ui {
        /**
         * Method to open the UI activity
         *
         * @param attachmentProvider selected option
         */
        fun openIntentActivity(
            attachmentProvider: AttachmentProvider
        )

        /**
         * Method to validate [AttachmentProvider]
         *
         * @param attachmentProvider selected option
         * @param permissionResolver resolver to take care of ask for permissions
         */
        fun validatePermissionsAndOpen(
            attachmentProvider: AttachmentProvider,
            permissionResolver: PermissionResolver
        )

        /**
         * @param enable indicates whether the pictures icon should be visible or not.
         */
        fun serverEnablePicturesIcon(enable: Boolean)

        /**
         * @param enable indicates whether the documents icon should be visible or not.
         */
        fun serverEnableDocumentsIcon(enable: Boolean)

        /**
         * @param enable indicates whether the camera icon should be visible or not.
         */
        fun serverEnableCameraIcon(enable: Boolean) = Unit

        /**
         * @param enable indicates whether the location icon should be visible or not.
         */
        fun serverEnableLocation(enable: Boolean) = Unit

        /**
         * Validate the Attachment Options [View].
         */
        fun validateAttachmentOptionsButton() = Unit

        /**
         * Hides the highlight if it is shown.
         */
        fun hideHighlightIfShown() = Unit
    }
}
