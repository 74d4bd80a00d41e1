/*
 * Shows a notify-user component inside a fragment and sends the user's answer back to the caller
 * as a fragment result. newInstance puts the UI model and a request key into the arguments. The
 * view model factory reads the model from those arguments, and the fragment renders the view
 * model's state into the component. onConfirm sends true and onDismiss sends false, both under the
 * caller's request key. The binding exists only between onCreateView and onDestroyView.
 */
package pt.soldatro.soldatro.notifyuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.databinding.NotifyUserFragmentBinding
import kotlinx.coroutines.flow.collect
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentListener
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel

class NotifyUserFragment :
    BaseFragmentV2(),
    CJNotifyUserComponentListener {

    /**
     * Set back to null in onDestroyView, so the fragment does not keep the old view hierarchy
     * while its view is gone.
     */
    private var binding: NotifyUserFragmentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val requireBinding get() = binding!!

    /**
     * Read on first use and then cached, so it throws if the fragment was created without
     * newInstance.
     */
    private val requestKey by lazy {
        requireNotNull(arguments?.getString(REQUEST_KEY_KEY))
    }

    /**
     * The factory runs only when the view model is first created, and it fails fast if the UI
     * model argument is missing.
     */
    private val viewModel: NotifyUserViewModel by viewModels(factoryProducer = {
        val arguments = requireNotNull(
            arguments?.getParcelable<CJNotifyUserComponentUIModel>(
                NOTIFY_USER_COMPONENT_UI_MODEL_KEY
            )
        )
        NotifyUserViewModel.Factory(arguments, this)
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = NotifyUserFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss() {
        // The caller reads false under NOTIFY_USER_KEY to mean the user dismissed.
        setFragmentResult(requestKey, bundleOf(NOTIFY_USER_KEY to false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.notifyUserComponent.setListener(this@NotifyUserFragment)
        // Collection is suspended below STARTED and is tied to the view lifecycle, so
        // requireBinding is valid whenever render runs.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                requireBinding.notifyUserComponent.render(it)
            }
        }
    }

    override fun onConfirm() {
        // The caller reads true under NOTIFY_USER_KEY to mean the user confirmed.
        setFragmentResult(requestKey, bundleOf(NOTIFY_USER_KEY to true))
    }

    companion object {
        const val NOTIFY_USER_COMPONENT_UI_MODEL_KEY = "NOTIFY_USER_COMPONENT_UI_MODEL_KEY"
        const val NOTIFY_USER_KEY = "NOTIFY_USER_KEY"
        const val REQUEST_KEY_KEY = "REQUEST_KEY"

        fun newInstance(
            componentUIModel: CJNotifyUserComponentUIModel,
            requestKey: String
        ) = NotifyUserFragment().apply {
            arguments = bundleOf(
                NOTIFY_USER_COMPONENT_UI_MODEL_KEY to componentUIModel,
                REQUEST_KEY_KEY to requestKey
            )
        }
    }
}
