/*
 * Feeds a RecyclerView with saved searches taken from an ItemList, drawing every row with one card
 * layout that shows the title, last-view date, result count and new-result count. The adapter
 * holds both the list and the action listener through weak references, so it never keeps them
 * alive. If the list is collected, the item count becomes zero. If the listener is collected, the
 * next bind leaves the row unwired. onBindViewHolder fetches the item by position and hands it,
 * with the current listener, to the holder. The holder routes card taps to onItemClick and
 * popup-menu picks to onDeleteClick or onEditClick.
 */
package app.savedsearch

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ads.model.Item
import app.flags.FeatureToggle
import app.services2.AppServices
import catalog.ItemList
import com.oblera.scm.nextgenapp.R
import java.lang.ref.WeakReference

class SavedSearchAdapter(dataSource: ItemList?, listener: OnSavedSearchActionListener?) :
    RecyclerView.Adapter<SavedSearchAdapter.SavedSearchViewHolder>() {

    /**
     * Set only through setDataSource, so it is null exactly when a null list was given; a non-null
     * reference can still return null once the list is collected.
     */
    private var dataSourceRef: WeakReference<ItemList>? = null
    private var listenerRef: WeakReference<OnSavedSearchActionListener>? = null

    /**
     * Runs the same null-aware setters as later updates would, so both references follow one rule
     * from construction on.
     */
    init {
        setDataSource(dataSource)
        setListener(listener)
    }

    private fun getDataSource(): ItemList? {
        return if (dataSourceRef != null) dataSourceRef!!.get() else null
    }

    private fun getListener(): OnSavedSearchActionListener? {
        return if (listenerRef != null) listenerRef!!.get() else null
    }

    private fun setDataSource(dataSource: ItemList?) {
        dataSourceRef = if (dataSource != null) WeakReference(dataSource) else null
    }

    private fun setListener(listener: OnSavedSearchActionListener?) {
        listenerRef = if (listener != null) WeakReference(listener) else null
    }

    /**
     * If the list is gone or getItem returns null for this position, bind is skipped and the
     * recycled holder keeps whatever row it showed before.
     */
    override fun onBindViewHolder(holder: SavedSearchViewHolder, position: Int) {
        val dataSource = getDataSource()
        dataSource?.getItem(position)?.let { holder.bind(it, position, getListener()) }
    }

    /**
     * Every row uses the same holder type, so viewType is ignored and the layout id comes from the
     * holder's companion.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedSearchViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(SavedSearchViewHolder.FavoriteSearchViewHolder.layoutId, parent, false)
        return SavedSearchViewHolder.FavoriteSearchViewHolder(view)
    }

    override fun getItemCount(): Int {
        val dataSource = getDataSource()
        // A collected or absent list counts as empty, so the RecyclerView draws no rows rather
        // than failing.
        return dataSource?.size() ?: 0
    }

    /**
     * The six view lookups run once per holder at construction, not on every bind, and fail if the
     * layout lacks any of these ids.
     */
    sealed class SavedSearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_search_title)
        private val dateView: TextView = itemView.findViewById(R.id.tv_search_date)
        private val newResultsView: TextView = itemView.findViewById(R.id.tv_search_new_results)
        private val resultsView: TextView = itemView.findViewById(R.id.tv_search_results)
        private val menuButton: ImageButton = itemView.findViewById(R.id.image_button)
        private val cardView: View = itemView.findViewById(R.id.cl_card)

        /**
         * The position captured here is the one at bind time, so callbacks report that index even
         * if the list shifts before the tap.
         */
        open fun bind(savedSearch: Item, position: Int, listener: OnSavedSearchActionListener?) {
            with(savedSearch) {
                titleView.text = savedSearchTitle
                dateView.text = getSavedSearchLastViewDate(itemView.context)
                resultsView.text = getSavedSearchResults(itemView.context)
                newResultsView.text = getNewSavedSearchResults(itemView.context)
            }
            if (listener != null) {
                cardView.setOnClickListener { listener.onItemClick(position) }
                menuButton.setOnClickListener {
                    val menu = PopupMenu(itemView.context, menuButton)
                    menu.menuInflater.inflate(R.menu.saved_search_menu, menu.menu)
                    // The toggle is checked each time the menu opens, so a change takes effect on
                    // the next tap without rebinding.
                    if (!AppServices.features.isEnabled(FeatureToggle.EditSavedSearchTitle)) {
                        menu.menu.removeItem(R.id.saved_search_edit)
                    }
                    // Returns true for every item, so the click counts as handled even for ids
                    // other than delete and edit.
                    menu.setOnMenuItemClickListener { item: MenuItem? ->
                        if (item!!.itemId == R.id.saved_search_delete) {
                            listener.onDeleteClick(savedSearch.savedSearchId, position)
                        } else if (item.itemId == R.id.saved_search_edit) {
                            listener.onEditClick(savedSearch.savedSearchId, position)
                        }
                        true
                    }
                    menu.show()
                }
            } else {
                // Clearing both handlers stops a recycled holder from firing callbacks wired for a
                // row it showed earlier.
                cardView.setOnClickListener(null)
                menuButton.setOnClickListener(null)
            }
        }

        class FavoriteSearchViewHolder(itemView: View) : SavedSearchViewHolder(itemView) {
            companion object {
                val layoutId: Int
                    get() = R.layout.favorite_search_item
            }
        }
    }

    /**
     * Implemented by the screen hosting the list; the adapter keeps only a weak reference to it.
     */
    interface OnSavedSearchActionListener {
        fun onDeleteClick(savedSearchId: String, position: Int)
        fun onEditClick(savedSearchId: String, position: Int)
        fun onItemClick(position: Int)
    }
}
