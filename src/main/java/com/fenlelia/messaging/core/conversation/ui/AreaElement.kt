package com.fenlelia.messaging.core.conversation.ui

/**
 * Holder class for UI elements that can be shown in the `RecyclerView` for each container conversation area.
 */
sealed class AreaElement {

    /**
     * Here only whether an area's element list is empty is read. An empty list hides the area.
     */
    object PrimaryElement : AreaElement()

    object SecondaryElement : AreaElement()
}
