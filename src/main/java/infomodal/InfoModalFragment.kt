/*
 * Shows a modal with a title, a message and one button. A click on the button calls the listener
 * and then posts an empty fragment result under the request key. newInstance puts only the request
 * key in the arguments. The view model's factory reads TITLE, MESSAGE and BUTTON from those same
 * arguments, and any that is absent becomes an empty string.
 */
package infomodal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.ui.binding.InfoModalBinding
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOf
import pt.soldatro.soldatro.infomodal.InfoModalListener
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.legacy.utils.Utils

class InfoModalFragment : BaseFragment() {
    /**
     * Read only on first use, when the button is clicked, and requireNotNull throws there if the
     * fragment was built without newInstance's argument.
     */
    private val requestKey: String by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }

    private var modalListener: InfoModalListener? by weakOf()

    fun setListener(listener: InfoModalListener?) {
        this.modalListener = listener
    }
    private var binding: InfoModalBinding? = null
    /**
     * The factory runs only when no InfoModalViewModel exists yet, so after a configuration change
     * the retained texts are reused and the arguments are not read again.
     */
    private val viewModel: InfoModalViewModel by viewModels {
        val title = arguments?.getString("TITLE") ?: ""
        val message = arguments?.getString("MESSAGE") ?: ""
        val button = arguments?.getString("BUTTON") ?: ""
        InfoModalViewModel.Factory(title, message, button)
    }
    private val getBinding: InfoModalBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = InfoModalBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun bindContent() {
        with(getBinding) {
            val layoutParams = messageTextView.layoutParams as? ConstraintLayout.LayoutParams
            layoutParams?.run {
                val isLargeScreen = context?.isLargeScreen() ?: false
                // Only the horizontal margins change, to 90 dp on large screens and 15 dp
                // otherwise, converted to pixels, while the top and bottom margins are kept.
                val margin = if (isLargeScreen) 90 else 15
                setMargins(Utils.dpToPx(context, margin), topMargin, Utils.dpToPx(context, margin), bottomMargin)
                messageTextView.layoutParams = this
            }

            // The listener is called before the result is posted, and both happen on every click.
            closeButtonComponent.setOnClickListener {
                modalListener?.onButtonClicked()
                setFragmentResult(requestKey, bundleOf())
            }

            with(viewModel) {
                titleTextView.text = title
                messageTextView.text = message
                closeButtonComponent.text = button
            }
        }
    }

    companion object {
        private const val REQUEST_KEY = "InfoModalFragment_REQUEST_KEY"
        private const val INFO_MODAL_DEFAULT_REQUEST_KEY = "InfoModalFragment_TAG"

        /**
         * Callers that omit requestKey all share INFO_MODAL_DEFAULT_REQUEST_KEY, so their result
         * listeners cannot tell the modals apart.
         */
        fun newInstance(
            requestKey: String = INFO_MODAL_DEFAULT_REQUEST_KEY,
        ) = InfoModalFragment().run {
            arguments = Bundle().apply {
                putString(REQUEST_KEY, requestKey)
            }
            this
        }
    }
}
