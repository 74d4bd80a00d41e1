/*
 * Multi-select picker in which position 0 acts as an "all" entry. Choosing it either re-enables
 * every item, or clears the selection and disables all the others. The disabled positions live in
 * a list that is saved to and restored from the instance state bundle, and isItemEnabled consults
 * that list.
 */
package pt.soldatro.soldatro.locationselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Parcelable
import pt.soldatro.soldatro.selector.SelectionMode
import pt.soldatro.soldatro.selector.SelectorFragment

class SubareaSelectorFragment : SelectorFragment() {
    override fun isItemEnabled(position: Int) =
        position !in disabledItems

    private lateinit var disabledItems: ArrayList<Int>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // This uses the restored list, or an empty one on a fresh start or when the entry is
        // missing. It is assigned before super.onCreateView, since reading the lateinit field
        // earlier would throw.
        disabledItems = if (savedInstanceState != null) {
            savedInstanceState.getIntegerArrayList(BUNDLE_ITEMS_KEY)
        } else {
            null
        } ?: arrayListOf()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putIntegerArrayList(BUNDLE_ITEMS_KEY, disabledItems)

        super.onSaveInstanceState(outState)
    }

    override fun onItemSelected(position: Int) {
        if (position == ALL) {
            // Read before super.onItemSelected handles this tap.
            val all = isItemSelected(ALL)
            if (all) {
                disabledItems.clear()
            } else {
                selectedItems.clear()
                disabledItems.clear()
                // Disables every position after 0: a dataCount of 4 gives 1, 2, 3, and a dataCount
                // of 1 or less gives none.
                disabledItems.addAll((ALL + 1 until dataCount).toList())
            }
            super.onItemSelected(position)
        } else {
            super.onItemSelected(position)
        }
    }

    companion object {
        private const val BUNDLE_ITEMS_KEY = "SubareaSelectorFragment.DISABLED_ITEMS_KEY"
        private const val ALL = 0

        /**
         * The arguments use the SelectorFragment key strings and fix the selection mode to
         * multiple selection.
         */
        fun newInstance(
            title: String,
            items: ArrayList<out Parcelable?>,
            selectedItems: ArrayList<out Parcelable>,
        ): SelectorFragment {
            val fragment = SubareaSelectorFragment()

            val args = Bundle()
            args.putString("SelectorFragment.TITLE_KEY", title)
            args.putInt("SelectorFragment.SELECTION_MODE_KEY", SelectionMode.MULTIPLE_SELECTION.code)
            args.putParcelableArrayList("SelectorFragment.ITEMS_KEY", items)
            args.putParcelableArrayList("SelectorFragment.SELECTED_ITEMS_KEY", selectedItems)
            fragment.arguments = args

            return fragment
        }
    }
}
