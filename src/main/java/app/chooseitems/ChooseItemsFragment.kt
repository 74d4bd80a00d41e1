package app.chooseitems

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.keyboard.PropertyDelegates
import app.ui.binding.ChooseItemsBinding
import app.ui2.BackToolbar
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.legacy.utils.Utils
import pt.soldatro.soldatro.chooseitems.ChooseItemsAdapterListener
import pt.soldatro.soldatro.chooseitems.ChooseItemsListener

/**
 * Arguments must come from newInstance: building the ViewModel throws Error when "ITEMS" is
 * missing, a missing title becomes empty, and a missing "SELECTED_POS" means no selection.
 */
class ChooseItemsFragment : BaseFragment(), ChooseItemsAdapterListener {

    // Binding class for easier use of objects in the xml file.
    private var _binding: ChooseItemsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding: ChooseItemsBinding get() = _binding!!
    private var adapter: ChooseItemsAdapter? = null
    var listener: ChooseItemsListener? by PropertyDelegates.weakReference()

    // Lazy ViewModel with a parameterized factory.
    // Passing a parameterized factory to the viewModel extension function will make it use that
    // factory to create the ViewModel.
    private val viewModel by viewModels<ChooseItemsViewModel> {
        // Get title from arguments
        val title = arguments?.getString("TITLE") ?: ""

        // Get list of items from arguments
        val list = arguments?.getStringArrayList("ITEMS")
            ?: throw Error("List not available")

        // Get selected pos from arguments, null when none was passed
        val selectedPos = arguments?.takeIf { it.containsKey("SELECTED_POS") }?.getInt("SELECTED_POS")

        // Return a ViewModel Factory instance, which will create
        // ChooseItemsViewModel instances
        ChooseItemsViewModel.Factory(title, list.toList(), selectedPos)
    }

    /**
     * Method used to setup the RecyclerView
     */
    private fun setupRecyclerView() {
        // Setup adapter
        adapter = ChooseItemsAdapter(
            viewModel.itemsList, // Pass the list of items
            viewModel.selectedPos, // Pass the current selected position
            this
        )
        binding.chooseItemsRecyclerView.adapter = adapter
        binding.chooseItemsRecyclerView.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
        // Without an animator, notifyItemChanged redraws the selection in place with no change
        // animation.
        binding.chooseItemsRecyclerView.itemAnimator = null
    }

    /**
     * Method called by the ChooseItemsAdapter class when an item is selected
     */
    override fun onItemSelected(position: Int) {
        // Pass the new position to the adapter
        adapter?.setSelectedPosition(position)
        // Both the new and the previous row are redrawn. The previous position is read from the
        // ViewModel before it is overwritten below, so this order must stay. Tapping the selected
        // row notifies it twice.
        adapter?.notifyItemChanged(position)
        viewModel.selectedPos?.let {
            adapter?.notifyItemChanged(it)
        }
        // Save the new position in the ViewModel object
        viewModel.selectedPos = position
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = ChooseItemsBinding.inflate(inflater, container, false)
        return binding.root
    }

    // Runs on every layout pass while resumed, so the list's bottom padding follows the button's
    // height plus 15dp and the last rows can scroll clear of the button.
    private val paddingListener = ViewTreeObserver.OnGlobalLayoutListener {
        binding.chooseItemsRecyclerView.setPadding(
            0, 0, 0,
            binding.buttonComponent.height + Utils.dpToPx(context, 15)
        )
    }

    override fun onResume() {
        super.onResume()
        binding.buttonComponent.viewTreeObserver.addOnGlobalLayoutListener(paddingListener)
    }

    override fun onPause() {
        binding.buttonComponent.viewTreeObserver.removeOnGlobalLayoutListener(paddingListener)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held while the fragment lives
        // on.
        _binding = null
    }

    /**
     * Initialize the needed components
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()

        binding.buttonComponent.setOnClickListener {
            // Passes null when no item was ever selected.
            listener?.onChooseItem(viewModel.selectedPos)
        }
    }

    override fun provideTitle(context: Context): String {
        return viewModel.title
    }
    /**
     * Override function that is responsible for providing the navigation view.
     * In this case, the back click is handled here.
     */
    override fun provideNavigationView(context: Context): BackToolbar {
        // Get back navigation view.
        val backToolbarView = super.provideNavigationView(context)
        navigationFragment?.backCallback = {
            // Handle the back click through the activity's fragment manager.
            activity?.supportFragmentManager?.popBackStackImmediate()
        }
        // Return the navigation view.
        return backToolbarView
    }

    companion object {

        fun newInstance(title: String, itemsList: List<String>, selectedPos: Int?): ChooseItemsFragment {
            val fragment = ChooseItemsFragment()
            val args = Bundle().apply {
                putString("TITLE", title)
                // putStringArrayList needs an ArrayList, so the list is copied into one.
                putStringArrayList("ITEMS", ArrayList(itemsList))
                // The key is left out for null because getInt on a missing key returns 0, which
                // would read as the first item.
                if (selectedPos != null) {
                    putInt("SELECTED_POS", selectedPos)
                }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
