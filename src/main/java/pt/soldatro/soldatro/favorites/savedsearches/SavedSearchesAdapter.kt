/*
 * Shows saved searches in a RecyclerView, pulling each row's data from a data source by position
 * and passing card taps and popup-menu choices to a listener. The adapter holds both the data
 * source and the listener through weak references, so it does not keep them alive. Once either is
 * collected, the item count falls to 0, binds do nothing and rows lose their click handlers. Rows
 * are bound through a sealed view holder whose one subclass, List, supplies the inflated layout.
 * The menu's edit entry appears only while a feature toggle is on.
 */
package pt.soldatro.soldatro.favorites.savedsearches

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import java.lang.ref.WeakReference
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.core.models.SavedSearchType
import pt.soldatro.core.savedsearches.SavedSearchesDataSource

/**
 * The constructor arguments are not stored directly; the init block at the end wraps them in weak
 * references.
 */
class SavedSearchesAdapter(dataSource: SavedSearchesDataSource?, listener: Listener?) : RecyclerView.Adapter<SavedSearchesAdapter.FavoriteSearchViewHolder>() {
    /**
     * Each callback gets the adapter position captured when the row was last bound, and the edit
     * and delete callbacks also get the saved search's id.
     */
    interface Listener {
        fun onItemClick(position: Int)
        fun onEditSavedSearch(savedSearchId: String, position: Int)
        fun onDeleteSavedSearch(savedSearchId: String, position: Int)
    }

    /**
     * View holder class that takes the object and sets it into corresponding fields
     */
    sealed class FavoriteSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder at construction, so bind only sets text and
         * listeners on rows that RecyclerView recycles.
         */
        private val titleView: TextView = itemView.findViewById(R.id.tv_search_title)
        private val dateView: TextView = itemView.findViewById(R.id.tv_search_date)
        private val newResultsView: TextView = itemView.findViewById(R.id.tv_search_new_results)
        private val resultsView: TextView = itemView.findViewById(R.id.tv_search_results)
        private val menuButton: ImageButton = itemView.findViewById(R.id.image_button)
        private val cardView: View = itemView.findViewById(R.id.cl_card)

        /**
         * List is the only concrete holder here; its companion carries the layout resource that
         * onCreateViewHolder inflates.
         */
        class List(itemView: View) : FavoriteSearchViewHolder(itemView) {
            companion object {
                val layoutRes = R.layout.favorite_search_item
            }
        }

        /**
         * The position and listener are captured in the click lambdas at bind time, so a later
         * click reports the position from the last bind.
         */
        open fun bind(savedSearch: SavedSearchType, position: Int, listener: Listener?) {
            titleView.text = savedSearch.savedSearchTitle
            val lastSearchDate = savedSearch.getSavedSearchLastViewDate(itemView.context)
            dateView.text = lastSearchDate
            resultsView.text = savedSearch.getSavedSearchResults(itemView.context)
            newResultsView.text = savedSearch.getNewSavedSearchResults(itemView.context)
            if (listener != null) {
                cardView.setOnClickListener { view: View -> onCardClick(listener, position, view) }
                menuButton.setOnClickListener { view: View ->
                    showPopupMenu(
                        this,
                        listener,
                        savedSearch,
                        position,
                        view
                    )
                }
            } else {
                // Holders are reused, so clearing the handlers stops a recycled row from firing
                // callbacks into a listener that is gone.
                cardView.setOnClickListener(null)
                menuButton.setOnClickListener(null)
            }
        }

        /**
         * Only the position is forwarded; the clicked view is not used.
         */
        private fun onCardClick(listener: Listener, position: Int, view: View) {
            listener.onItemClick(position)
        }

        /**
         * A new PopupMenu is built on every click and anchored to the holder's menu button.
         */
        private fun showPopupMenu(holder: FavoriteSearchViewHolder, listener: Listener, savedSearch: SavedSearchType, position: Int, view: View) {
            val popupMenu = PopupMenu(holder.itemView.context, holder.menuButton)
            popupMenu.menuInflater.inflate(R.menu.saved_search_menu, popupMenu.menu)
            // When EditSavedSearchTitle is disabled, the edit entry is removed and only the
            // remaining entries, such as delete, can be picked.
            if (!Container.featureToggles.isEnabled(FeatureKey.EditSavedSearchTitle)) {
                popupMenu.menu.removeItem(R.id.saved_search_edit)
            }
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                onMenuItemClick(
                    listener,
                    savedSearch,
                    position,
                    item
                )
            }
            popupMenu.show()
        }

        /**
         * Any other item id fires no callback, but the method still returns true, so every click
         * counts as handled.
         */
        private fun onMenuItemClick(listener: Listener, savedSearch: SavedSearchType, position: Int, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.saved_search_delete -> {
                    listener.onDeleteSavedSearch(savedSearch.savedSearchId, position)
                }
                R.id.saved_search_edit -> {
                    listener.onEditSavedSearch(savedSearch.savedSearchId, position)
                }
            }
            return true
        }
    }

    private var dataSourceRef: WeakReference<SavedSearchesDataSource>? = null
    private var listenerRef: WeakReference<Listener>? = null
    private val dataSource: SavedSearchesDataSource?
        private get() {
            // This returns null both when no data source was given and when the referent has been
            // collected.
            return if (dataSourceRef != null) dataSourceRef!!.get() else null
        }
    private val listener: Listener?
        private get() {
            return if (listenerRef != null) listenerRef!!.get() else null
        }

    private fun setDataSource(value: SavedSearchesDataSource?) {
        // Passing null clears the reference instead of wrapping null.
        dataSourceRef = if (value != null) WeakReference(value) else null
    }

    private fun setListener(value: Listener?) {
        listenerRef = if (value != null) WeakReference(value) else null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteSearchViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(FavoriteSearchViewHolder.List.layoutRes, parent, false)
        return FavoriteSearchViewHolder.List(view)
    }

    override fun onBindViewHolder(viewHolder: FavoriteSearchViewHolder, position: Int) {
        // The weak reference is read once into a local, so the null check and the lookup use the
        // same object.
        val dataSource = dataSource
        dataSource?.getSavedSearch(position)?.let { viewHolder.bind(it, position, listener) }
    }

    override fun getItemCount(): Int {
        // When there is no data source, or it has been collected, the list shows as empty.
        return dataSource?.count ?: 0
    }

    /**
     * Inside init, dataSource and listener refer to the constructor parameters, not the private
     * getters, so the values passed in are what get wrapped.
     */
    init {
        setDataSource(dataSource)
        setListener(listener)
    }
}
