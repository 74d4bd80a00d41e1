/*
 * Full-screen list picker that takes its title, items, initial selection and options from fragment
 * arguments, acts as its own data source and row listener for a SelectorAdapter, and reports the
 * chosen items to a weakly held SelectorListener. The selection list is set up in onCreateView,
 * before onViewCreated builds the adapter, and is kept across recreation through the saved state.
 * In single selection a tap replaces the selection and reports it at once; in multiple selection
 * taps toggle items and the result is reported only from a confirm menu item added to the
 * navigation view.
 */
package pt.soldatro.soldatro.selector

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblera.scm.nextgenapp.R
import java.lang.ref.WeakReference
import pt.soldatro.core.models.SelectorItem
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView

open class SelectorFragment : BaseFragmentV2(),
        SelectorDataSource,
        SelectorAdapter.SelectorItemSelectionListener,
        androidx.appcompat.widget.Toolbar.OnMenuItemClickListener {

    private var doneMenuItem: MenuItem? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Weak, so the fragment does not keep its listener alive; callbacks are skipped once that
     * object is gone.
     */
    private var listenerRef: WeakReference<SelectorListener>? = null

    /**
     * Created in onCreateView, so any tap or menu callback that reads it earlier throws because it
     * is lateinit. The same instance is handed to the listener, so later taps change the list the
     * listener already received.
     */
    protected lateinit var selectedItems: ArrayList<SelectorItem>

    var listener: SelectorListener?
        get() = listenerRef?.get()
        set(value) {
            listenerRef = value?.let { WeakReference(it) }
        }

    private val hideChevronView: Boolean by lazy {
        arguments?.getBoolean(HIDE_CHEVRON_VIEW_KEY, false) ?: false
    }

    private val items: ArrayList<SelectorItem> by lazy {
        val param = arguments?.getParcelableArrayList<SelectorItem>(ITEMS_KEY)
        param ?: ArrayList()
    }

    /**
     * Unknown codes fall back to single selection: a stored code of 3 makes fromCode return null,
     * which yields SINGLE_SELECTION.
     */
    private val selectionMode: SelectionMode by lazy {
        val modeCode = arguments?.getInt(SELECTION_MODE_KEY,
                SelectionMode.SINGLE_SELECTION.code)
        val param = modeCode?.let { SelectionMode.fromCode(it) }
        param ?: SelectionMode.SINGLE_SELECTION
    }

    private val titleText: String by lazy {
        arguments?.getString(TITLE_KEY, null) ?: ""
    }

    private val showCloseButton: Boolean by lazy {
        arguments?.getBoolean(SHOW_CLOSE_BUTTON_KEY, false) ?: false
    }

    override fun getItem(index: Int): SelectorItem? {
        // Out-of-range indexes, negative ones included, give null rather than throwing.
        return if (index in 0 until dataCount) {
            items[index]
        } else null
    }

    override val dataCount: Int
        get() = items.size

    override fun isItemEnabled(index: Int): Boolean {
        return true
    }

    /**
     * Navigation is offered only in single selection and only when the item itself allows it.
     */
    override fun isNavigable(index: Int): Boolean {
        return if (selectionMode == SelectionMode.SINGLE_SELECTION) getItem(index)?.itemAllowsNavigation() ?: false
        else false
    }

    override fun isItemSelected(index: Int): Boolean {
        val item = getItem(index)

        // Matching uses SelectorItem equality, so an item counts as selected when an equal one is
        // in selectedItems.
        return if (item != null) selectedItems.contains(item) else false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // A saved selection takes precedence over the one passed in the arguments
        val selectedItems: ArrayList<SelectorItem>? = savedInstanceState?.getParcelableArrayList<SelectorItem>(SELECTED_ITEMS_KEY)
            ?: arguments?.getParcelableArrayList<SelectorItem>(SELECTED_ITEMS_KEY)

        // With neither a saved nor an argument selection, the list starts empty.
        this.selectedItems = selectedItems
                ?: ArrayList()

        return inflater.inflate(R.layout.selector_fragment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The guard covers a save that happens before onCreateView has created the list.
        if (this::selectedItems.isInitialized) {
            outState.putParcelableArrayList(SELECTED_ITEMS_KEY, selectedItems)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        // Compared by identity with the confirm item created in provideNavigationView; other menu
        // items are left unhandled.
        return if (item === doneMenuItem) {
            listener?.onSelectionChanged(this, selectionMode, selectedItems)
            true
        } else {
            false
        }
    }

    override fun onItemSelected(position: Int) {
        getItem(position)?.let { item ->
            when (selectionMode) {
                // Single selection replaces the whole list with just this item and reports it at
                // once.
                SelectionMode.SINGLE_SELECTION -> {
                    selectedItems.clear()
                    selectedItems.add(item)

                    listener?.onSelectionChanged(this, selectionMode, selectedItems)
                }
                SelectionMode.MULTIPLE_SELECTION -> {
                    // Multiple selection toggles the item and waits for the confirm item to report
                    // the result.
                    if (selectedItems.contains(item))
                        selectedItems.remove(item)
                    else
                        selectedItems.add(item)
                }
            }

            // Rebinds every row, since a change of selection can switch checkmarks and chevrons on
            // any of them.
            recyclerView?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.recycler_view)

        recyclerView?.let {
            // The fragment is both the adapter's data source and its tap listener.
            val adapter = SelectorAdapter(this, selectionMode, hideChevronView)
            adapter.listener = this

            it.adapter = adapter
        }

        recyclerView?.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.VERTICAL, false)
    }

    override fun provideNavigationView(context: Context): NavigationView {
        val navigationView = super.provideNavigationView(context)
        if (selectionMode == SelectionMode.MULTIPLE_SELECTION) {
            // The confirm item exists only in multiple selection, is always shown in the bar, and
            // its clicks route to onMenuItemClick.
            doneMenuItem = navigationView.menu.add(R.string.button_confirm)
            doneMenuItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            navigationView.setOnMenuItemClickListener(this)
        }

        if (showCloseButton) {
            navigationView.setNavigationIcon(R.drawable.ic_close)
            // The close icon only calls the listener's onClose.
            navigationView.setNavigationOnClickListener { listener?.onClose() }
        }

        return navigationView
    }

    override fun provideTitle(context: Context): String {
        return titleText
    }

    override fun optOutOfInterstitialPubCounterIncrement(): Boolean {
        return true
    }

    interface SelectorListener {
        fun onSelectionChanged(fragment: SelectorFragment, selectionMode: SelectionMode, selectedItems: ArrayList<SelectorItem>)
        fun onClose()
    }

    companion object {

        /**
         * Packs every option into the arguments Bundle that the lazy properties read back;
         * selectedItems defaults to an empty list.
         */
        fun newInstance(title: String, selectionMode: SelectionMode, items: ArrayList<SelectorItem>, selectedItems: ArrayList<SelectorItem> = ArrayList(), hideChevronView: Boolean = false, showCloseButton: Boolean = false): SelectorFragment {
            return SelectorFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putInt(SELECTION_MODE_KEY, selectionMode.code)
                    putParcelableArrayList(ITEMS_KEY, items)
                    putParcelableArrayList(SELECTED_ITEMS_KEY, selectedItems)
                    putBoolean(HIDE_CHEVRON_VIEW_KEY, hideChevronView)
                    putBoolean(SHOW_CLOSE_BUTTON_KEY, showCloseButton)
                }
            }
        }

        private const val HIDE_CHEVRON_VIEW_KEY = "SelectorFragment.HIDE_CHEVRON_VIEW_KEY"
        private const val TITLE_KEY = "SelectorFragment.TITLE_KEY"
        private const val SELECTION_MODE_KEY = "SelectorFragment.SELECTION_MODE_KEY"
        private const val ITEMS_KEY = "SelectorFragment.ITEMS_KEY"
        private const val SELECTED_ITEMS_KEY = "SelectorFragment.SELECTED_ITEMS_KEY"
        private const val SHOW_CLOSE_BUTTON_KEY = "SelectorFragment.SHOW_CLOSE_BUTTON_KEY"
    }

}
