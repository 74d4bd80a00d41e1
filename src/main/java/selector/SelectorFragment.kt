/*
 * Shows a list of SelectorItem in a RecyclerView and tracks which items are chosen, in single or
 * multiple selection mode. Its configuration comes in through the arguments Bundle built by
 * newInstance and is read lazily. The current selection lives in selectedItems, which onCreateView
 * fills and onSaveInstanceState persists. The adapter is given this fragment as its data source
 * and tap listener. Single mode reports each tap to the listener at once, while multiple mode
 * toggles items and reports only when the toolbar confirm action is pressed.
 */
package selector

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.lang.ref.WeakReference

import com.oblera.scm.nextgenapp.R
import app.ui2.BackToolbar
import pt.soldatro.core.models.SelectorItem
import pt.soldatro.soldatro.base.BaseFragment

public open class SelectorFragment(): BaseFragment(), SelectorProvider, SelectorAdapter.SelectionListener, Toolbar.OnMenuItemClickListener {

    public interface SelectorListener {
        public fun onSelectionChanged(selector: SelectorFragment, selectionMode: SelectionMode, items: ArrayList<SelectorItem>)
        public fun onClose()
    }

    /**
     * This is assigned in onCreateView, and reading it before then throws. That is why
     * onSaveInstanceState checks isInitialized, and why the item queries must not run before the
     * view exists.
     */
    protected lateinit var selectedItems: ArrayList<SelectorItem>

    private val title: String by lazy {
        arguments?.getString(TITLE_KEY) ?: ""
    }

    private val items: ArrayList<SelectorItem> by lazy {
        arguments?.getParcelableArrayList(ITEMS_KEY) ?: arrayListOf()
    }

    /**
     * Without arguments, or without a stored code, the mode defaults to single selection.
     */
    private val selectionMode: SelectionMode by lazy {
        arguments?.let {
            SelectionMode.fromCode(it.getInt(SELECTION_MODE_KEY, SelectionMode.SINGLE_SELECTION.code))
        } ?: SelectionMode.SINGLE_SELECTION
    }

    private val hideChevron: Boolean by lazy {
        arguments?.getBoolean(HIDE_CHEVRON_VIEW_KEY, false) ?: false
    }

    private val showCloseButton: Boolean by lazy {
        arguments?.getBoolean(SHOW_CLOSE_BUTTON_KEY, false) ?: false
    }

    private fun shouldHideChevron(): Boolean {
        return hideChevron
    }

    private fun shouldShowCloseButton(): Boolean {
        return showCloseButton
    }

    private var recyclerView: RecyclerView? = null

    /**
     * The listener is held weakly, so this fragment does not keep it alive. Once it has been
     * collected, getListener returns null and every call site silently drops the event.
     */
    private var listenerRef: WeakReference<SelectorListener>? = null
    public fun setListener(listener: SelectorListener?) {
        listenerRef = listener?.let { WeakReference(it) }
    }

    public fun getListener(): SelectorListener? {
        return listenerRef?.get()
    }

    override fun getItem(position: Int): SelectorItem? {
        // Out-of-range positions yield null rather than throwing. For example, with 3 items,
        // positions 0 to 2 resolve and 3 or -1 give null.
        return if (position in 0..< getCount()) {
            items[position]
        } else {
            null
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * In single mode this reports whatever itemAllowsNavigation says for the item; in every other
     * mode it is false.
     */
    override fun isItemSelected(position: Int): Boolean {
        return if (selectionMode == SelectionMode.SINGLE_SELECTION) {
            getItem(position)?.itemAllowsNavigation() == true
        } else {
            false
        }
    }

    override fun isItemExpanded(position: Int): Boolean {
        val item = getItem(position) ?: return false
        // Membership relies on SelectorItem equality, the same test onItemSelected uses to toggle.
        return selectedItems.contains(item)
    }

    /**
     * A single tap replaces the whole selection and notifies the listener immediately. A multiple
     * tap toggles membership without notifying: with [A], tapping A gives [] and then tapping B
     * gives [B]. Any other mode changes nothing but still refreshes the list.
     */
    override fun onItemSelected(position: Int) {
        val item = getItem(position) ?: return
        when (selectionMode) {
            SelectionMode.SINGLE_SELECTION -> {
                selectedItems.clear()
                selectedItems.add(item)
                // The live selectedItems list is passed, not a copy, so later taps change the list
                // the listener received.
                getListener()?.onSelectionChanged(this, selectionMode, selectedItems)
            }

            SelectionMode.MULTIPLE_SELECTION -> {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                } else {
                    selectedItems.add(item)
                }
            }

            else -> {}
        }
        // A full refresh lets both the previously and the newly selected rows redraw.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A selection restored from saved state wins over the initial one passed in the arguments
        selectedItems = savedInstanceState?.getParcelableArrayList(SELECTED_ITEMS_KEY)
            ?: arguments?.getParcelableArrayList(SELECTED_ITEMS_KEY)
                    ?: arrayListOf()
        return inflater.inflate(R.layout.selector_fragment, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::selectedItems.isInitialized) {
            outState.putParcelableArrayList(SELECTED_ITEMS_KEY, selectedItems)
        }
    }

    private var confirmItem: MenuItem? = null

    /**
     * Only the confirm action is handled here and reports the accumulated multiple selection; any
     * other item returns false.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item == confirmItem) {
            getListener()?.onSelectionChanged(this, selectionMode, selectedItems)
            return true
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout must contain a view with this androidx.preference id; otherwise recyclerView
        // stays null and no list is shown.
        recyclerView = view.findViewById(androidx.preference.R.id.recycler_view)
        recyclerView?.adapter = SelectorAdapter(this, selectionMode, shouldHideChevron()).apply {
            listener = this@SelectorFragment
        }

        recyclerView?.layoutManager = LinearLayoutManager(view.context, RecyclerView.VERTICAL, false)
    }

    override fun provideNavigationView(context: Context): BackToolbar {
        val toolbar = super.provideNavigationView(context)
        if (selectionMode == SelectionMode.MULTIPLE_SELECTION) {
            // The confirm action exists only in multiple mode, where it is the only way the
            // selection reaches the listener.
            confirmItem = toolbar.menu.add(R.string.button_confirm)?.apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            }
            toolbar.setOnMenuItemClickListener(this)
        }
        if (shouldShowCloseButton()) {
            // The close icon replaces the toolbar's navigation icon, and its click goes to the
            // listener's onClose instead of the default navigation handling.
            toolbar.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            toolbar.setNavigationOnClickListener { getListener()?.onClose() }
        }
        return toolbar
    }

    override fun provideTitle(context: Context): String = title

    override fun isItemDisabled(position: Int): Boolean {
        return false
    }

    companion object Factory {

        /**
         * The initial selection defaults to empty and both flags default to false. The selection
         * is stored under the same key that onSaveInstanceState uses, so restored state and
         * initial arguments are read the same way.
         */
        fun newInstance(title: String, selectionMode: SelectionMode, items: ArrayList<out SelectorItem>, selectedItems: ArrayList<out SelectorItem> = arrayListOf(), hideChevron: Boolean = false, showCloseButton: Boolean = false): SelectorFragment {
            return SelectorFragment().apply {
                arguments = Bundle().apply {
                    putString(TITLE_KEY, title)
                    putInt(SELECTION_MODE_KEY, selectionMode.code)
                    putParcelableArrayList(ITEMS_KEY, items)
                    putParcelableArrayList(SELECTED_ITEMS_KEY, selectedItems)
                    putBoolean(HIDE_CHEVRON_VIEW_KEY, hideChevron)
                    putBoolean(SHOW_CLOSE_BUTTON_KEY, showCloseButton)
                }
            }
        }

        private const val TITLE_KEY = "SelectorFragment.TITLE_KEY"
        private const val ITEMS_KEY = "SelectorFragment.ITEMS_KEY"
        private const val SELECTED_ITEMS_KEY = "SelectorFragment.SELECTED_ITEMS_KEY"
        private const val SELECTION_MODE_KEY = "SelectorFragment.SELECTION_MODE_KEY"
        private const val HIDE_CHEVRON_VIEW_KEY = "SelectorFragment.HIDE_CHEVRON_VIEW_KEY"
        private const val SHOW_CLOSE_BUTTON_KEY = "SelectorFragment.SHOW_CLOSE_BUTTON_KEY"
    }

    /**
     * This fragment always opts out by returning true.
     */
    public override fun optOutOfInterstitialPubCounterIncrement(): Boolean {
        return true
    }
}
