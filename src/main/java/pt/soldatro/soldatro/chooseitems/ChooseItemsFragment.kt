/*
 * Lets the user pick one string from a list and reports the chosen position. newInstance packs the
 * title, the items and an optional selected position into the arguments Bundle, and the viewModels
 * factory reads them back to build the view model that holds the selection. Row taps arrive
 * through onItemSelected, which updates the adapter and the view model. The button click then
 * hands the stored position to listener. While the fragment is resumed, a global layout listener
 * on the button pads the bottom of the list by the button's height.
 */
package pt.soldatro.soldatro.chooseitems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblera.scm.nextgenapp.databinding.FragmentChooseItemsBinding
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.utils.Utils

class ChooseItemsFragment : BaseFragmentV2(), ChooseItemsAdapterListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws if it is read
     * outside that window.
     */
    private var binding: FragmentChooseItemsBinding? = null
    private val requireBinding get() = binding!!

    private val viewModel: ChooseItemsFragmentViewModel by viewModels() {
        val title = arguments?.getString(TITLE) ?: ""
        // A missing items argument throws, so the fragment must be created through newInstance or
        // given the same keys.
        val items: ArrayList<String> = arguments?.getStringArrayList(ITEMS_LIST) ?: throw Error("List not available")
        // Checked with containsKey because getInt returns 0 for a missing key, which would
        // preselect the first row; an absent key means null, so no row is selected.
        val selectedPosition = arguments?.takeIf { it.containsKey(SELECTED_POSITION_ITEM) }?.getInt(SELECTED_POSITION_ITEM)
        ChooseItemsFragmentViewModel.Factory(title, items.toList(), selectedPosition)
    }

    private var adapter: ChooseItemsAdapter? = null

    /**
     * Inside this property initializer, this is the fragment, so each layout pass recomputes the
     * padding from the button's current height.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { adjustListPadding(this) }

    var listener: ChooseItemsListener? by weakOfOrNull<ChooseItemsListener>()

    companion object {
        private const val TITLE = "TITLE"
        private const val ITEMS_LIST = "ITEMS"
        private const val SELECTED_POSITION_ITEM = "SELECTED_POS"

        fun newInstance(title: String, itemsList: List<String>, selectedItemPosition: Int?): ChooseItemsFragment {
            return ChooseItemsFragment().apply {
                val bundle = Bundle().apply {
                    putString(TITLE, title)
                    putStringArrayList(ITEMS_LIST, ArrayList(itemsList))
                    selectedItemPosition?.let { it: Int ->
                        putInt(SELECTED_POSITION_ITEM, it)
                    }
                }
                arguments = bundle
            }
        }

        // Keeps the last list items visible above the button
        private fun adjustListPadding(fragment: ChooseItemsFragment) {
            // Skips layout passes outside the resumed state. For a button 120px tall, the bottom
            // padding becomes 120px plus 15dp converted to pixels.
            if(fragment.isResumed) {
                fragment.requireBinding.chooseItemsRecyclerView.setPadding(
                    0, 0, 0, fragment.requireBinding.buttonComponent.height + Utils.dpToPx(fragment.context,15)
                )
            }
        }

        private fun notifyChosenItem(fragment: ChooseItemsFragment, view: View?) {
            // Passes null when no row was tapped and no position was given to newInstance.
            fragment.listener?.onChooseItem(fragment.viewModel.selectedItemPosition)
        }
    }

    private fun setupRecyclerView() {
        adapter =
            ChooseItemsAdapter(
                viewModel.itemsList,
                viewModel.selectedItemPosition,
                this
            )
        requireBinding.chooseItemsRecyclerView.adapter = adapter
        requireBinding.chooseItemsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // With no item animator, the notifyItemChanged calls in onItemSelected rebind rows without
        // change animations.
        requireBinding.chooseItemsRecyclerView.itemAnimator = null
    }

    override fun onItemSelected(selectedPosition: Int) {
        adapter?.setSelectedPosition(selectedPosition)
        adapter?.notifyItemChanged(selectedPosition)
        // The previous position is read before it is overwritten below, so both rows rebind.
        // Moving from 2 to 5 redraws rows 5 and 2; with no previous selection, only the new row
        // redraws.
        viewModel.selectedItemPosition?.let {
            adapter?.notifyItemChanged(it)
        }
        viewModel.selectedItemPosition = selectedPosition
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentChooseItemsBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onResume() {
        super.onResume()
        // Added on each resume and removed in onPause, so the padding only tracks layout while the
        // fragment is resumed.
        requireBinding.buttonComponent.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onPause() {
        requireBinding.buttonComponent.viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the view; the selection
        // survives in the view model.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        requireBinding.buttonComponent.setOnClickListener {
            notifyChosenItem(this, it)
        }
    }

    override fun provideNavigationView(context: Context): NavigationView {
        val result = super.provideNavigationView(context)
        // Back on the navigation view pops the activity's fragment back stack.
        navigationFragment?.backCallback = {
            activity?.supportFragmentManager?.popBackStack()
        }

        return result
    }

    override fun provideTitle(context: Context): String {
        // Empty when the fragment was created without a title argument.
        return viewModel.title
    }

}
