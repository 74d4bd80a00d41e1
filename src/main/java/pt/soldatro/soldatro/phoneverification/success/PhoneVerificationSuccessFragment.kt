/*
 * Shows the phone verification success screen and reports its dismissal to whoever opened it. A
 * tap on continue calls the view model's close, which emits a Close action. The observer in
 * setupViewModel turns that action into an empty fragment result under the request key that
 * newInstance or create stored in the arguments.
 */
package pt.soldatro.soldatro.phoneverification.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.oblera.scm.nextgenapp.databinding.FragmentPhoneVerificationCodeSuccessBinding
import pt.soldatro.soldatro.base.BaseFragmentV2

class PhoneVerificationSuccessFragment : BaseFragmentV2() {

    /**
     * Read lazily from the arguments set by newInstance; requireNotNull throws if the fragment was
     * built without them.
     */
    private val requestKey: String by lazy {
        requireNotNull(arguments?.getString(PhoneVerificationSuccessFragment_REQUEST_KEY))
    }
    private var binding: FragmentPhoneVerificationCodeSuccessBinding? = null
    private val viewModel: PhoneVerificationSuccessViewModel by viewModels()

    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws a
     * NullPointerException.
     */
    private fun getBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhoneVerificationCodeSuccessBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()
        setupViewModel()
    }

    private fun bindClickListeners() {
        getBinding().continueButton.setOnClickListener {
            viewModel.close()
        }
    }

    private fun setupViewModel() {
        // Tying the observer to viewLifecycleOwner removes it with the view, so a recreated view
        // does not stack observers.
        viewModel.actions.observe(viewLifecycleOwner) { action ->
            // Only act on actions that still carry content
            action?.getContent()?.let { content ->
                when (content) {
                    PhoneVerificationSuccessAction.Close ->
                        setFragmentResult(requestKey, bundleOf())
                }
            }
        }
    }

    companion object {
        private const val PhoneVerificationSuccessFragment_REQUEST_KEY =
            "PhoneVerificationSuccessFragment_REQUEST_KEY"

        fun create(requestKey: String): PhoneVerificationSuccessFragment = newInstance(requestKey)

        /**
         * Without an argument the key defaults to this string, so the caller must listen for the
         * result under that same key.
         */
        fun newInstance(
            requestKey: String = "PHONE_VERIFICATION_SUCCESS_FRAGMENT_TAG"
        ): PhoneVerificationSuccessFragment {
            return PhoneVerificationSuccessFragment().apply {
                arguments = bundleOf(PhoneVerificationSuccessFragment_REQUEST_KEY to requestKey)
            }
        }
    }
}
