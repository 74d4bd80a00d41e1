/*
 * Shows a modal with a title, message and button label, then reports the button press. The strings
 * come from the fragment arguments through InfoModalFragmentViewModel, and each falls back to an
 * empty string when missing, while newInstance stores only the request key. A click first calls
 * listener, if one is set, and then posts an empty fragment result under the request key, so a
 * caller can react either way.
 */
package pt.soldatro.soldatro.infomodal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.databinding.FragmentInfoModalBinding
import pt.soldatro.common.extensions.isLargeScreen
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.legacy.utils.Utils

internal class InfoModalFragment : BaseFragmentV2() {

    private var _binding: FragmentInfoModalBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding: FragmentInfoModalBinding
        get() = _binding!!
    /**
     * Throws on first use if the arguments hold no request key.
     */
    private val requestKey: String by lazy {
        requireNotNull(
            arguments?.getString(RequestKey)
        )
    }
    private val viewModel: InfoModalFragmentViewModel by viewModels {
        InfoModalFragmentViewModel.Factory(
            arguments?.getString(TITLE) ?: "",
            arguments?.getString(MESSAGE) ?: "",
            arguments?.getString(BUTTON) ?: "",
        )
    }
    var listener: InfoModalListener? by weakOfOrNull()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentInfoModalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
    }

    private fun setupViews() {
        val params = binding.messageTextView.layoutParams as? ConstraintLayout.LayoutParams
        params?.apply {
            // Large screens get 90 dp side margins on the message, other screens 15 dp; the top
            // and bottom margins keep their current values.
            val padding = if (context?.isLargeScreen() == true) 90 else 15
            setMargins(
                Utils.dpToPx(context, padding),
                topMargin,
                Utils.dpToPx(context, padding),
                bottomMargin
            )
            // Assigning the params back makes the view apply the changed margins.
            binding.messageTextView.layoutParams = this
        }

        binding.closeButton.setOnClickListener { onButtonClick(this, it) }

        binding.titleTextView.text = viewModel.getTitle()
        binding.messageTextView.text = viewModel.getMessage()
        binding.closeButton.text = viewModel.getButton()
    }

    private fun onButtonClick(fragment: InfoModalFragment, view: View) {
        fragment.listener?.onButtonClicked()
        fragment.setFragmentResult(fragment.requestKey, bundleOf())
    }

    companion object {

        const val TITLE = "TITLE"
        const val MESSAGE = "MESSAGE"
        const val BUTTON = "BUTTON"
        const val RequestKey = "InfoModalFragment_REQUEST_KEY"
        const val TAG = "InfoModalFragment_TAG"

        /**
         * Without an argument, the result is posted under the value of TAG.
         */
        fun newInstance(requestKey: String = TAG) = InfoModalFragment().apply {
            arguments = Bundle().apply {
                putString(RequestKey, requestKey)
            }
        }
    }
}
