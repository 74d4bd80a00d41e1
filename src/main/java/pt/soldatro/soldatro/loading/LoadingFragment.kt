/*
 * Shows a loading screen whose text is either a caller-supplied message or a default processing
 * string. newInstance stores the message on the new instance, and onViewCreated copies it into the
 * ViewModel only on a fresh start. The text view is then filled from the ViewModel, so after
 * recreation the earlier message is kept.
 */
package pt.soldatro.soldatro.loading

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentLoadingBinding
import pt.soldatro.soldatro.base.ViewModelBaseFragment

open class LoadingFragment : ViewModelBaseFragment<LoadingFragmentViewModel>(LoadingFragmentViewModel::class.java) {
    private var binding: FragmentLoadingBinding? = null
    /**
     * Throws if used outside the span between onCreateView and onDestroyView.
     */
    private val requireBinding get() = binding!!

    private var pendingMessage: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentLoadingBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState == null) {
            // A null pendingMessage, for example from newInstance(null), falls back to the
            // processing string resource.
            viewModel.message = pendingMessage ?: resources.getString(R.string.dialog_processing)
        }

        requireBinding.loadingTextView.text = viewModel.message

        context
    }

    override fun optOutOfInterstitialPubCounterIncrement(): Boolean = true

    private fun setMessage(message: String?) {
        message?.let {
            pendingMessage = it
        }
    }

    companion object {

        fun newInstance(message: String?): LoadingFragment {
            return LoadingFragment().apply {
                setMessage(message)
            }
        }
    }
}
