/*
 * Loading fragment whose text comes from its view model. newInstance stores the message in a
 * field; on first view creation that message, or a default string resource, is copied into the
 * view model. The text view always reads back from the view model, so after recreation the view
 * model's message is shown, not the field. The binding exists only between onCreateView and
 * onDestroyView.
 */
package pt.soldatro.shared.controllers.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import pt.soldatro.shared.R
import pt.soldatro.shared.controllers.base.ViewModelBaseFragment
import pt.soldatro.shared.databinding.FragmentLoadingBinding

open class LoadingFragment : ViewModelBaseFragment<LoadingFragmentViewModel>(
    LoadingFragmentViewModel::class.java
) {

    private var binding: FragmentLoadingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when binding is null.
     */
    private val fragmentBinding get() = checkNotNull(binding)
    private var pendingMessage: String? = null

    companion object {
        fun newInstance(message: String) = LoadingFragment().apply { setPendingMessage(message) }
    }

    init {
        edgesForExtendedLayout.set(1, true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLoadingBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set only on first creation; with saved state the view model keeps its earlier message.
        if (savedInstanceState == null) {
            viewModel.apply {
                setMessage(pendingMessage ?: resources.getString(R.string.dialog_processing))
            }
        }

        fragmentBinding.apply {
            loadingTextView.text = viewModel.getMessage()
        }
        context
    }

    private fun setPendingMessage(message: String?) {
        // A null message leaves any earlier pending message in place.
        message?.let { pendingMessage = it }
    }
}
