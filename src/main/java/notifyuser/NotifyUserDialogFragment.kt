/*
 * Shows a notify-user component built from a UI model passed in the arguments, and sends the
 * user's answer back as a boolean under a request key chosen by the caller. newInstance packs the
 * model and the request key into the arguments. The view model is created lazily from that model,
 * and its state flow is collected while the view is started and bound into the component. The
 * fragment registers itself as the component's listener, so confirming sends true and dismissing
 * sends false, both under KEY_NOTIFY_USER_KEY.
 */
package notifyuser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.NotifyUserFragmentBinding
import app.dialog2.DialogListener
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.uicomponents.components.notifyuser.CJNotifyUserComponentUIModel

/**
 * Displays a component that notifies the user about something
 * You can find your response by listening to the corresponding request key
 */
class NotifyUserDialogFragment : BaseFragment(), DialogListener {

    /**
     * Set only between onCreateView and onDestroyView, and cleared there so the destroyed view
     * hierarchy is not kept alive.
     */
    private var binding: NotifyUserFragmentBinding? = null

    /**
     * The factory reads the UI model from the arguments, so the fragment must be built through
     * newInstance; otherwise requireNotNull throws on first access.
     */
    private val viewModel by viewModels<NotifyUserViewModel> {
        NotifyUserViewModel.Factory(
            requireNotNull(
                arguments?.getParcelable<CJNotifyUserComponentUIModel>(
                    KEY_NOTIFY_USER_COMPONENT_UI_MODEL
                )
            ),
            this
        )
    }

    /**
     * Read once, on first use, and throws if the arguments lack the key.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString(KEY_REQUEST_KEY))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = NotifyUserFragmentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().notifyUserComponent.setListener(this)
        // Tied to the view lifecycle, so collection stops with the view; collectLatest drops an
        // unfinished bind when a newer state arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.state.collectLatest {
                requireBinding().notifyUserComponent.bind(it)
            }
        }
    }

    override fun onConfirmed() {
        setFragmentResult(
            requestKey,
            bundleOf(KEY_NOTIFY_USER_KEY to true)
        )
    }

    override fun onDismiss() {
        setFragmentResult(
            requestKey,
            bundleOf(KEY_NOTIFY_USER_KEY to false)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Throws if called outside the view's lifetime, for example from a callback that arrives after
     * onDestroyView.
     */
    private fun requireBinding(): NotifyUserFragmentBinding = binding!!

    companion object {
        private const val KEY_NOTIFY_USER_COMPONENT_UI_MODEL =
            "NOTIFY_USER_COMPONENT_UI_MODEL_KEY"
        private const val KEY_REQUEST_KEY = "REQUEST_KEY"
        /**
         * Public so callers can read the boolean result from the bundle delivered under their
         * request key.
         */
        const val KEY_NOTIFY_USER_KEY = "NOTIFY_USER_KEY"

        fun newInstance(
            componentUIModel: CJNotifyUserComponentUIModel,
            requestKey: String
        ): NotifyUserDialogFragment {
            return NotifyUserDialogFragment().apply {
                arguments = bundleOf(
                    KEY_NOTIFY_USER_COMPONENT_UI_MODEL to componentUIModel,
                    KEY_REQUEST_KEY to requestKey
                )
            }
        }
    }
}
