/*
 * Picks message renderers and relays host lifecycle events to location message holders. For both
 * the view type and the renderer lookup, the first renderer in the set that accepts the model or
 * view type wins, and the default renderer takes the rest. Location holders add themselves through
 * addLocationRenderer and then receive each start, resume, pause, save and destroy call.
 */
package app.conversation2

import android.os.Bundle
import app.viewholder.ItemRendererFactory
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import app.messaging.view.LocationMessageViewHolder

open class MessageRendererRegistry(
    private val renderers: Set<ItemRendererFactory<*>>, private val defaultRenderer: ItemRendererFactory<*>,
    private val locationMessageRenderers: MutableList<LocationMessageViewHolder>
) : ItemRendererFactory.RendererLifecycleBinder {
    /**
     * A null renderer set becomes empty, so every message goes to the default renderer.
     */
    constructor(renderers: Set<ItemRendererFactory<*>>?, defaultRenderer: ItemRendererFactory<*>) : this(
        renderers = renderers ?: HashSet(), defaultRenderer = defaultRenderer, locationMessageRenderers = mutableListOf()
    )

    override fun addLocationRenderer(locationMessageRenderer: LocationMessageViewHolder) {
        locationMessageRenderers += locationMessageRenderer
    }

    fun findRenderer(viewType: Int): ItemRendererFactory<*> {
        // If two renderers accept the same view type, the set's iteration order decides which one
        // is used.
        return renderers.find { it.handlesViewType(viewType) } ?: defaultRenderer
    }

    fun getViewType(messageType: MessageModel): Int {
        return renderers.find { it.handles(messageType) }?.viewTypeFor(messageType) ?: defaultRenderer.viewTypeFor(messageType)
    }

    fun onCreate() {
        // Each holder creates its own map view when it is built, so there is nothing to forward.
    }

    fun onStart() {
        locationMessageRenderers.forEach { it.lowMemoryMapView() }
    }

    fun onResume() {
        locationMessageRenderers.forEach { it.resumeMapView() }
    }

    fun onPause() {
        locationMessageRenderers.forEach { it.pauseMapView() }
    }

    fun onSaveInstanceState(bundle: Bundle) {
        locationMessageRenderers.forEach { it.saveMapViewState(bundle) }
    }

    fun onDestroy() {
        // All map views are stopped in one pass before any is destroyed in the second.
        locationMessageRenderers.forEach { it.stopMapView() }
        locationMessageRenderers.forEach { it.destroyMapView() }
    }
}
