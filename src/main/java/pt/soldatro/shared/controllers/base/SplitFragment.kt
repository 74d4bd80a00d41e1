/*
 * Builds a master/detail screen whose two containers are shown or hidden according to the
 * SplitMode taken from the fragment arguments, and places a child fragment in the master
 * container. The mode reaches the view model through its factory. The binding exists only between
 * onCreateView and onDestroyView. Show and hide events are passed on to the master child when it
 * implements ShowHideListener.
 */
package pt.soldatro.shared.controllers.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import pt.soldatro.shared.R
import pt.soldatro.shared.databinding.MasterDetailLayoutBinding

class SplitFragment : BaseFragment() {
    companion object {
        //region static
        const val TAG = "SplitFragment_TAG"
        //endregion
    }

    //region variables
    private val viewModel by viewModels<SplitFragmentViewModel> {
        // requireNotNull throws IllegalArgumentException when the arguments lack a SplitMode under
        // MODE_KEY, or hold a value of another type there.
        SplitFragmentViewModel.Factory(requireNotNull(arguments?.getSerializable(MODE_KEY) as? SplitMode), this)
    }

    private var binding: MasterDetailLayoutBinding? = null

    private var masterFragment: Fragment? = null
    //endregion

    //region initializers
    init {
        edgesForExtendedLayout.set(1, true)
    }
    //endregion

    //region override methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MasterDetailLayoutBinding.inflate(inflater, container, false)

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view tree, since the fragment can outlive its view.
        binding = null
    }

    override fun onShow() {
        (masterFragment as? ShowHideListener)?.callOnShowWhenStarted()
    }

    override fun onHide() {
        (masterFragment as? ShowHideListener)?.callOnHideWhenStarted()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // show the containers for the mode
        when (viewModel.mode) {
            SplitMode.AllVisible -> {
                requireBinding().hostMasterContainer.isVisible = true
                requireBinding().hostDetailContainer.isVisible = true
            }
            SplitMode.AllInvisible -> {
                requireBinding().hostMasterContainer.isVisible = false
                requireBinding().hostDetailContainer.isVisible = false
            }
            SplitMode.Master -> {
                requireBinding().hostMasterContainer.isVisible = true
                requireBinding().hostDetailContainer.isVisible = false
            }
            SplitMode.Detail -> {
                requireBinding().hostMasterContainer.isVisible = false
                requireBinding().hostDetailContainer.isVisible = true
            }
        }

        // find or create fragment
        if (savedInstanceState == null) {
            val fragment = masterFragment ?: Fragment().also { masterFragment = it }

            // The child is added under TAG so that, after recreation, the restored instance can be
            // found again by that tag.
            childFragmentManager
                .beginTransaction()
                .replace(R.id.host_master_container, fragment, TAG)
                .setPrimaryNavigationFragment(masterFragment)
                .commit()
        } else {
            // After recreation the child fragment manager has already restored the child, so it is
            // only looked up here; adding it again would create a duplicate.
            childFragmentManager.findFragmentByTag(TAG)?.let { masterFragment = it }
        }
    }
    //endregion

    //region methods
    private fun requireBinding(): MasterDetailLayoutBinding {
        // Throws NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }
    //endregion
}
